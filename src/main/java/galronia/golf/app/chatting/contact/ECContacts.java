/*
 * Nickname and phone number of one address-book contact. The number has a setter so it can be
 * normalized in place; nothing changes the nickname after construction.
 */
package galronia.golf.app.chatting.contact;

/**
 * 通讯录联系人
 */
public class ECContacts {

    private String nickname;
    private String phoneNum;

    public ECContacts(String nickname, String phoneNum) {
        this.nickname = nickname;
        this.phoneNum = phoneNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
