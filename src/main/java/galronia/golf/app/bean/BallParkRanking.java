/*
 * Holds one course with its number, name and image, plus a checked flag for selection;
 * Serializable, so instances can be passed whole between screens.
 */
package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * 球场（BallParkRankingBean.courses的一项）；isChecked只在本地标记选中
 */
public class BallParkRanking implements Serializable {

    private String courseNo;
    private String courseName;
    private String img;
    private boolean isChecked;

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getImg() {
        return img;
    }

    /**
     * Reads false until setIsChecked is called, since boolean fields default to false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
