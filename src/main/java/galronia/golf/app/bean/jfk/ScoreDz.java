/*
 * Holds one member's scorecard as a serializable bean: hole progress, stroke counts for the out
 * half, the in half and the whole round, the result text for each, and the per-hole list. It
 * computes nothing itself; every value is read and written through plain getters and setters, so
 * the totals agree with the hole list only if the caller sets them that way.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

/**
 * 标准杠
 */
public class ScoreDz implements Serializable {
    private int nextHole;//目前打到第几洞
    private int nextHoleGroupA;//组A要打的下一洞

    /**
     * Stroke totals are plain ints that start at 0, so an unset total reads as 0 rather than as
     * missing; the String result fields start as null instead.
     */
    private int totalHitCountOut;
    private int totalHitCountIn;
    private int totalHitCount;

    /**
     * Starts true, so a new record counts as shown until setIsShow(false) is called; the getter is
     * isShow() and the setter is setIsShow, not setShow.
     */
    private boolean isShow=true;

    public int getNextHoleGroupA() {
        return nextHoleGroupA;
    }

    public void setNextHoleGroupA(int nextHoleGroupA) {
        this.nextHoleGroupA = nextHoleGroupA;
    }

    public int getNextHole() {
        return nextHole;
    }

    public void setNextHole(int nextHole) {
        this.nextHole = nextHole;
    }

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

    /**
     * Out场完成总成绩doZ/doD/par/total/bogey/par++
     */
    private String totalResultOut;
    /**
     * In场完成总成绩
     */
    private String totalResultIn;
    /**
     * 打完所有洞总成绩
     */
    private String totalResult;
    /**
     * 成员昵称
     */
    private String memberNick;
    private String memberId;
    /**
     * 成员头像url
     */
    private String memberNickImg;

    private String scoreNo;
    /**
     * Null until set. The setter stores the caller's list by reference, so later changes to that
     * list show through getScoreHoleList.
     */
    private List<Hole> scoreHoleList;
    private String totalScore;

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

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        // Prints only isShow and the nickname, under the label Score, so two records that differ
        // only in holes or totals print the same text.
        return "Score{" +
            "isShow=" + isShow +
            ", memberNick='" + memberNick + '\'' +
            '}';
    }
}
