/*
 * A static lookup from binding variable id to name, filled once at class load.
 */
package p8;

import android.util.SparseArray;

/**
 * Names of the binding variable ids that the file transfer bindings use in setVariable.
 */
public final class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<>();

    static {
        names.put(0, "_all");
        names.put(1, "background");
        names.put(2, "fileInfo");
        names.put(3, "editMode");
        names.put(4, "text");
        // Ids 4 and 6 both carry the name text.
        names.put(5, "sortType");
        names.put(6, "text");
    }

    private BrIdNames() {
    }
}
