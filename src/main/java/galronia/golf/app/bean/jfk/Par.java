/*
 * Par of one hole, keyed by hole number; serializable and read only.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;

/**
 * 一个洞的标准杆
 */
public class Par implements Serializable {

    private int holeNo;
    private int par;

    public int getHoleNo() {
        return holeNo;
    }

    public int getPar() {
        return par;
    }
}
