/*
 * Holds one hole's number, par, strokes and score; score is a string, while the int fields read 0
 * when absent.
 */
package galronia.golf.app.bean;

/**
 * 记分卡中一个洞的成绩
 */
public class CardDetail {

    private int holeNo;
    private int par;
    private int hitCount;
    private String score;

    public int getHoleNo() {
        return holeNo;
    }

    public int getPar() {
        return par;
    }

    public int getHitCount() {
        return hitCount;
    }

    public String getScore() {
        return score;
    }
}
