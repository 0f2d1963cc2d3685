/*
 * Date picker screen that sets either the start date or the end date that Detail_OptionsActivity
 * reads. The "value" extra decides which: "start" or "end" chooses the title, and on OK it chooses
 * which static field of Detail_OptionsActivity receives wheelTime.getTimeDate(). The wheel starts
 * at the Date passed as "date", or at the current time when no date is given. Back closes without
 * writing anything.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.Date;
import galronia.golf.app.widget.wheelview.ScreenInfo;
import galronia.golf.app.widget.wheelview.WheelTime;
import galronia.golf.app.widget.wheelview.WheelView;

import java.util.Calendar;

public class StartTimeActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle, tvOK;
    WheelTime wheelTime;
    Date date;

    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.detail_starttime;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        // The "value" extra must be present, because type.equals is called on it here and again in
        // onClick. Any other value leaves the title unset and saves nothing on OK.
        type = getIntent().getStringExtra("value");
        date = (Date) getIntent().getSerializableExtra("date");

        ivBack = (ImageView) findViewById(R.id.detail_option_iv_back);
        tvOK = (TextView) findViewById(R.id.detail_option_tv_ok);
        tvTitle = (TextView) findViewById(R.id.detail_option_tv_title);
        if (type.equals("start")) {
            tvTitle.setText("起始时间");
        } else if (type.equals("end")) {
            tvTitle.setText("结束时间");
        }

        View timepickerview = findViewById(R.id.pickview_rootView);
        ScreenInfo screenInfo = new ScreenInfo(StartTimeActivity.this);
        wheelTime = new WheelTime(timepickerview, WheelView.Type.YEAR_MONTH_DAY);
        // The screen height from ScreenInfo is handed to the wheel before setPicker is called.
        wheelTime.screenheight = screenInfo.getHeight();
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based (for example, March gives 2) and is passed on
            // unchanged.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            wheelTime.setPicker(year, month, day, hours, minute);
        } else {
            // The Date bean's month is lowered by one to match the zero-based month used in the
            // branch above; for example, month 3 becomes 2. No hour or minute is passed in this
            // branch.
            wheelTime.setPicker(date.getYear(), date.getMonth() - 1, date.getDay());
        }

        ivBack.setOnClickListener(this);
        tvOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_option_iv_back:
                finish();
                break;
            case R.id.detail_option_tv_ok:
                if (type.equals("start")) {
                    // The picked date is handed over through a static field, so the caller reads
                    // it after this screen finishes rather than from a result Intent.
                    Detail_OptionsActivity.startDate = wheelTime.getTimeDate();
                } else if (type.equals("end")) {
                    Detail_OptionsActivity.endDate = wheelTime.getTimeDate();
                }

                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

}
