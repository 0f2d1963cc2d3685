package galronia.golf.app.bean;

/**
 * 球场排名列表中的球场
 */
public class BallParkRanking {
    private String courseNo;
    private String courseName;
    private String img;

    public String getCourseNo() {
        return courseNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImg() {
        return img;
    }
}
