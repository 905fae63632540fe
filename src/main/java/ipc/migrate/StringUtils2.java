package ipc.migrate;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppLog;

/**
 * Static concatenation helpers. In several of them the parameter order differs from the output
 * order.
 */
public abstract class StringUtils2 {
    
    /**
     * The number is the first parameter but is appended last: concatInt(5, "n=") gives "n=5".
     */
    public static String concatInt(int i, String string) {
        return string + i;
    }
    
    public static String concatLong(long ALTIS_VALUE, String string) {
        return string + ALTIS_VALUE;
    }
    
    public static String concatObject(Object object, String string) {
        return string + object;
    }
    
    public static String joinTwo(String string, String string2) {
        return string + string2;
    }
    
    public static String concatFragment(String string, Fragment fragment, String string2) {
        return string + fragment + string2;
    }
    
    public static String concatTwo(String string, String string2) {
        // new StringBuilder(string) throws on a null first string, whereas + writes "null".
        return new StringBuilder(string).append(string2).toString();
    }
    
    public static String buildThree(String string, String string2, String string3) {
        return new StringBuilder(string).append(string2).append(string3).toString();
    }
    
    public static String joinThree(String string, String string2, String string3) {
        return string + string2 + string3;
    }
    
    public static String buildFour(String string, String string2, String string3, String string4) {
        return new StringBuilder(string).append(string2).append(string3).append(string4).toString();
    }
    
    public static String buildFive(String string, String string2, String string3, String string4, String string5) {
        return new StringBuilder(string).append(string2).append(string3).append(string4).append(string5).toString();
    }
    
    public static void logConcat(String string, String string2, String string3) {
        // string3 is the tag, and the message is string followed by string2.
        AppLog.e(string3, new StringBuilder(string).append(string2).toString());
    }
    
    public static void logConcatFlag(String string, String string2, boolean z) {
        // string2 is the tag, and the message is string followed by the flag.
        AppLog.logInfoWithTag(string2, new StringBuilder(string).append(z).toString());
    }
    
    public static float scaleOffset(float f, float f2, float f3, float f4) {
        // Example: scaleOffset(5, 2, 3, 1) = (5 - 2) * 3 + 1 = 10.
        return ((f - f2) * f3) + f4;
    }
    
    public static StringBuilder startBuilder(String string) {
        return new StringBuilder().append(string);
    }
    
    public static StringBuilder startBuilderPair(String string, String string2) {
        return new StringBuilder().append(string).append(string2);
    }
    
    public static StringBuilder startBuilderThree(String string, String string2, String string3) {
        return new StringBuilder(string).append(string2).append(string3);
    }
    
    /**
     * Appends all five strings.
     */
    public static StringBuilder startBuilderFour(String string, String string2, String string3, String string4, String string5) {
        return new StringBuilder(string).append(string2).append(string3).append(string4).append(string5);
    }
    
    public static StringBuilder startBuilderInt(int i, String string, String string2) {
        return new StringBuilder(string).append(i).append(string2);
    }
    
    public static StringBuilder startBuilderLong(long ALTIS_VALUE, String string, String string2) {
        return new StringBuilder(string).append(ALTIS_VALUE).append(string2);
    }
    
    public static StringBuilder startBuilderMixed(String string, int i, String string2, int i2, String string3) {
        return new StringBuilder(string).append(i).append(string2).append(i2).append(string3);
    }
    
    /**
     * Appends to the caller's builder, which keeps the additions, and returns the builder's full
     * text.
     */
    public static String appendLongTo(StringBuilder StringBuilder, long ALTIS_VALUE, String string) {
        StringBuilder.append(ALTIS_VALUE);
        StringBuilder.append(string);
        return StringBuilder.toString();
    }
    
    /**
     * The int goes before string: with a builder holding "a", appendIntTo(sb, "b", 1) gives "a1b".
     */
    public static String appendIntTo(StringBuilder stringBuilder, String string, int i) {
        stringBuilder.append(i);
        stringBuilder.append(string);
        return stringBuilder.toString();
    }
    
    public static String appendTwoTo(StringBuilder stringBuilder, String string, String string2) {
        stringBuilder.append(string);
        stringBuilder.append(string2);
        return stringBuilder.toString();
    }
    
    public static String concatIntSuffix(int i, String string, String string2) {
        return new StringBuilder(string).append(i).append(string2).toString();
    }
    
    public static String appendClassName(Class c, StringBuilder StringBuilder, String string) {
        StringBuilder.append(c.getName());
        StringBuilder.append(string);
        return StringBuilder.toString();
    }
    
