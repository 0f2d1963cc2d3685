/*
 * Holds a list of CommunityCover entries in a package-private field that other classes reach
 * through its getter and setter.
 */
package galronia.golf.app.bean;

import java.util.List;

public class CommunityCoverList {

    List<CommunityCover> backgroundImgList;

    public List<CommunityCover> getBackgroundImgList() {
        return backgroundImgList;
    }

    public void setBackgroundImgList(List<CommunityCover> backgroundImgList) {
        this.backgroundImgList = backgroundImgList;
    }
}
