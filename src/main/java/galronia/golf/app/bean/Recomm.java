/*
 * One like on a post: the liker's id and nickname, set only by the constructor because there are
 * no setters.
 */
package galronia.golf.app.bean;

/**
 * 一条动态的一个赞
 */
public class Recomm {

    private String memberId;
    private String memberNick;

    public Recomm(String memberId, String memberNick) {
        this.memberId = memberId;
        this.memberNick = memberNick;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberNick() {
        return memberNick;
    }
}
