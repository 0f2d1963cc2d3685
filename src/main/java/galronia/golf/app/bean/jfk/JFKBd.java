/*
 * Uses the same scorecard layout as JFK, but scoreList holds ScoreBd entries, each of which also
 * carries a per-hole HoleBean result list. The par totals are independent ints that read 0 until
 * set and are never derived from parList here. Both lists are held by reference, so a list passed
 * to a setter and changed later shows the change through the getter. toString prints the nested
 * lists through their own toString.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

public class JFKBd implements Serializable {

    private List<Par> parList;//帕数
    private int totalParOut;//out总帕
    private int totalParIn;//in总帕
    private int totalPar;//总帕
    private List<ScoreBd> scoreList;//成绩

    public List<Par> getParList() {
        return parList;
    }

    public void setParList(List<Par> parList) {
        this.parList = parList;
    }

    public int getTotalParOut() {
        return totalParOut;
    }

    public void setTotalParOut(int totalParOut) {
        this.totalParOut = totalParOut;
    }

    public int getTotalParIn() {
        return totalParIn;
    }

    public void setTotalParIn(int totalParIn) {
        this.totalParIn = totalParIn;
    }

    public int getTotalPar() {
        return totalPar;
    }

    public void setTotalPar(int totalPar) {
        this.totalPar = totalPar;
    }

    public List<ScoreBd> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreBd> scoreList) {
        this.scoreList = scoreList;
    }

    @Override
    public String toString() {
        return "JFKBd{" +
                "parList=" + parList +
                ", totalParOut=" + totalParOut +
                ", totalParIn=" + totalParIn +
                ", totalPar=" + totalPar +
                ", scoreList=" + scoreList +
                '}';
    }
}
