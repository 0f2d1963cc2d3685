/*
 * Holds one home-page ad: an image URL plus a link target, whose kind urlType chooses as the class
 * comment lists.
 */
package galronia.golf.app.bean;

/**
 * 首页广告：imgUrl图片，urlType 1网页（url）、2赛事（urlId）、3球会（urlId）
 */
public class AdBean {

    private String imgUrl;
    private String urlType;
    private String url;
    private String urlId;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlId() {
        return urlId;
    }
}
