/*
 * Adds the green rate, held as a string, to a round row.
 */
package galronia.golf.app.bean;

/**
 * 一场球的上果岭率
 */
public class GreenRate extends ScoreItem {

    private String greenRate;

    public String getGreenRate() {
        return greenRate;
    }
}
