/*
 * Records one hole of a scored round: its number, a group value, the stroke count and a result
 * text. The int fields default to 0 when unset, so 0 strokes cannot be told apart from missing
 * data, while result stays null until set.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;

public class Hole implements Serializable {

    private int holeNo;//洞序号
    private int groupA;//A组盘数使用
    private int hitCount;//全打杆数
    private String result;//成绩结果

    public int getHoleNo() {
        return holeNo;
    }

    public void setHoleNo(int holeNo) {
        this.holeNo = holeNo;
    }

    public int getGroupA() {
        return groupA;
    }

    public void setGroupA(int groupA) {
        this.groupA = groupA;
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
