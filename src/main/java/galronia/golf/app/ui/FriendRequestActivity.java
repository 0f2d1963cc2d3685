/*
 * Shows the current member's friend requests in a list. initView binds the ListView and its empty
 * view. initData then fetches the requests, parses the JSON into a FriendBean and hands its
 * getMyFriends list to a FriendRequestAdapter. Until that adapter is set, and whenever it has no
 * rows, the ListView shows the empty view instead.
 */
package galronia.golf.app.ui;

import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.adapter.FriendRequestAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.FriendBean;

import org.apache.http.Header;

/**
 * 好友请求：别人加我的（可同意或拒绝）和我发出等待验证的
 */
public class FriendRequestActivity extends BaseActivity {

    private ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.friend_request;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.msg_friend_request;
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.friend_request_lv);
        mListView.setEmptyView(findViewById(R.id.friend_request_empty));
    }

    @Override
    public void initData() {
        GalroNiaAPI.getFriendRequests(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before Gson maps it. A
                // failed request never sets an adapter, so the empty view stays on screen.
                FriendBean fb = new Gson().fromJson(new String(responseBody), FriendBean.class);
                mListView.setAdapter(new FriendRequestAdapter(FriendRequestActivity.this, fb.getMyFriends()));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
