/*
 * Static lookup tables for JSON text handling, all built once in the static initializer. They
 * cover hex digits, per-byte classification for escaping, UTF-8 lead bytes, name characters and
 * whitespace, plus a reverse hex table. hexBytes and hexChars return clones, so a caller's changes
 * never reach the shared arrays. escapesFor derives a per-character variant of QUOTED_ESCAPES and
 * caches it in EscapeCache.
 */
package app.json;

import java.util.Arrays;

public abstract class JsonStringTables {

    // HEX 码表
    public static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    public static final byte[] HEX_UPPER_BYTES = new byte[HEX_UPPER.length];
    public static final byte[] HEX_LOWER_BYTES = new byte[HEX_LOWER.length];

    /**
     * Indexed by byte value 0 to 255. Control characters below 32 hold -1, the quote and backslash
     * hold 1, and every other byte holds 0.
     */
    public static final int[] ESCAPE_FLAGS;
    /**
     * Matches ESCAPE_FLAGS for 0 to 127. For 128 to 255 it holds the UTF-8 sequence length (2, 3
     * or 4) that a lead byte starts, or -1.
     */
    public static final int[] UTF8_FLAGS;

    // NAME 节点定义编码表
    public static final int[] NAME_FLAGS;
    public static final int[] NAME_FLAGS_STRICT;


    // 空白字符编码表
    public static final int[] WS_FLAGS;

    // '特殊字符编码表'
    public static final int[] QUOTED_ESCAPES;
    /**
     * Maps a byte to its hex digit value from 0 to 15, or to -1 for any non-hex byte. Both letter
     * cases of a to f are accepted.
     */
    public static final int[] HEX_VALUES;

