/*
 * Post data that is read through getters, with one exception: recommList can be replaced. A
 * changed like list is therefore swapped into the same object, while the text, images and comments
 * stay as they were loaded. Image entries are bare file names that still need a server prefix
 * before display.
 */
package galronia.golf.app.bean;

import java.util.List;

/**
 * 一条动态（帖子）：内容、图片文件名、点赞和评论
 */
public class Dynamics {

    private int dynamicId;
    private String memberId;
    private String memberNick;
    private String memberImg;
    private String message;
    /** 发布时间 */
    private String regDateDesc;
    /** 发布日期："M月d日"，当天为"今天" */
    private String regDateTitleDesc;
    /** 图片文件名（在AppConfig.SERVER_COMMUNITY_PIC之下） */
    private List<String> imgs;
    private List<Recomm> recommList;
    private List<Comment> commentList;

    public int getDynamicId() {
        return dynamicId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public String getMessage() {
        return message;
    }

    public String getRegDateDesc() {
        return regDateDesc;
    }

    public String getRegDateTitleDesc() {
        return regDateTitleDesc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<Recomm> getRecommList() {
        return recommList;
    }

    /**
     * Replaces the whole list reference; a list obtained earlier from getRecommList keeps its old
     * contents.
     */
    public void setRecommList(List<Recomm> recommList) {
        this.recommList = recommList;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }
}
