/*
 * Stores instant-messaging settings in a private SharedPreferences file, keyed by
 * ECPreferenceSettings ids. Only String values are accepted, and the caller picks a synchronous or
 * an asynchronous write.
 */
package galronia.golf.app.chatting.utils;

import android.content.Context;
import android.content.SharedPreferences;

import galronia.golf.app.AppContext;

import java.io.InvalidClassException;

/**
 * 即时通讯的配置
 */
public class ECPreferences {

    public static SharedPreferences getSharedPreferences() {
        return AppContext.getInstance().getSharedPreferences("ec_preferences", Context.MODE_PRIVATE);
    }

    /**
     * 保存配置，值须为字符串
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        // Rejects non-String values, null included, before anything is written.
        if (!(value instanceof String)) {
            throw new InvalidClassException("value of " + setting.getId() + " must be a String");
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit().putString(setting.getId(), (String) value);
        // commit writes synchronously before returning; apply queues the write and returns at
        // once.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
