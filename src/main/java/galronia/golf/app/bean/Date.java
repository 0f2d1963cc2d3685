/*
 * Immutable calendar date used as a start or end bound; it formats itself two ways and orders
 * itself against another Date.
 */
package galronia.golf.app.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * 日期（年、月从1起、日）：技术分析的起止日期
 */
public class Date implements Serializable {

    private final int year;
    private final int month;
    private final int day;

    public Date(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 补零的年-月-日，如2026-09-05；请求也用这个格式 */
    public String toStrZero() {
        // Locale.US keeps the digits ASCII whatever the device locale; year 987, month 12, day 1
        // gives "0987-12-01".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** 用“/”分隔、不补零，如2026/9/5 */
    public String toStrSeparator() {
        return year + "/" + month + "/" + day;
    }

    /** 早于另一日期时为-1，同一天为0，晚于它为1 */
    public int compareTo(Date other) {
        // Packs each date into a yyyymmdd int: 2026-09-05 gives 20260905 and 2026-10-01 gives
        // 20261001, so the result is -1. This holds while month and day stay below 100.
        return Integer.compare((year * 100 + month) * 100 + day, (other.year * 100 + other.month) * 100 + other.day);
    }
}
