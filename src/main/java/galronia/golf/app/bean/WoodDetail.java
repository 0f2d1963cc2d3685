/*
 * Gathers one member's driver distance figures together with a list of WoodItem entries. The four
 * distances are ints, so an unset one reads as 0 rather than null, unlike the String distance
 * fields in TechnicalParam. scoreList stays null until set, and the setter keeps the given list
 * itself, so later changes to that list show through the getter.
 */
package galronia.golf.app.bean;

import java.util.List;

public class WoodDetail {

    private String memberId ;//		用戶id
    private int wood1AvgDis ;//		飞龙1号木平均距离。
    private int allWood1AvgDis ;//		总平均飞龙1号木平均距离。
    private int wood1MaxDis;//		飞龙1号木最大距离。
    private int allWood1MaxDis;//		总飞龙1号木最大距离。
    private List<WoodItem> scoreList  ;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getWood1AvgDis() {
        return wood1AvgDis;
    }

    public void setWood1AvgDis(int wood1AvgDis) {
        this.wood1AvgDis = wood1AvgDis;
    }

    public int getAllWood1AvgDis() {
        return allWood1AvgDis;
    }

    public void setAllWood1AvgDis(int allWood1AvgDis) {
        this.allWood1AvgDis = allWood1AvgDis;
    }

    public int getWood1MaxDis() {
        return wood1MaxDis;
    }

    public void setWood1MaxDis(int wood1MaxDis) {
        this.wood1MaxDis = wood1MaxDis;
    }

    public int getAllWood1MaxDis() {
        return allWood1MaxDis;
    }

    public void setAllWood1MaxDis(int allWood1MaxDis) {
        this.allWood1MaxDis = allWood1MaxDis;
    }

    public List<WoodItem> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<WoodItem> scoreList) {
        this.scoreList = scoreList;
    }
}
