/*
 * Lets the user pick exactly three entries from the scores in the JFK extra, then broadcasts the
 * updated JFK back. initView reads the title and the JFK from the Intent and wires the back, OK
 * and grid click handlers. initData wraps the JFK in a SelectUserZgListAdapter. Each grid tap asks
 * the adapter to toggle an entry and then refreshes the hint showing how many picks remain. OK
 * only broadcasts and closes when the adapter reports three checked entries.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.adapter.SelectUserZgListAdapter;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.bean.jfk.Score;

public class SelectUser_DzActivity extends BaseActivity {
    @InjectView(R.id.select_user_gv)
    GridView gv;
    SelectUserZgListAdapter adapter;
    ImageView ivBack;
    TextView tvTitle, tvOk, tvTip;
    JFK jfk;

    /**
     * Hint texts chosen by the selected count: default_tip for 0 selected (three left), then tip1
     * to tip3 for 1 to 3 selected.
     */
    String default_tip = "请选择三人进行比较 还可以选3人";
    String tip1 = "请选择三人进行比较 还可以选2人";
    String tip2 = "请选择三人进行比较 还可以选1人";
    String tip3 = "请选择三人进行比较 还可以选0人";
    /**
     * Holds the last hint chosen. A count outside 0 to 3 matches no case, so the previous text is
     * shown again.
     */
    String tip = "";

    @Override
    protected int getLayoutId() {
        return R.layout.select_user;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.select_user_title_iv);
        tvTitle = (TextView) findViewById(R.id.select_user_title_tv);
        tvOk = (TextView) findViewById(R.id.select_user_right_ok);
        tvTip = (TextView) findViewById(R.id.select_user_tip);
        tvTip.setText(default_tip);

        tvTitle.setText(getIntent().getStringExtra("title"));
        // The JFK is kept in a field because initData builds the adapter from it.
        jfk = (JFK) getIntent().getSerializableExtra("jfk");

        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads adapter when a tap happens, so it relies on initData having
                // set the adapter by then.
                Score score = (Score)adapter.getItem(position);
                // The inverted isShow flag requests a toggle, and 3 is the limit passed to the
                // adapter. The returned count picks the hint; for example, a return of 2 shows
                // tip2.
                int count = adapter.checkAndUpdate(position, (!score.isShow()),3);
                switch (count){
                    case 0:tip = default_tip;break;
                    case 1:tip = tip1;break;
                    case 2:tip = tip2;break;
                    case 3:tip = tip3;break;
                }
                tvTip.setText(tip);
            }
        });
    }

    @Override
    public void initData() {
        adapter = new SelectUserZgListAdapter(this, jfk);
        gv.setAdapter(adapter);
    }

    /**
     * Sends the adapter's JFK as the "value" extra under the UPDATE_DZ action, so a registered
     * receiver gets the new selection.
     */
    private void sendUpdateUserBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("value", adapter.getJfk());
        intent.setAction("galronia.golf.app.fragment.zg.UPDATE_DZ");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_user_title_iv:
                finish();
                break;
            case R.id.select_user_right_ok:
                // Example: with 1 entry checked, the toast reports 3 - 1 = 2 still missing and the
                // screen stays open. With exactly 3 checked, it broadcasts and finishes.
                int checked = adapter.checkCount();
                if (checked != 3){
                    int lessNum = 3 - adapter.checkCount();
                    AppContext.showToast("请至少选择"+ 3 +"位用户,当前还缺少" + lessNum + "位");
                }else{
                    sendUpdateUserBroadcast();
                    finish();
                }
                break;
        }
    }
}
