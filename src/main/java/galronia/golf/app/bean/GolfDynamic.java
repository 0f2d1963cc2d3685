/*
 * Headline with a title and page address; no setters, so read only.
 */
package galronia.golf.app.bean;

/**
 * 首页高尔夫头条：标题和网页地址
 */
public class GolfDynamic {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
