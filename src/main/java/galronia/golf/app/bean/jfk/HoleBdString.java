/*
 * Has the same per-hole fields as Hole except the group value. It is the element type of ScoreBd's
 * scoreHoleList and is Serializable, as ScoreBd is.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;

public class HoleBdString implements Serializable {

    private int holeNo;//洞序号
    private int hitCount;//全打杆数
    private String result;//成绩结果
    public int getHoleNo() {
        return holeNo;
    }

    public void setHoleNo(int holeNo) {
        this.holeNo = holeNo;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
