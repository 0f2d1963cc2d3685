/*
 * Names the instant-messaging preference keys, each paired with a default value, and ECPreferences
 * stores values under getId(). All three defaults are empty strings.
 */
package galronia.golf.app.chatting.utils;

/**
 * 即时通讯的配置项：键和默认值
 */
public enum ECPreferenceSettings {

    SETTINGS_APPKEY("com.galronia.im.appkey", ""),
    SETTINGS_TOKEN("com.galronia.im.token", ""),
    SETTINGS_REGIST_AUTO("com.galronia.im.regist_auto", "");

    private final String id;
    /**
     * Typed as Object, though every constant passes a String.
     */
    private final Object defaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getId() {
        return id;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
