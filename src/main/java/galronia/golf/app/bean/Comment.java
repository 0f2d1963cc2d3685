/*
 * One comment on a post, fixed at construction; only the author's nickname and the text have
 * getters, so the ids are held but not readable from outside.
 */
package galronia.golf.app.bean;

/**
 * 一条动态的一条评论
 */
public class Comment {

    private int commentId;
    private String memberId;
    private String memberNick;
    private String content;

    public Comment(int commentId, String memberId, String memberNick, String content) {
        this.commentId = commentId;
        this.memberId = memberId;
        this.memberNick = memberNick;
        this.content = content;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public String getContent() {
        return content;
    }
}
