/*
 * Holds a String result code and a list of Details items. The list starts out empty, and toString
 * prints the list before the code.
 */
package galronia.golf.app.bean;

import java.util.ArrayList;

/*******************
 * 我的比赛的二级目录的集合
 *
 */

public class Match {

    /**
     * code : 0:代表成功 1:代表失败
     */

    private String code;
    /**
     * This starts as an empty list, so getTournamentList returns a usable list until
     * setTournamentList replaces it, possibly with null.
     */
    private ArrayList<Details> tournamentList=new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<Details> getTournamentList() {
        return tournamentList;
    }

    /**
     * This keeps the caller's list reference rather than copying it, so later changes to that list
     * show up here.
     */
    public void setTournamentList(ArrayList<Details> tournamentList) {
        this.tournamentList = tournamentList;
    }

    @Override
    public String toString() {
        return "Match{" +
                "tournamentList=" + tournamentList +
                ", code='" + code + '\'' +
                '}';
    }
}
