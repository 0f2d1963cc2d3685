/*
 * Selectable round option. The name and the round count are final; checked is the only mutable
 * field and is changed through setIsChecked, so the selection can move between options without
 * rebuilding them.
 */
package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * 场次选项：名称和最近的场数（0为全部场次）
 */
public class RoundBean implements Serializable {

    private boolean checked;
    private final String name;
    private final int round;

    public RoundBean(boolean checked, String name, int round) {
        this.checked = checked;
        this.name = name;
        this.round = round;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getRound() {
        return round;
    }
}
