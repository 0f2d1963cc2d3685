/*
 * Screen that searches for friends by a typed keyword and lists the matches. The search button
 * reads and trims the edit text, URL-encodes it as UTF-8 and passes it to GalroNiaAPI.searchFriend
 * with the shared handler. That handler parses the JSON reply, builds a SearchFriendAdapter from
 * the returned friends and attaches it to the list. Tapping a row opens that member's detail
 * screen.
 */
package galronia.golf.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.SearchFriendAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.Friend;
import galronia.golf.app.bean.FriendBean;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.ClearEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendActivity extends BaseActivity{
	
	@InjectView(R.id.filter_edit)
	public ClearEditText mClearEditText;
	
	@InjectView(R.id.search_friend_btn)
	public Button btnSearch;
	
	@InjectView(R.id.search_friend_lv_result)
	public ListView lvResult;
	
	@InjectView(R.id.list_size0)
	public TextView emptyView;
	

	/**
	 * Replaced and reattached on each non-empty result, so row clicks read from the list's current
	 * adapter.
	 */
	SearchFriendAdapter adapter;
	
	protected int getLayoutId() {
		return R.layout.search_friend;
	}

	public void setTitle(String title){
		super.setTitle(title);	
	}

	public void initView() {
		
		setTitle("添加好友");
		
		//设置empty view
		lvResult.setEmptyView(emptyView);
		
		// A one-shot Timer toggles the soft keyboard 300 ms after the view is set up; the task
		// runs on the Timer's thread, not the UI thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
		
		mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Runs on both gaining and losing focus, so once the field is touched its text
				// stays left-aligned.
				mClearEditText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			}
		});
		
		btnSearch.setOnClickListener(this);
		
		//点击查看用户详情
		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter attached in the success handler; the 3 is passed to
				// UIHelper unchanged.
				Friend friend = (Friend) adapter.getItem(position);
				UIHelper.showUserDetailActivity(SearchFriendActivity.this, friend.getMemberId(), 3);
			}
		});
		
	}


	public void initData() {
		super.initData();
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_friend_btn:
			//先判断输入的内容是否为空
			searchContent = mClearEditText.getText().toString().trim();
			if(StringUtils.isEmpty(searchContent)){
				AppContext.showToast(R.string.tip_please_input_search_friend);
				mClearEditText.requestFocus();
				return;
			} else {
				
				try {
					// Spaces and non-ASCII text become escapes before the request is sent, e.g. "a
					// b" becomes "a+b".
					encodedContent = URLEncoder.encode(searchContent, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				GalroNiaAPI.searchFriend(encodedContent, handler);
			}
			break;
		default:
			break;
		}
	}
	
	private String searchContent;
	private String encodedContent;
	
	/**
	 * Shared by every search. Each result replaces the previous one rather than appending, and an
	 * HTTP failure changes nothing on screen.
	 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			String code = "";
			try {
				// If the body is not JSON or has no returnCode, code stays empty and neither
				// branch below runs.
				code = new JSONObject(result).getString("returnCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(code.equals("000000")){
				Gson gson = new Gson();
				FriendBean fb = gson.fromJson(result, FriendBean.class);
				// An empty or absent friend list clears the current adapter, creating an
				// unattached one first if none exists, so earlier results are cleared.
				if(fb == null || fb.getMyFriends() == null || fb.getMyFriends().size() <= 0) {
					if(adapter == null){
						adapter = new SearchFriendAdapter(SearchFriendActivity.this,null);
					}
					adapter.clearData();
					return;
				}
				adapter = new SearchFriendAdapter(SearchFriendActivity.this,fb.getMyFriends());
				lvResult.setAdapter(adapter);
			}else if(code.equals("29")){
				ToastUtil.showMessage("检验失败");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			
		}
	};
}
