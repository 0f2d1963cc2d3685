/*
 * Holds an ArrayList of Integer rank types, an int tnno and a String returnCode, each with a plain
 * accessor.
 */
package galronia.golf.app.bean;

import java.util.ArrayList;

/*******************排行榜的type
 */
public class RankingType {

    /**
     * rankTypes : [1,2] tnno : 1 returnCode : 0表示成功1表示失败
     */

    private ArrayList<Integer> rankTypes;
    /**
     * tnno defaults to 0 if it is never set.
     */
    private int tnno;
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * This returns the stored list itself, so a caller that changes it changes this object's list.
     * It is null until setRankTypes runs.
     */
    public ArrayList<Integer> getRankTypes() {
        return rankTypes;
    }

    public void setRankTypes(ArrayList<Integer> rankTypes) {
        this.rankTypes = rankTypes;
    }

    public int getTnno() {
        return tnno;
    }

    public void setTnno(int tnno) {
        this.tnno = tnno;
    }
}
