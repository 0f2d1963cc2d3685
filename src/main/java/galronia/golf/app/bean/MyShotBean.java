/*
 * Holds a member id, a nick and a list of ShotBean entries. The field and accessor names are
 * spelled memeber, so any mapping by name must use that spelling. The list is null until
 * setMyShots runs.
 */
package galronia.golf.app.bean;

import java.util.List;

public class MyShotBean {
    private String memeberId;
    private String memeberNick;
    private List<ShotBean> myShots;

    public String getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(String memeberId) {
        this.memeberId = memeberId;
    }

    public String getMemeberNick() {
        return memeberNick;
    }

    public void setMemeberNick(String memeberNick) {
        this.memeberNick = memeberNick;
    }

    public List<ShotBean> getMyShots() {
        return myShots;
    }

    public void setMyShots(List<ShotBean> myShots) {
        this.myShots = myShots;
    }
}
