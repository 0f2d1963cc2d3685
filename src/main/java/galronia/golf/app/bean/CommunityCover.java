/*
 * Holds a type int and a list of background image strings. It implements Serializable, and
 * toString prints both fields.
 */
package galronia.golf.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区背景图片实体
 */

public class CommunityCover implements Serializable{

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getBackgroundImgs() {
        return backgroundImgs;
    }

    public void setBackgroundImgs(List<String> backgroundImgs) {
        this.backgroundImgs = backgroundImgs;
    }

    /**
     * The list field is declared after its accessors; backgroundImgs is null until set, and
     * toString then prints null for it.
     */
    private List<String> backgroundImgs;

    @Override
    public String toString() {
        return "CommunityCover{" +
                "type=" + type +
                ", backgroundImgs=" + backgroundImgs +
                '}';
    }
}
