/*
 * Profile and session token of a member. Most fields are only read through getters. Mobile,
 * nickname, sex and password have setters, so local edits can update the held object without
 * fetching it again. Serializable without a fixed serialVersionUID, so the serialized form depends
 * on the class as it is compiled.
 */
package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * 会员信息；password只保存在本地
 */
public class UserBean implements Serializable {

    private String memberId;
    private String memberMobile;
    private String memberNick;
    private String memberNickImg;
    private String memberName;
    private String memberEmail;
    private String memberSex;
    private String backgroundImg;
    private String token;
    private String password;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    /**
     * Changes only the value held here; nothing in this class sends it anywhere.
     */
    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public String getMemberNickImg() {
        return memberNickImg;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public String getMemberSex() {
        return memberSex;
    }

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only this setter fills password; every other field keeps what was loaded.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
