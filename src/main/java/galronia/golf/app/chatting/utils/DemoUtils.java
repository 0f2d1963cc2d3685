/*
 * Strips every character outside 0-9, so "a1-b2" becomes "12"; null stays null.
 */
package galronia.golf.app.chatting.utils;

public class DemoUtils {

    /**
     * 去掉所有非数字字符
     */
    public static String filterUnNumber(String str) {
        return str == null ? null : str.replaceAll("[^0-9]", "");
    }
}
