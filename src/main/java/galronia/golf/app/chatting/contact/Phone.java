/*
 * Represents one contact phone number, optionally tied to a raw contact id and a row id, with
 * either a numeric type or a custom label. Every constructor and the setter pass the number
 * through DemoUtils.filterUnNumber before storing it. Equality and hashing compare only that
 * stored number, so two entries with the same number are equal whatever their type, label or ids.
 */
package galronia.golf.app.chatting.contact;

import galronia.golf.app.chatting.utils.DemoUtils;

/**
 * Phone类,电话实体类
 */
public class Phone {
    /**
     * Type given by the two constructors that take a custom label, marking that customLabel holds
     * the label to show.
     */
    public static final int CUSTOM_TYPE = 0;
    private static final long serialVersionUID = -1086069361640884784L;
    public long rawContactId;
    public long id;

    // 对应的号码类型
    public int type;
    public String customLabel;

    // 电话号码
    private String phoneNum;

    public Phone(int type, String phoneNum) {
        this.type = type;
        //// 将号码种的非数字数据过滤掉
        this.phoneNum = DemoUtils.filterUnNumber(phoneNum);
    }

    /**
     * The label constructors fix type to CUSTOM_TYPE; the other constructors leave customLabel
     * null.
     */
    public Phone(String phoneNum, String customLabel) {
        type = CUSTOM_TYPE;
        //// 将号码种的非数字数据过滤掉
        this.phoneNum = DemoUtils.filterUnNumber(phoneNum);
        this.customLabel = customLabel;
    }

    public Phone(long rawContactId, long id, int type, String phoneNum) {
        this.rawContactId = rawContactId;
        this.id = id;
        this.type = type;
        //// 将号码种的非数字数据过滤掉
        this.phoneNum = DemoUtils.filterUnNumber(phoneNum);
    }

    public Phone(long rawContactId, long id, String phoneNum, String customLabel) {
        this.rawContactId = rawContactId;
        this.id = id;
        type = CUSTOM_TYPE;
        this.customLabel = customLabel;
        //// 将号码种的非数字数据过滤掉
        this.phoneNum = DemoUtils.filterUnNumber(phoneNum);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        //// 将号码种的非数字数据过滤掉
        this.phoneNum = DemoUtils.filterUnNumber(phoneNum);
    }

    /*
     * 这个函数被执行的时候，表示这个对象可以回收，它里边的资源也可以回收了，所以将该对象中存储的数据对象置为空，有利于垃圾回收器回收。
     */
    public void releaseResources() {
        // Once cleared, this object equals any other Phone whose number is null and hashes the
        // same as it does.
        phoneNum = null;
        customLabel = null;
    }

    /**
     * 重写hashcode方法
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null number contributes 0 to the hash. Like equals, it reads the number alone.
        result = prime * result + ((phoneNum == null) ? 0 : phoneNum.hashCode());
        return result;
    }

    /**
     * 重写Equals方法
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain Phone, even with the same number.
        if (getClass() != obj.getClass())
            return false;
        Phone other = (Phone) obj;
        // Null-safe comparison: two null numbers count as equal, and a null and a non-null number
        // do not.
        if (phoneNum == null) {
            if (other.phoneNum != null)
                return false;
        } else if (!phoneNum.equals(other.phoneNum))
            return false;
        return true;
    }

}
