/*
 * Holds a member's round for a two-sided format. Besides the stroke totals, it keeps result texts
 * for the out half, the in half and the whole round, plus a HoleBean list giving each hole's
 * winner and multiplier. Every total, whether int or String, is stored as given and never derived
 * from the hole lists, so a caller that edits a hole must also reset the totals it affects. isShow
 * starts true for newly constructed instances.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

/**
 * One member's round with two per-hole lists: scoreHoleList of HoleBdString and resultHoleList of
 * HoleBean. They are set separately, and nothing keeps their lengths or hole numbers matched.
 */
public class ScoreBd implements Serializable {

    private String memberId;//成绩用户ID
    private String memberNick;//成绩用户昵称
    private String scoreNo;//该成绩所属轮次
    private List<HoleBdString> scoreHoleList;//该轮次所打的每洞杆数
    /**
     * Each HoleBean carries its own hole number, so a consumer has to match entries to
     * scoreHoleList by hole number.
     */
    private List<HoleBean> resultHoleList;
    private String totalScore;//该轮次总分；如：+5
    private int totalHitCountOut;//out总杆  成绩
    private int totalHitCountIn;//in总杆  成绩
    /**
     * The three result texts are independent; nothing combines totalResultOut and totalResultIn
     * into totalResult, so all three must be updated together.
     */
    private String totalResultOut ;//	out 100+25的结果。
    private String totalResultIn ;//	in 100+25的结果。
    private String totalResult;//当前---（100+25的结果）
    /**
     * Set on its own, not summed from totalHitCountOut and totalHitCountIn or from the hole list.
     */
    private int totalHitCount;//该轮次总杆数
    /**
     * A deserialized ScoreBd takes this flag from the stream, not from the initializer.
     */
    private boolean isShow = true;//是否展开
    public String getTotalResultOut() {
        return totalResultOut;
    }

    public void setTotalResultOut(String totalResultOut) {
        this.totalResultOut = totalResultOut;
    }

    public String getTotalResultIn() {
        return totalResultIn;
    }

    public void setTotalResultIn(String totalResultIn) {
        this.totalResultIn = totalResultIn;
    }

    public String getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(String totalResult) {
        this.totalResult = totalResult;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public List<HoleBdString> getScoreHoleList() {
        return scoreHoleList;
    }

    public void setScoreHoleList(List<HoleBdString> scoreHoleList) {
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
     * Returns the stored list itself, so changes made through it alter this ScoreBd.
     */
    public List<HoleBean> getResultHoleList() {
        return resultHoleList;
    }

    public void setResultHoleList(List<HoleBean> resultHoleList) {
        this.resultHoleList = resultHoleList;
    }

    /**
     * HoleBdString and HoleBean declare no toString, so entries in both hole lists print in
     * Object's default class-name-and-hash form. The three result texts are not included in this
     * output and must be read through their getters.
     */
    @Override
    public String toString() {
        return "ScoreBd{" +
                "memberId='" + memberId + '\'' +
                ", memberNick='" + memberNick + '\'' +
                ", scoreNo='" + scoreNo + '\'' +
                ", scoreHoleList=" + scoreHoleList +
                ", resultHoleList=" + resultHoleList +
                ", totalScore='" + totalScore + '\'' +
                ", totalHitCountOut=" + totalHitCountOut +
                ", totalHitCountIn=" + totalHitCountIn +
                ", totalHitCount=" + totalHitCount +
                ", isShow=" + isShow +
                '}';
    }
}
