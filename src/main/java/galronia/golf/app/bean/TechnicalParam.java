/*
 * Holds one member's scorecard statistics as plain text: hit rates for fairway, green and bunker,
 * putting averages, average strokes on par-3, par-4 and par-5 holes, rates for eagle through
 * double bogey, average stroke counts and driver distances. Every field is a String with its own
 * getter and setter, and nothing is parsed, range-checked or computed, so the number format is
 * whatever the caller stores. The class implements Serializable and has only the implicit
 * no-argument constructor, so an instance is created empty and filled property by property.
 */
package galronia.golf.app.bean;

import java.io.Serializable;

public class TechnicalParam implements Serializable {

    /**
     * Identifies whose figures these are; it is not checked here and stays null until set, as
     * every field in this class does.
     */
    private  String  memberId ;//用户id
    /**
     * The rate fields keep whatever text they are given, such as a percentage string, unchanged,
     * so whoever fills the object and whoever reads it must agree on the format.
     */
    private  String  fairwayRate;//		记分卡统计-fairway命中率
    private  String  greenRate;//	记分卡统计-green命中率
    private  String  bunkerRate;//	记分卡统计-沙坑命中率
    /**
     * There are two putting averages, one per hole and one per green; both are stored
     * independently and neither is derived from the other.
     */
    private  String  pushCountAvgHole;//	记分卡统计-每洞平均推杆
    private  String  pushCountAvgGreen;//	记分卡统计-每果岭平均推杆
    /**
     * The three per-par averages are separate fields, one for each hole par value; nothing here
     * checks that they are consistent with avgHitCount.
     */
    private  String  hitCountAvgHole3;//记分卡统计-3杆洞平均杆数
    private  String  hitCountAvgHole4;//		记分卡统计-4杆洞平均杆数
    private  String  hitCountAvgHole5;//		记分卡统计-5杆洞平均杆数
    /**
     * The five achievement rates, eagle through double bogey, are independent strings; nothing
     * here requires them to add up to any total.
     */
    private  String  eagleRate;//		记分卡统计-老鹰达成率
    private  String  birdieRate;//		记分卡统计-小鸟达成率
    private  String  parRate;//		记分卡统计-标准达成率
    private  String  bogeyRate;//		记分卡统计-柏忌达成率
    private  String  doubleBogeyRate;//		记分卡统计-双柏忌达成率
    /**
     * avgHitCount and allAvgHitCount pair the member's own value with an overall one, and the
     * driver distances below are paired the same way; nothing relates the two values in a pair.
     */
    private  String  avgHitCount;//	平均杆数
    private  String  allAvgHitCount;//	总平均杆数
    /**
     * Distances are text too, so the class does not check that a maximum is at least the matching
     * average.
     */
    private  String  wood1AvgDis ;//	飞龙一号木平均距离
    private  String  wood1MaxDis;//	飞龙一号木最大距离。
    private  String  allWood1AvgDis ;//	飞龙一号木平均距离（总）
    private  String  allWood1MaxDis;//	飞龙一号木最大距离。   （总）

    public String getMemberId() {
        return memberId;
    }

