/*
 * Input checks for blank text, 11-digit mobile numbers whose second digit is 3 to 9, and
 * letter-or-digit passwords. null counts as blank and is never a valid number or password.
 */
package galronia.golf.app.util;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * For example, 13812345678 matches, while 12812345678 fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * null或空串或只有空白
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 6-16位字母或数字
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
