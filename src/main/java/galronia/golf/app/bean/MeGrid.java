/*
 * Immutable row model for the Me list: iconRes holds an int resource id, and title and content are
 * fixed once the row is built.
 */
package galronia.golf.app.bean;

/**
 * Me界面列表的一行：图标、名称和内容
 */
public class MeGrid {

    private final int iconRes;
    private final String title;
    private final String content;

    public MeGrid(int iconRes, String title, String content) {
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
