/*
 * Points at the same SparseArray object as BrIdNames.names, so a change to either shows in both.
 */
package binding;

import android.util.SparseArray;

import p8.BrIdNames;

/**
 * Names of the app's binding variable ids; the app has one set of ids, shared with the file
 * transfer layouts.
 */
public final class BindingBrIds {
    public static final SparseArray<String> brIds = BrIdNames.names;

    private BindingBrIds() {
    }
}
