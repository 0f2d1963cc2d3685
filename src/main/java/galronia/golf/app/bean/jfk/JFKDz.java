/*
 * Uses the same scorecard layout as JFK and JFKBd, with scoreList typed to ScoreDz. The per-hole
 * par list and the out, in and overall totals are each set on their own, with no consistency check
 * between them. Java serialization of an instance also writes the Par and ScoreDz elements of both
 * lists, so those elements must be serializable too or writing fails with
 * NotSerializableException.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

public class JFKDz implements Serializable {

    private List<Par> parList;//帕数
    private int totalParOut;//out总帕
    private int totalParIn;//in总帕
    private int totalPar;//总帕
    private List<ScoreDz> scoreList;//成绩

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

    public List<ScoreDz> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreDz> scoreList) {
        this.scoreList = scoreList;
    }

    @Override
    public String toString() {
        return "JFK{" +
                "parList=" + parList +
                ", totalParOut=" + totalParOut +
                ", totalParIn=" + totalParIn +
                ", totalPar=" + totalPar +
                ", scoreList=" + scoreList +
                '}';
    }
}
