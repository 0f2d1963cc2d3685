/*
 * Singleton that turns Chinese text into lowercase pinyin without tones using pinyin4j. Characters
 * without a reading pass through unchanged.
 */
package galronia.golf.app.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），非汉字原样保留
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();
    /**
     * Set up once in the constructor and shared by every getSelling call.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 整句的拼音，如"北京"得"beijing"；多音字取第一个读音
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Each char is handled alone: "北京a" gives "bei" + "jing" + "a" = "beijinga".
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式固定，不会出现
            }
            // When there is no reading (a null or empty array), the char itself is kept; when
            // there are several readings, only the first is used.
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
