/*
 * Adds the 1-wood longest and average distances, as ints, to a round row.
 */
package galronia.golf.app.bean;

/**
 * 一场球的一号木最远和平均距离（米）
 */
public class WoodItem extends ScoreItem {

    private int wood1MaxDis;
    private int wood1AvgDis;

    public int getWood1MaxDis() {
        return wood1MaxDis;
    }

    public int getWood1AvgDis() {
        return wood1AvgDis;
    }
}
