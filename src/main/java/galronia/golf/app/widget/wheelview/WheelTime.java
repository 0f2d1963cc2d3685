/*
 * Drives three NumberPicker wheels found in a given view: year within 1990–2100, month 1–12, and
 * day from 1 up to the length of the chosen month. Year and month share one listener that
 * recomputes the day range, so the day wheel's maximum follows every year or month change.
 * setPicker takes a zero-based month and places the wheels; getTimeDate reads them back with the
 * month as shown, 1–12. screenheight must be assigned before setPicker for the minimum height to
 * be applied.
 */
package galronia.golf.app.widget.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import galronia.golf.app.R;
import galronia.golf.app.bean.Date;

import java.util.Calendar;

/**
 * 日期选择：pickview_rootView里的年、月、日三个滚轮；日的范围随年月变化
 */
public class WheelTime {

    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    /** 屏幕高度：滚轮区占它的三分之一 */
    public int screenheight;
    private final View view;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;

    public WheelTime(View view, WheelView.Type type) {
        this.view = view;
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvYear.setMinValue(START_YEAR);
        wvYear.setMaxValue(END_YEAR);
        wvMonth.setMinValue(1);
        wvMonth.setMaxValue(12);
        wvDay.setMinValue(1);
        // Only year and month get this listener, because a change of day never changes the range
        // of days.
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wvYear.setOnValueChangedListener(days);
        wvMonth.setOnValueChangedListener(days);
    }

    /** 年月日类型只显示到日，时和分不用 */
    public void setPicker(int year, int month, int day, int hour, int minute) {
        setPicker(year, month, day);
    }

    /** month从0起 */
    public void setPicker(int year, int month, int day) {
        // A zero or unset height leaves the view's own minimum height untouched.
        if (screenheight > 0) {
            view.setMinimumHeight(screenheight / 3);
        }
        wvYear.setValue(year);
        wvMonth.setValue(month + 1);
        // The range is recomputed before the day is set because NumberPicker clamps to its current
        // maximum. If the wheel still allowed only 28 days, setting 31 would leave 28.
        updateDays();
        wvDay.setValue(day);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 define the
        // date; day 1 exists in every month.
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        // getActualMaximum follows leap years, so February 2024 gives 29 and February 2023 gives
        // 28. Lowering the maximum also pulls a larger current day down to it.
        wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public Date getTimeDate() {
        // The month is passed as the wheel shows it, 1–12, not the zero-based form setPicker
        // takes.
        return new Date(wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
    }
}
