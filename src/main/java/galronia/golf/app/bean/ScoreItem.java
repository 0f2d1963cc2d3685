/*
 * Base row for per-round statistics: each subclass adds one value beside the date and course.
 */
package galronia.golf.app.bean;

/**
 * 技术分析列表（scoreList）的一行：一场球的日期和球场，各项数值在子类
 */
public class ScoreItem {

    private String startDate;
    private String courseName;

    public String getStartDate() {
        return startDate;
    }

    public String getCourseName() {
        return courseName;
    }
}
