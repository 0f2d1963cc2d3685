/*
 * Immutable headline item holding an index, a display name and a URL; only the name and the URL
 * are exposed.
 */
package galronia.golf.app.widget;

/**
 * 滚动头条的一条：序号、标题和网页地址
 */
public class Sentence {

    private final int index;
    private final String name;
    private final String url;

    public Sentence(int index, String name, String url) {
        this.index = index;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
