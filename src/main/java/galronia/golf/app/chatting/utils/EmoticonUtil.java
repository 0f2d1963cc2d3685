/*
 * Holds the emoji strings that SmileyPanel shows. The list stays empty until initEmoji fills it.
 */
package galronia.golf.app.chatting.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情：Unicode中的表情符号U+1F600至U+1F64F
 */
public class EmoticonUtil {

    private static volatile List<String> emojis = Collections.emptyList();

    public static int getEmojiSize() {
        return emojis.size();
    }

    public static String getEmoji(int position) {
        return emojis.get(position);
    }

    public static void initEmoji() {
        List<String> list = new ArrayList<String>();
        // 0x1F600 to 0x1F64F inclusive gives 80 entries; each code point is above U+FFFF, so
        // toChars yields a two-char surrogate pair.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            list.add(new String(Character.toChars(codePoint)));
        }
        // Replaced whole through the volatile field, so readers never see a half-built list.
        emojis = list;
    }
}
