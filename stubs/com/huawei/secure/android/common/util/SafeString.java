/*
 * Stands in for Huawei secure's SafeString (com.huawei.secure.android.common.util), which no
 * registry serves: a small working replacement written from its callers.
 */
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    /** str.substring(begin, end), or "" when str is null or the range doesn't fit it. */
    public static String substring(String str, int begin, int end) {
        if (str == null || begin < 0 || end > str.length() || begin > end) {
            return "";
        }
        return str.substring(begin, end);
    }
}
