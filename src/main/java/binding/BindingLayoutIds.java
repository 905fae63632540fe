/*
 * The map is created empty and nothing here fills it, so every lookup by tag returns null.
 */
package binding;

import java.util.HashMap;

/**
 * Root tags ("layout/name_0") of the app module's own data-bound layouts, to their layout ids. The
 * app module has none; the file transfer layouts are in p8.LayoutIdMap.
 */
public final class BindingLayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>();

    private BindingLayoutIds() {
    }
}