    /**
     * Example: formatIntPair(1, 2, "x", ",") gives "x1,2".
     */
    public static String formatIntPair(int i, int i2, String string, String string2) {
        return new StringBuilder(string).append(i).append(string2).append(i2).toString();
    }
    
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return stringBuilder.toString();
    }
    
    /**
     * The result is computed in int arithmetic and wraps on overflow.
     */
    public static int hashMix(int i, int i2, String string) {
        return (i + string.hashCode()) * i2;
    }
    
    /**
     * Appends the four strings in order and returns nothing.
     */
    public static void appendAll(StringBuilder stringBuilder, String string, String string2, String string3, String string4) {
        stringBuilder.append(string);
        stringBuilder.append(string2);
        stringBuilder.append(string3);
        stringBuilder.append(string4);
    }

    // The same helpers under the names other parts call them by.

    public static String concat(String string, String string2) {
        return joinTwo(string, string2);
    }

    /**
     * A value that is not a string goes after the text: concat(tag, "Received: ") gives
     * "Received: " + tag.
     */
    public static String concat(Object object, String string) {
        return concatObject(object, string);
    }

    public static String concat(StringBuilder stringBuilder, String string) {
        return stringBuilder.append(string).toString();
    }

    public static String concat(String string, String string2, String string3) {
        return joinThree(string, string2, string3);
    }

    public static String concat(StringBuilder stringBuilder, String string, String string2) {
        return appendTwoTo(stringBuilder, string, string2);
    }

    public static String join(String string, String string2) {
        return joinTwo(string, string2);
    }

    public static String join(String string, String string2, String string3) {
        return joinThree(string, string2, string3);
    }

    public static String addSuffix(String string, String suffix) {
        return joinTwo(string, suffix);
    }

    public static String appendAndBuild(StringBuilder stringBuilder, String string, String string2) {
        return appendTwoTo(stringBuilder, string, string2);
    }

    public static StringBuilder newBuilder(String string) {
        return startBuilder(string);
    }

    public static StringBuilder builderOf(String string, String string2) {
        return startBuilderPair(string, string2);
    }

    /**
     * buildRange(1250, "bytes=", "-") gives a builder holding "bytes=1250-".
     */
    public static StringBuilder buildRange(long start, String string, String string2) {
        return startBuilderLong(start, string, string2);
    }

    public static String buildMessage(Object object, String string) {
        return concatObject(object, string);
    }

    public static String buildMessage(String string, int i, String string2, int i2, String string3) {
        return new StringBuilder(string).append(i).append(string2).append(i2).append(string3).toString();
    }

    public static String formatRange(int i, int i2, String string, String string2) {
        return formatIntPair(i, i2, string, string2);
    }

    /**
     * True when text holds part; matches("MainActivity", "main.MainActivity") is true.
     */
    public static boolean matches(String part, String text) {
        return text != null && part != null && text.contains(part);
    }

    public static boolean containsText(String part, String text) {
        return matches(part, text);
    }

    public static int indexOfText(String text, String part, int fromIndex, boolean ignoreCase) {
        if (text == null || part == null) {
            return -1;
        }
        return ignoreCase ? text.toLowerCase().indexOf(part.toLowerCase(), fromIndex) : text.indexOf(part, fromIndex);
    }

    /**
     * The logging helpers take the message, then the value appended to it, then the tag; those
     * whose value is a flag take the tag second, as logConcatFlag does.
     */
    public static void logError(String string, String string2, String tag) {
        AppLog.logErrorWithTag(tag, joinTwo(string, string2));
    }

    public static void logException(String string, String string2, String tag) {
        logError(string, string2, tag);
    }

    public static void logMessage(String string, String string2, String tag) {
        logError(string, string2, tag);
    }

    public static void logWithPrefix(String string, String string2, String tag) {
        logError(string, string2, tag);
    }

    public static void printLog(String string, String string2, String tag) {
        logError(string, string2, tag);
    }

    public static void log(String string, String string2, String tag) {
        logError(string, string2, tag);
    }

    public static void appendAndLog(String string, String string2, String tag) {
        logError(string, string2, tag);
    }

    public static void logJoined(String string, Object value, String tag) {
        AppLog.logInfoWithTag(tag, string + value);
    }

    public static void logWithTag(String string, String tag, Object value) {
        AppLog.logInfoWithTag(tag, string + value);
    }

    public static void logWithFlag(String string, String tag, boolean z) {
        logConcatFlag(string, tag, z);
    }

    public static void logBoolean(String string, String tag, boolean z) {
        logConcatFlag(string, tag, z);
    }

    public static void logConcatBoolean(String string, String tag, boolean z) {
        logConcatFlag(string, tag, z);
    }
}
