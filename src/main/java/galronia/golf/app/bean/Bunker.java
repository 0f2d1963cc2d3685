/*
 * Adds the bunker rate, kept as a string, to what ScoreItem holds.
 */
package galronia.golf.app.bean;

/**
 * 一场球的沙坑率
 */
public class Bunker extends ScoreItem {

    private String bunkerRate;

    public String getBunkerRate() {
        return bunkerRate;
    }
}
