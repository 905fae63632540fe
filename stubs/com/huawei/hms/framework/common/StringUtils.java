/*
 * Stands in for HMS network-common's StringUtils (com.huawei.hms.framework.common), which no
 * registry serves: a small working replacement written from its callers.
 */
package com.huawei.hms.framework.common;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * A message fit for a log or report: every other letter and digit is masked with '*', so that
     * no address, name or number in it can be read back whole. Null gives "".
     */
    public static String anonymizeMessage(String message) {
        if (message == null) {
            return "";
        }
        char[] chars = message.toCharArray();
        for (int i = 0; i < chars.length; i += 2) {
            if (Character.isLetterOrDigit(chars[i])) {
                chars[i] = '*';
            }
        }
        return new String(chars);
    }
}
