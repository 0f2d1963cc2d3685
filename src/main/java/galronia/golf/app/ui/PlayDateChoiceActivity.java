/*
 * Lets the user pick a play date between today and one year ahead, then returns it to the caller.
 * initView caps the picker, starts it at today and sends each change to updatePickDate.
 * updatePickDate compares the pick with today through getDistanceDays and either stores it in the
 * year, month and day fields or moves the picker back to today. A confirm tap reads those fields
 * and returns them in the launching intent with result code 1.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.InjectView;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlayDateChoiceActivity extends BaseActivity{

	@InjectView(R.id.datePicker)
	DatePicker datePicker;
	@InjectView(R.id.iv_confirm)
	ImageView iv_confirm;//确认按钮
	@InjectView(R.id.iv_back)
	ImageView iv_back;//返回
	
	/**
	 * Last accepted date; month is 0-based like Calendar, and until the user changes the picker
	 * these hold today as set in initView.
	 */
	private int year;
	private int month;
	private int day;
	
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_playdatechoice;
	}

	@Override
	public void initView() {
		// 监听事件
		iv_back.setOnClickListener(this);
		iv_confirm.setOnClickListener(this);

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);
		c.set(year, month, day, 00, 00, 00); // 当前时间
		Calendar maxDate = Calendar.getInstance();
		// The cap is the same day and month one year on, with hours, minutes and seconds set to
		// zero.
		maxDate.set(year + 1, month, day, 00, 00, 00);// 一年后的时间
		datePicker.setMaxDate(maxDate.getTimeInMillis());// 设置最大时间
		/**
		 * OnDateChangedListener当改变DatePicker的时间时发生
		 */
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			public void onDateChanged(DatePicker picker, int selectedYear,
					int selectedMonth, int selectedDay) {
				updatePickDate(selectedYear, selectedMonth, selectedDay, picker);
			}
		});
	}

	// 判断选择的日期不能早于当前日期
	public void updatePickDate(int year, int monthOfYear, int dayOfMonth,
			DatePicker picker) {

		// Month here is 0-based, as in Calendar; both strings carry the 1-based month that
		// "yyyy/MM/dd" parses, so a month end is not rolled into the next month.
		String timePick = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;

		// 获取当前时间
		Calendar c = Calendar.getInstance();
		int yearC = c.get(Calendar.YEAR);
		int monthC = c.get(Calendar.MONTH);
		int dayC = c.get(Calendar.DATE);
		String timeCurrent = yearC + "/" + (monthC + 1) + "/" + dayC;
		// 比较选择的时间
		long result;
		try {
			// Zero or more means the pick is today or later; a pick two days before today gives -2
			// and takes the reset branch.
			result = getDistanceDays(timeCurrent, timePick);
			if (result < 0) {
				// Moving the picker back to today can raise onDateChanged again, which then
				// measures 0 days and simply stores today.
				picker.updateDate(yearC, monthC, dayC);
				this.year = yearC;
				this.month = monthC;
				this.day = dayC;
				ToastUtil.showMessage("日期不能少于" + yearC + "/" + (monthC + 1) + "/" + dayC);
			} else {
				this.year = year;
				this.month = monthOfYear;
				this.day = dayOfMonth;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whole days from startDay to endDay, truncated toward zero. For example, 2025/5/10
	 * to 2025/5/12 gives 172800000 ms / 86400000 = 2. Returns 0 if either string fails to parse.
	 */
	public static long getDistanceDays(String startDay, String endDay)
			throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		Date one;
		Date two;
		long days = 0;
		try {
			one = df.parse(startDay);
			two = df.parse(endDay);
			long time1 = one.getTime();
			long time2 = two.getTime();
			days = (time2 - time1) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				TDevice.hideSoftKeyboard(getCurrentFocus());
				onBackPressed();
				break;
			case R.id.iv_confirm:
				//data为int类型
				System.out.println("日期已经选择好了！！！"+year + ":" + month + ":" + day);
		    	Intent intent = getIntent();
		    	intent.putExtra("year", year);
		    	// Month goes out 1-based, so a stored 4 is sent as 5; year and day are sent as
		    	// stored.
		    	intent.putExtra("month", month + 1);
		    	intent.putExtra("day", day);
		    	// The result travels with code 1, not the platform's OK code, so a caller must
		    	// match on 1 to read these extras.
		    	setResult(1, intent);
		    	finish();
				break;
			default:
				break;
		}
	}
}
