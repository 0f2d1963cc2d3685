/*
 * Bundles a scorecard: the par of each hole, the out, in and overall par totals, and a list of
 * Score entries. The totals are separate ints that the caller sets; nothing here sums parList, so
 * keeping totalPar equal to out plus in, for example 36 + 36 = 72, is up to whoever fills the
 * object. JFKBd and JFKDz have the same shape and differ only in the element type of scoreList.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

public class JFK implements Serializable {

    private List<Par> parList;//帕数
    private int totalParOut;//out总帕
    private int totalParIn;//in总帕
    private int totalPar;//总帕
    private List<Score> scoreList;//成绩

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

    public List<Score> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Score> scoreList) {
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
