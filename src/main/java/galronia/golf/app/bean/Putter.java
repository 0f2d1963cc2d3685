/*
 * Adds the average putts per hole, as a string, to a round row.
 */
package galronia.golf.app.bean;

/**
 * 一场球的每洞平均推杆
 */
public class Putter extends ScoreItem {

    private String pushCountAvgHole;

    public String getPushCountAvgHole() {
        return pushCountAvgHole;
    }
}
