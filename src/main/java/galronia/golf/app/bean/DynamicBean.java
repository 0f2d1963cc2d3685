/*
 * Holds a list of Dynamics entries alongside a pageIndex int, a backgroundImg string and a
 * memberImg string, each read and written through plain accessors.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 新鲜事实体
 */
public class DynamicBean {

    private List<Dynamics> dynamics;
    private String backgroundImg;
    /**
     * pageIndex is a primitive int, so it reads 0 until set; no bounds are enforced.
     */
    private int pageIndex;
    private String  memberImg;

    public List<Dynamics> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<Dynamics> dynamics) {
        this.dynamics = dynamics;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }
}
