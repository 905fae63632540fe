/*
 * Holds a nullable default flag and a fixed-size array of CoercionAction values.
 */
package mapperconfig;

import util.LoadMoreStatusHelper;

import java.io.Serializable;
import java.util.Arrays;

public abstract class CoercionConfigBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Slot count is the length of the array copyPrefix(10) returns, computed once at class load.
     */
    public static final int ACTION_COUNT = LoadMoreStatusHelper.copyPrefix(10).length;

    public final Boolean defaultEnabled;
    public final CoercionAction[] actions;

    public CoercionConfigBase() {
        defaultEnabled = null;
        // All slots start null.
        actions = new CoercionAction[ACTION_COUNT];
    }

    /**
     * Copy constructor
     */
    public CoercionConfigBase(MutableCoercionConfig src) {
        defaultEnabled = src.defaultEnabled;
        // Copies the array, so later writes to src.actions do not reach this config. The length
        // follows src, not ACTION_COUNT.
        actions = Arrays.copyOf(src.actions, src.actions.length);
    }
}
