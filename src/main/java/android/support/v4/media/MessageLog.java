/*
 * Completes a message begun in any StringBuilder, such as the one MessageBuilder returns, and
 * writes it through AppLog in one call.
 */
package android.support.v4.media;

import app.util2.AppLog;

/**
 * The app's own log helper that the shrinker placed in this support-library package (the support
 * library has no class of this name): finishes a message begun in a StringBuilder and logs it.
 */
public final class MessageLog {
    private MessageLog() {
    }

    /** Appends value to the message in builder and logs it under tag. */
    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        builder.append(value);
        // The whole builder is logged, including everything appended earlier, and it still holds
        // value afterwards, so reusing the same builder repeats the old text.
        AppLog.INSTANCE.logInfoWithTag(tag, builder.toString());
    }
}
