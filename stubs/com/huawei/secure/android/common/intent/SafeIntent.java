/*
 * Stands in for Huawei secure's SafeIntent (com.huawei.secure.android.common.intent), which no
 * registry serves: a small working replacement written from its callers. A copy of an intent that
 * tells whether its extras can be read; extras that can't be unpacked (a crafted parcel, a class
 * that isn't there) would otherwise throw in the reader.
 */
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {

    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /** True when reading the extras throws. */
    public boolean hasIntentBomb() {
        try {
            getStringExtra("ANYTHING");
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
