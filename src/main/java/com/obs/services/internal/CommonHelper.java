/*
 * Static helpers with no state. The log methods join their text parts and pass them to
 * AppLog.INSTANCE at info, warn or error level. The resource methods read from the app's root
 * context or from a view's context. The name methods turn int codes into text, and for corners
 * that text also goes into the cache key.
 */
package com.obs.services.internal;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.util2.AppLog;

import com.obtezo.appstore.lite.app.MarketApplication;

/**
 * The app's own shared helper that the shrinker placed in the OBS SDK's package (the SDK has no
 * class of this name): tagged log lines built from a prefix and a value, string and colour lookups
 * on the app context, and the names of the int-coded enums (0 stands for null).
 */
public final class CommonHelper {
    private CommonHelper() {
    }

    /** Logs prefix + value under tag. */
    public static void logValue(String prefix, String value, String tag) {
        // Java string joining writes a null value as the text null, so a null value logs as the
        // prefix followed by null.
        AppLog.INSTANCE.logInfoWithTag(tag, prefix + value);
    }

    /** Logs prefix + number under tag. */
    public static void logNumber(int value, String prefix, String tag) {
        AppLog.INSTANCE.logInfoWithTag(tag, prefix + value);
    }

    /** Logs a failed call: prefix + code + separator + message, under tag. */
    public static void logFailure(int code, String prefix, String separator, String message, String tag) {
        // With code 404, prefix "load failed: ", separator ", " and message "timeout", the line
        // reads load failed: 404, timeout.
        AppLog.INSTANCE.logErrorWithTag(tag, prefix + code + separator + message);
    }

    /** Logs the exception's message after the text already in builder, as an error. */
    public static void logError(Throwable e, StringBuilder builder, String tag) {
        // Appends to the caller's builder in place, so reusing that builder repeats the message; a
        // null message is appended as null.
        builder.append(e.getMessage());
        AppLog.INSTANCE.logErrorWithTag(tag, builder.toString());
    }

    /** Logs the exception's message after the text already in builder, as a warning. */
    public static void logWarning(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        AppLog.INSTANCE.logWarnWithTag(tag, builder.toString());
    }

    /** Logs prefix + value without a tag. */
    public static void logUntagged(String prefix, String value) {
        AppLog.INSTANCE.logInfo(prefix + value);
    }

    /** The string resource resId from the app context; expression names the call for the null check. */
    public static String getString(int resId, String expression) {
        String text = MarketApplication.getRootContext().getString(resId);
        if (text == null) {
            // For expression "getString(...)" the message reads getString(...) must not be null.
            throw new NullPointerException(expression + " must not be null");
        }
        return text;
    }

    /** The colour resource colorRes resolved with the view's context. */
    public static int getColor(View view, int colorRes) {
        // Uses the view's context rather than the app context, so the colour follows that
        // context's theme; an unknown id throws Resources.NotFoundException.
        return ContextCompat.getColor(view.getContext(), colorRes);
    }

    /** Rejects the null value (0) of an int-coded enum parameter. */
    public static void checkEnumNotNull(int value, String name) {
        // Only 0 is rejected; any other value passes, whether or not the name methods know it.
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /** File list layout: 1 list, 2 grid. */
    public static String displayTypeName(int displayType) {
        switch (displayType) {
            case 1: return "LIST";
            case 2: return "GRID";
            // 0 and any code outside the cases give the text null; for example, 3 gives null.
            default: return "null";
        }
    }

    /** Sub-sort order: 1 ascending, 2 descending. */
    public static String subSortTypeName(int subSortType) {
        switch (subSortType) {
            case 1: return "ASCENDING";
            case 2: return "DESCENDING";
            default: return "null";
        }
    }

    /** Display-size band from the density scale: 1 below 1.0 up to 5 at 1.5 and above. */
    public static String displaySizeName(int displayType) {
        switch (displayType) {
            case 1: return "SMALL";
            case 2: return "DEFAULT";
            case 3: return "LARGE";
            case 4: return "LARGER";
            case 5: return "LARGEST";
            default: return "null";
        }
    }

    /** Rounded-corner type: 1 is all corners. */
    public static String cornerTypeName(int cornerType) {
        // Every value but 1, including 0, yields null.
        return cornerType == 1 ? "ALL" : "null";
    }

    /** Rounded-corner type as it enters the disk cache key. */
    public static String cornerTypeKey(int cornerType) {
        // This returns cornerTypeName's output, so a change to that text changes the cache key
        // too.
        return cornerTypeName(cornerType);
    }
}
