/*
 * Being in ViewDataBinding's package lets this Java class call that class's protected members;
 * each method is a static pass-through that returns or does exactly what the wrapped call does.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The steps of ViewDataBinding that a data binder mapper runs on a new binding are protected (the
 * generated binding constructor normally runs them); the file transfer mapper reaches them here.
 */
public final class MapperAccess {
    private MapperAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // Returns an array of numBindings slots filled with the views found under root.
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setContainedBinding(ViewDataBinding binding, ViewDataBinding contained) {
        binding.setContainedBinding(contained);
    }
}