    static {
        // 16进制表填充
        for (int i = 0, len = HEX_UPPER.length; i < len; ++i) {
            HEX_UPPER_BYTES[i] = (byte) HEX_UPPER[i];
            HEX_LOWER_BYTES[i] = (byte) HEX_LOWER[i];
        }

        // 转义字符填充
        ESCAPE_FLAGS = new int[256];
        for (int i = 0; i < 32; ++i) {
            // 填充不可见字符的转义规则
            ESCAPE_FLAGS[i] = -1;
        }
        ESCAPE_FLAGS['"'] = 1;
        ESCAPE_FLAGS['\\'] = 1;

        /* UTF8编码填充
         *
         * 2字节对应110xxxx,3字节对应1110xxx, 4字节对应11110xx
         */
        UTF8_FLAGS = new int[ESCAPE_FLAGS.length];
        System.arraycopy(ESCAPE_FLAGS, 0, UTF8_FLAGS, 0, UTF8_FLAGS.length);
        for (int i = 128; i < 256; ++i) {
            // Example: 0xC3 & 0xE0 is 0xC0, giving 2; 0xE2 & 0xF0 is 0xE0, giving 3. 0x80 and 0xF8
            // match none of the masks and get -1, as do all continuation bytes.
            int flag = ((i & 0xE0) == 0xC0) ? 2 // 2 bytes (0x0080 - 0x07FF) 110yyyyy
                : ((i & 0xF0) == 0xE0) ? 3 // 3 bytes (0x0800 - 0xFFFF) 1110zzzz
                : ((i & 0xF8) == 0xF0) ? 4 // 4 bytes (0x10000-0x10FFFF) 11110vvv
                : -1; // invalid UTF-8 start byte
            UTF8_FLAGS[i] = flag;
        }

        // NAME节点编码表
        NAME_FLAGS = new int[256];
        Arrays.fill(NAME_FLAGS, -1);
        // The loop starts at 33, so space and the control characters stay -1. Bytes from 33 to 255
        // that Java accepts in identifiers become 0.
        for (int i = 33; i < 256; ++i) {
            // 可接受的不转义字符
            if (Character.isJavaIdentifierPart((char) i)) {
                NAME_FLAGS[i] = 0;
            }
        }
        // These punctuation marks are accepted in names even though Java identifiers reject them.
        NAME_FLAGS['@'] = 0;
        NAME_FLAGS['#'] = 0;
        NAME_FLAGS['*'] = 0;
        NAME_FLAGS['-'] = 0;
        NAME_FLAGS['+'] = 0;

        // 宽松的NAME节点编码表
        NAME_FLAGS_STRICT = new int[256];
        System.arraycopy(NAME_FLAGS, 0, NAME_FLAGS_STRICT, 0, NAME_FLAGS_STRICT.length);
        Arrays.fill(NAME_FLAGS_STRICT, 128, 128, 0);

        // 空白字符填充码表
        WS_FLAGS = new int[256];
        // Copies the UTF-8 lead-byte lengths for 128 to 255, marks control characters -1 and
        // leaves space at 0.
        System.arraycopy(UTF8_FLAGS, 128, WS_FLAGS, 128, 128);
        Arrays.fill(WS_FLAGS, 0, 32, -1);
        WS_FLAGS['\t'] = 0; // 水平制表符
        // Newline, carriage return and '*' hold their own character codes instead of 0 or -1, so
        // they stand out from plain whitespace.
        WS_FLAGS['\n'] = '\n'; // 换行符
        WS_FLAGS['\r'] = '\r'; // 回车符
        WS_FLAGS['*'] = '*';

        // '/'节点编码表
        int[] valueCodes = new int[256];
        System.arraycopy(UTF8_FLAGS, 128, valueCodes, 128, 128);
        Arrays.fill(valueCodes, 0, 32, -1);
        valueCodes[' '] = 1;
        valueCodes['\t'] = 1;
        valueCodes['\n'] = '\n';
        valueCodes['\r'] = '\r';

        valueCodes['/'] = '/';
        valueCodes['#'] = '#';

        // '特殊字符编码表
        QUOTED_ESCAPES = new int[128];
        for (int i = 0; i < 32; ++i) {
            // 填充不可见字符的转义规则
            QUOTED_ESCAPES[i] = -1;
        }
        // Seven entries override the defaults. The quote and backslash map to themselves, and five
        // control characters map to the letter written after a backslash; for example, newline
        // maps to 'n'.
        QUOTED_ESCAPES['"'] = '"';
        QUOTED_ESCAPES['\\'] = '\\';
        QUOTED_ESCAPES['\b'] = 'b'; // 退格字符
        QUOTED_ESCAPES['\t'] = 't'; // 水平制表符
        QUOTED_ESCAPES['\f'] = 'f'; // 换页键
        QUOTED_ESCAPES['\n'] = 'n'; // 换行符
        QUOTED_ESCAPES['\r'] = 'r'; // 回车符

        HEX_VALUES = new int[256];
        Arrays.fill(HEX_VALUES, -1);
        for (int i = 0; i < 10; ++i) {
            HEX_VALUES['0' + i] = i;
        }
        for (int i = 0; i < 6; ++i) {
            // Example: i = 2 sets both 'c' and 'C' to 12.
            HEX_VALUES['a' + i] = HEX_VALUES['A' + i] = 10 + i;
        }
    }

    public static int hexValue(int b) {
        // Masking with 0xFF keeps any int, negative bytes included, inside the 256-entry table.
        // Example: a byte of 0xC1 passed as -63 looks up index 193.
        return HEX_VALUES[b & 0xFF];
    }

    public static byte[] hexBytes(boolean isUpper) {
        return isUpper ? HEX_UPPER_BYTES.clone() : HEX_LOWER_BYTES.clone();
    }

    public static char[] hexChars(boolean isUpper) {
        return isUpper ? HEX_UPPER.clone() : HEX_LOWER.clone();
    }

    public static int[] escapesFor(int ch) {
        int[] codes = QUOTED_ESCAPES;
        // "不需要处理
        if (ch == '"') {
            return codes;
        }
        int[][] cache = EscapeCache.INSTANCE.cache;
        // ch must be below 128, or this lookup throws ArrayIndexOutOfBoundsException.
        codes = cache[ch];
        if (codes == null) {
            // 重新构建转义字符码表
            codes = Arrays.copyOf(QUOTED_ESCAPES, QUOTED_ESCAPES.length);
            // 算出码点对应转义
            if (codes[ch] == 0) {
                codes[ch] = -1;
            }
            // Storing the copy means each character's table is built only once; later calls return
            // the same array.
            cache[ch] = codes;
        }
        return codes;
    }

}
