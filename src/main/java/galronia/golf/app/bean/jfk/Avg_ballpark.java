/*
 * Adds the round's stroke count, held as a string, to ScoreItem.
 */
package galronia.golf.app.bean.jfk;

import galronia.golf.app.bean.ScoreItem;

/**
 * 一场球的杆数
 */
public class Avg_ballpark extends ScoreItem {

    private String avgHitCount;

    public String getAvgHitCount() {
        return avgHitCount;
    }
}
