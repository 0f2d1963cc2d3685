/*
 * Shows one scorecard, chosen by the "scoreNo" extra. initData sends a signed request, and the
 * response handler parses the body into a JFK object. It then stores that object in the activity's
 * own intent under "jfk" and shows a ZgFragment in the container. The four header buttons swap the
 * container between reused fragment instances, and each swap first puts "jfk" (and for two tabs a
 * "type") back into that intent. Tab clicks do nothing but show a toast until jfk has been loaded.
 * The four static checked lists are shared across instances and are set to null when the screen is
 * destroyed.
 */
package galronia.golf.app.ui;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.fragment.BdFragment;
import galronia.golf.app.fragment.DzFragment;
import galronia.golf.app.fragment.ZgFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDetailActivity extends BaseActivity {

    /**
     * The single host view for every fragment transaction in this screen.
     */
    @InjectView(R.id.card_detail_container_fl)
    FrameLayout container;
    // 头标
    Button btnZg;
    Button btnDz;
    Button btnLs;
    Button btnBd;

    /**
     * Static, so they outlive the activity that filled them. Nothing here assigns them; onDestroy
     * only clears them.
     */
    public static List<String> zg_checked;
    public static List<String> dz_checked;
    public static List<String> ls_checked;
    public static List<String> bd_checked;

    /**
     * Created lazily and then kept. lsFragment is a second DzFragment, told apart from dzFragment
     * only by the "type" extra set before it is shown (2 versus 1).
     */
    ZgFragment zgFragment;
    DzFragment dzFragment;
    DzFragment lsFragment;
    BdFragment bdFragment;

    LayoutInflater inflater;
    /**
     * Stays null until a response with returnCode "000000" arrives, and onClick checks for that.
     */
    JFK jfk;
    /**
     * Comes from the "scoreNo" intent extra; it is null if the caller did not set it.
     */
    String scoreNo;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_detail;
    }

    @Override
    public void initView() {
        // The title is taken from the "hs_name" extra.
        setTitle(getIntent().getStringExtra("hs_name"));
        scoreNo = getIntent().getStringExtra("scoreNo");
        inflater = LayoutInflater.from(CardDetailActivity.this);
        btnZg = (Button) findViewById(R.id.jfk_main_title_tv_zg);
        btnDz = (Button) findViewById(R.id.jfk_main_title_tv_dz);
        btnLs = (Button) findViewById(R.id.jfk_main_title_tv_ls);
        btnBd = (Button) findViewById(R.id.jfk_main_title_tv_bd);
        // The activity itself is the listener, so all four buttons end up in onClick.
        btnZg.setOnClickListener(this);
        btnDz.setOnClickListener(this);
        btnLs.setOnClickListener(this);
        btnBd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each return code of the answer, and a failed request, hides the dialog again.
        showWaitDialog("正在加载...");
        // A LinkedHashMap keeps the order of insertion, so AppConfig.getDigest sees the five
        // fields in this order. The digest is computed before it is added, so it never covers
        // itself.
        Map<String, String> map = new LinkedHashMap<String, String>();
        String timestamp = "" + System.currentTimeMillis();
        // Assumes a logged-in user; a null login user would throw here before any request is sent.
        map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
        map.put("scoreNo", scoreNo);
        map.put("appId", "YOUR_APP_ID");
        map.put("appSecret", "YOUR_APP_SECRET");
        map.put("timestamp", timestamp);
        String digest = AppConfig.getDigest(map);
        map.put("digest", digest);
        GalroNiaAPI.getCardDetail(map, handler);
    }

    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            JSONObject json;
            try {
                // Decoded with the platform default charset.
                String result = new String(responseBody);
                System.out.println("总杆成绩：" + result);
                // A body that is not JSON, or that has no returnCode, goes to the catch below,
                // which only prints the stack trace.
                json = new JSONObject(result);
                // "29" shows the re-login message. Any code other than "29" or "000000" shows
                // that the card could not be loaded.
                if (json.getString("returnCode").equals("29")) {
                    hideWaitDialog();
                    ToastUtil.showMessage("个人信息校验失败，请重新登录");
                } else {
                    if (json.getString("returnCode").equals("000000")) {
                        Gson gson = new Gson();
                        // Gson maps the whole response body onto JFK, and the result is passed to
                        // putExtra, which accepts it only as a Serializable or Parcelable.
                        jfk = gson.fromJson(result, JFK.class);
                        hideWaitDialog();
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // A fresh ZgFragment is created on every successful load, replacing the
                        // one an earlier click may have stored.
                        zgFragment = new ZgFragment();
                        // Written into the intent before the fragment is attached.
                        getIntent().putExtra("jfk", jfk);
                        transaction.replace(R.id.card_detail_container_fl, zgFragment);
                        // The answer may come after the screen has saved its state.
                        transaction.commitAllowingStateLoss();
                    } else {
                        hideWaitDialog();
                        AppContext.showToast("记分卡加载失败!");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            AppContext.showToast("记分卡加载失败!");
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these statics stops one screen's selections from carrying over into the next
        // instance.
        zg_checked = null;
        dz_checked = null;
        bd_checked = null;
        ls_checked = null;
    }

    @Override
    public void onClick(View v) {
        // All four buttons are reset first, and only the clicked one is highlighted afterwards.
        // When jfk is null, no tab stays highlighted.
        clearStyle();
        if (jfk == null) {
            AppContext.showToast("记分卡数据异常!");
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // An id not listed here leaves the transaction empty, and it is still committed below.
            switch (v.getId()) {
                case R.id.jfk_main_title_tv_zg:
                    btnZg.setTextColor(Color.WHITE);
                    btnZg.setBackgroundResource(R.drawable.jfk_btn_pressed);
                    if (zgFragment == null) {
                        zgFragment = new ZgFragment();
                    }
                    getIntent().putExtra("jfk", jfk);
                    transaction.replace(R.id.card_detail_container_fl, zgFragment);
                    break;
                case R.id.jfk_main_title_tv_dz:
                    btnDz.setTextColor(Color.WHITE);
                    btnDz.setBackgroundResource(R.drawable.jfk_btn_pressed);
                    if (dzFragment == null) {
                        dzFragment = new DzFragment();
                    }
                    getIntent().putExtra("jfk", jfk);
                    // Type 1 marks this DzFragment instance; the lsFragment branch sets 2.
                    getIntent().putExtra("type", 1);
                    transaction.replace(R.id.card_detail_container_fl, dzFragment);
                    break;
                case R.id.jfk_main_title_tv_ls:
                    btnLs.setTextColor(Color.WHITE);
                    btnLs.setBackgroundResource(R.drawable.jfk_btn_pressed);
                    if (lsFragment == null) {
                        lsFragment = new DzFragment();
                    }
                    getIntent().putExtra("jfk", jfk);
                    getIntent().putExtra("type", 2);
                    transaction.replace(R.id.card_detail_container_fl, lsFragment);
                    break;
                case R.id.jfk_main_title_tv_bd:
                    btnBd.setTextColor(Color.WHITE);
                    btnBd.setBackgroundResource(R.drawable.jfk_btn_pressed);
                    if (bdFragment == null) {
                        bdFragment = new BdFragment();
                    }
                    // Sets no extras, so the intent keeps whatever "jfk" and "type" values were
                    // last written.
                    transaction.replace(R.id.card_detail_container_fl, bdFragment);
                    break;
            }
            // Plain commit, unlike the load path, because a click can only happen while the screen
            // is in front.
            transaction.commit();
        }
    }

    /**
     * Puts every header button back to grey text with the normal background, so that only one tab
     * can look selected.
     */
    private void clearStyle() {
        btnZg.setTextColor(Color.parseColor("#4c4c4c"));
        btnBd.setTextColor(Color.parseColor("#4c4c4c"));
        btnLs.setTextColor(Color.parseColor("#4c4c4c"));
        btnDz.setTextColor(Color.parseColor("#4c4c4c"));
        btnZg.setBackgroundResource(R.drawable.jfk_btn_normal);
        btnBd.setBackgroundResource(R.drawable.jfk_btn_normal);
        btnLs.setBackgroundResource(R.drawable.jfk_btn_normal);
        btnDz.setBackgroundResource(R.drawable.jfk_btn_normal);
    }
}