    /**
     * Setters store the reference exactly as passed, with no trimming or null check.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getFairwayRate() {
        return fairwayRate;
    }

    public void setFairwayRate(String fairwayRate) {
        this.fairwayRate = fairwayRate;
    }

    public String getGreenRate() {
        return greenRate;
    }

    public void setGreenRate(String greenRate) {
        this.greenRate = greenRate;
    }

    public String getBunkerRate() {
        return bunkerRate;
    }

    public void setBunkerRate(String bunkerRate) {
        this.bunkerRate = bunkerRate;
    }

    public String getHitCountAvgHole3() {
        return hitCountAvgHole3;
    }

    public void setHitCountAvgHole3(String hitCountAvgHole3) {
        this.hitCountAvgHole3 = hitCountAvgHole3;
    }

    public String getHitCountAvgHole4() {
        return hitCountAvgHole4;
    }

    public void setHitCountAvgHole4(String hitCountAvgHole4) {
        this.hitCountAvgHole4 = hitCountAvgHole4;
    }

    public String getHitCountAvgHole5() {
        return hitCountAvgHole5;
    }

    public void setHitCountAvgHole5(String hitCountAvgHole5) {
        this.hitCountAvgHole5 = hitCountAvgHole5;
    }

    public String getEagleRate() {
        return eagleRate;
    }

    public void setEagleRate(String eagleRate) {
        this.eagleRate = eagleRate;
    }

    public String getBirdieRate() {
        return birdieRate;
    }

    public void setBirdieRate(String birdieRate) {
        this.birdieRate = birdieRate;
    }

    public String getParRate() {
        return parRate;
    }

    public void setParRate(String parRate) {
        this.parRate = parRate;
    }

    public String getBogeyRate() {
        return bogeyRate;
    }

    public void setBogeyRate(String bogeyRate) {
        this.bogeyRate = bogeyRate;
    }

    public String getDoubleBogeyRate() {
        return doubleBogeyRate;
    }

    public void setDoubleBogeyRate(String doubleBogeyRate) {
        this.doubleBogeyRate = doubleBogeyRate;
    }

    public String getPushCountAvgHole() {
        return pushCountAvgHole;
    }

    public void setPushCountAvgHole(String pushCountAvgHole) {
        this.pushCountAvgHole = pushCountAvgHole;
    }

    public String getPushCountAvgGreen() {
        return pushCountAvgGreen;
    }

    public void setPushCountAvgGreen(String pushCountAvgGreen) {
        this.pushCountAvgGreen = pushCountAvgGreen;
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

    public String getWood1AvgDis() {
        return wood1AvgDis;
    }

    public void setWood1AvgDis(String wood1AvgDis) {
        this.wood1AvgDis = wood1AvgDis;
    }

    public String getWood1MaxDis() {
        return wood1MaxDis;
    }

    public void setWood1MaxDis(String wood1MaxDis) {
        this.wood1MaxDis = wood1MaxDis;
    }

    public String getAllWood1AvgDis() {
        return allWood1AvgDis;
    }

    public void setAllWood1AvgDis(String allWood1AvgDis) {
        this.allWood1AvgDis = allWood1AvgDis;
    }

    public String getAllWood1MaxDis() {
        return allWood1MaxDis;
    }

    public void setAllWood1MaxDis(String allWood1MaxDis) {
        this.allWood1MaxDis = allWood1MaxDis;
    }

    /**
     * Fields appear in a fixed order that puts the two putting averages right after the bunker
     * rate, not in declaration order. Each value is wrapped in single quotes, and a null field
     * prints as the word null inside them, for example fairwayRate='null'.
     */
    @Override
    public String toString() {
        return "TechnicalParam{" +
                "memberId='" + memberId + '\'' +
                ", fairwayRate='" + fairwayRate + '\'' +
                ", greenRate='" + greenRate + '\'' +
                ", bunkerRate='" + bunkerRate + '\'' +
                ", pushCountAvgHole='" + pushCountAvgHole + '\'' +
                ", pushCountAvgGreen='" + pushCountAvgGreen + '\'' +
                ", hitCountAvgHole3='" + hitCountAvgHole3 + '\'' +
                ", hitCountAvgHole4='" + hitCountAvgHole4 + '\'' +
                ", hitCountAvgHole5='" + hitCountAvgHole5 + '\'' +
                ", eagleRate='" + eagleRate + '\'' +
                ", birdieRate='" + birdieRate + '\'' +
                ", parRate='" + parRate + '\'' +
                ", bogeyRate='" + bogeyRate + '\'' +
                ", doubleBogeyRate='" + doubleBogeyRate + '\'' +
                ", avgHitCount='" + avgHitCount + '\'' +
                ", allAvgHitCount='" + allAvgHitCount + '\'' +
                ", wood1AvgDis='" + wood1AvgDis + '\'' +
                ", wood1MaxDis='" + wood1MaxDis + '\'' +
                ", allWood1AvgDis='" + allWood1AvgDis + '\'' +
                ", allWood1MaxDis='" + allWood1MaxDis + '\'' +
                '}';
    }
}
