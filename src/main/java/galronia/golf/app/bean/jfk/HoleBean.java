/*
 * Records how one hole went between two sides: the hole number, a list of group values, the
 * winning side and a multiplier. Every field is a boxed Integer or a list, so each stays null, not
 * 0, until set. winGroup follows the 0/1/2 code in its field note, and nothing here rejects other
 * values.
 */
package galronia.golf.app.bean.jfk;

import java.io.Serializable;
import java.util.List;

public class HoleBean implements Serializable{

    private Integer holeNo;//洞序号
    private List<Integer> group;//A组、B组使用
    private Integer winGroup;//赢方值：0平、1A赢、2B赢
    private Integer multiples;//倍数

    public Integer getHoleNo() {
        return holeNo;
    }

    public void setHoleNo(Integer holeNo) {
        this.holeNo = holeNo;
    }

    public List<Integer> getGroup() {
        return group;
    }

    public void setGroup(List<Integer> group) {
        this.group = group;
    }

    public Integer getWinGroup() {
        return winGroup;
    }

    public void setWinGroup(Integer winGroup) {
        this.winGroup = winGroup;
    }

    public Integer getMultiples() {
        return multiples;
    }

    public void setMultiples(Integer multiples) {
        this.multiples = multiples;
    }
}
