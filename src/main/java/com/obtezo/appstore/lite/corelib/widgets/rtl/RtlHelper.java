/*
 * Declares RtlHelper, a final class with no members.
 */
package com.obtezo.appstore.lite.corelib.widgets.rtl;

public final class RtlHelper {
}
