/*
 * Read-only profile of another member, covering best score, usual course and club, and
 * relationship flags. Every value is a string, the score included, so the flag codes must be
 * compared as text, for example "Y".equals(getFriendYn()).
 */
package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * 会员资料：最好成绩、常去的球场和球会，以及与登录用户的好友关系
 * （friendYn：Y是好友，N不是；addWay：0可以添加，1对方请求加我，2等待对方验证）
 */
public class UserDetail implements Serializable {

    /**
     * Fixed version id, so serialized copies stay readable after compatible field changes;
     * changing it makes older copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String memberId;
    private String memberMobile;
    private String memberNick;
    private String memberImg;
    private String memberSex;
    private String score;
    private String courseName;
    private String branchName;
    private String friendYn;
    private String addWay;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public String getMemberSex() {
        return memberSex;
    }

    public String getScore() {
        return score;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getFriendYn() {
        return friendYn;
    }

    public String getAddWay() {
        return addWay;
    }
}
