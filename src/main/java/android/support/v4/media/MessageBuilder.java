/*
 * Starts a log line that mixes text with two integers and returns the open builder, so callers can
 * append more parts before logging it.
 */
package android.support.v4.media;

/**
 * The app's own message builder that the shrinker placed in this support-library package (the
 * support library has no class of this name).
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** A builder holding first + a + second + b + third, ready for more text. */
    public static StringBuilder withTwoNumbers(String first, int a, String second, int b, String third) {
        StringBuilder builder = new StringBuilder(first);
        // Example: withTwoNumbers("a=", 1, " b=", 2, ";") returns a builder holding "a=1 b=2;".
        builder.append(a).append(second).append(b).append(third);
        return builder;
    }
}
