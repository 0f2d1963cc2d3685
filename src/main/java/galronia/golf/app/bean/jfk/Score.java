/*
 * Describes one member's round: identity (id, nickname, image), round number, the Hole list for
 * each hole played, the total score as text and the out, in and overall stroke counts. The totals
 * are stored, not computed from scoreHoleList, so the caller must keep totalHitCount equal to out
 * plus in, for example 38 + 41 = 79. isShow starts true, so a new Score counts as expanded until
 * setIsShow(false) is called.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

public class Score implements Serializable {

    private String memberId;//成绩用户ID
    private String memberNick;//成绩用户昵称
    private String memberNickImg ;
    private String scoreNo;//该成绩所属轮次
    private List<Hole> scoreHoleList;//该轮次所打的每洞杆数
    /**
     * Stored as text so the sign is kept. For 79 strokes on a par-72 card a caller would store
     * "+7"; nothing here performs that subtraction.
     */
    private String totalScore;//该轮次总分；如：+5
    private int totalHitCountOut;//out总杆  成绩
    private int totalHitCountIn;//in总杆  成绩
    private int totalHitCount;//该轮次总杆数
    /**
     * The initializer applies only to newly constructed instances; a deserialized Score takes this
     * value from the stream instead.
     */
    private boolean isShow = true;//是否展开

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNickImg() {
        return memberNickImg;
    }

    public void setMemberNickImg(String memberNickImg) {
        this.memberNickImg = memberNickImg;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public String getScoreNo() {
        return scoreNo;
    }

    public void setScoreNo(String scoreNo) {
        this.scoreNo = scoreNo;
    }

    public List<Hole> getScoreHoleList() {
        return scoreHoleList;
    }

    public void setScoreHoleList(List<Hole> scoreHoleList) {
        this.scoreHoleList = scoreHoleList;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalHitCountOut() {
        return totalHitCountOut;
    }

    public void setTotalHitCountOut(int totalHitCountOut) {
        this.totalHitCountOut = totalHitCountOut;
    }

    public int getTotalHitCountIn() {
        return totalHitCountIn;
    }

    public void setTotalHitCountIn(int totalHitCountIn) {
        this.totalHitCountIn = totalHitCountIn;
    }

    public int getTotalHitCount() {
        return totalHitCount;
    }

    public void setTotalHitCount(int totalHitCount) {
        this.totalHitCount = totalHitCount;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    /**
     * Hole declares no toString, so each entry of scoreHoleList prints in Object's default
     * class-name-and-hash form instead of its hole number and strokes.
     */
    @Override
    public String toString() {
        return "Score{" +
                "memberId='" + memberId + '\'' +
                ", memberNick='" + memberNick + '\'' +
                ", scoreNo='" + scoreNo + '\'' +
                ", scoreHoleList=" + scoreHoleList +
                ", totalScore='" + totalScore + '\'' +
                ", totalHitCountOut=" + totalHitCountOut +
                ", totalHitCountIn=" + totalHitCountIn +
                ", totalHitCount=" + totalHitCount +
                ", isShow=" + isShow +
                '}';
    }
}
