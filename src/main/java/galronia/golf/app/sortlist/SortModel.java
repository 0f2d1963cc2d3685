/*
 * List entry that pairs a display name with the sortLetters key that PinyinComparator orders by.
 */
package galronia.golf.app.sortlist;

/**
 * 按拼音首字母排序的一项
 */
public class SortModel {

    private String name;
    /** 拼音首字母A-Z，其他为"#" */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
