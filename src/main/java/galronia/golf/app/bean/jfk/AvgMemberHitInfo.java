/*
 * Holds one member's average stroke figure and an overall average, both as Strings, along with a
 * list of Avg_ballpark entries. All three start as null. The list reference is stored and returned
 * as is, so a caller that changes it after setting it also changes this object.
 */
package galronia.golf.app.bean.jfk;

import java.util.List;

public class AvgMemberHitInfo {

    private String memberId ;
    private String avgHitCount ;//	平均杆  成绩
    private String allAvgHitCount ;//	总平均杆
    private List<Avg_ballpark> scoreList  ;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAvgHitCount() {
        return avgHitCount;
    }

    public void setAvgHitCount(String avgHitCount) {
        this.avgHitCount = avgHitCount;
    }

    public String getAllAvgHitCount() {
        return allAvgHitCount;
    }

    public void setAllAvgHitCount(String allAvgHitCount) {
        this.allAvgHitCount = allAvgHitCount;
    }

    public List<Avg_ballpark> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Avg_ballpark> scoreList) {
        this.scoreList = scoreList;
    }
}
