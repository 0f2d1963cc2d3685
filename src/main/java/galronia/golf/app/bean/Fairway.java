/*
 * Adds the fairway hit rate, held as a string, to a round row.
 */
package galronia.golf.app.bean;

/**
 * 一场球的球道命中率
 */
public class Fairway extends ScoreItem {

    private String fairwayRate;

    public String getFairwayRate() {
        return fairwayRate;
    }
}
