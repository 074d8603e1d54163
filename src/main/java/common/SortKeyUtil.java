package common;

import java.nio.charset.Charset;

/**
 * The side bar letter of a name: a leading Latin letter upper-cased, the pinyin initial of a leading
 * hanzi of GB2312 level 1 (the level sorted by pinyin), '#' for anything else.
 */
public class SortKeyUtil {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** The first GB2312 hanzi of each initial below; '座' is the last hanzi of level 1. */
    private static final String BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static char getSortKey(String name) {
        if (name == null || name.isEmpty()) {
            return '#';
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        int code = gbCode(c);
        if (code < gbCode(BOUNDS.charAt(0)) || code > gbCode('座')) {
            return '#';
        }
        int i = BOUNDS.length() - 1;
        while (code < gbCode(BOUNDS.charAt(i))) {
            i--;
        }
        return INITIALS.charAt(i);
    }

    /** The two-byte GB2312 code of c, -1 when c has none. */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        return bytes.length == 2 ? (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff) : -1;
    }
}
