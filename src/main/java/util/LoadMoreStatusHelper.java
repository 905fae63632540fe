/*
 * Static helpers that turn 1-based int constants into 0-based indexes and copy leading runs of the
 * sequence 1 to 15; a zero constant raises NullPointerException through throw null.
 */
package util;

public abstract class LoadMoreStatusHelper {
    public static final int[] sequence = new int[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15
    };

    /**
     * Only mode is checked for zero; an intDefValue of 0 simply compares unequal to any non-zero
     * mode.
     */
    public static boolean matches(int mode, int intDefValue) {
        // zero marks an unset value
        if (mode == 0) {
            throw null;
        }
        return mode == intDefValue;
    }

    public static int toIndex(int intDefValue) {
        // zero marks an unset value
        if (intDefValue == 0) {
            throw null;
        }
        // E.g. 3 maps to 2.
        return intDefValue - 1;
    }

    // The same ordinal under the names the callers use.
    public static int getState(int intDefValue) {
        return toIndex(intDefValue);
    }

    public static int getStatus(int intDefValue) {
        return toIndex(intDefValue);
    }

    public static int toOrdinal(int intDefValue) {
        return toIndex(intDefValue);
    }

    public static int parseResult(int intDefValue) {
        return toIndex(intDefValue);
    }

    public static int toDisplayTypeValue(int intDefValue) {
        return toIndex(intDefValue);
    }

    /**
     * Returns the first size values, e.g. 3 gives {1, 2, 3}; a size above 15 makes arraycopy throw
     * IndexOutOfBoundsException, and a negative size fails when the array is allocated.
     */
    public static int[] copyPrefix(int size) {
        int[] result = new int[size];
        System.arraycopy(sequence, 0, result, 0, size);
        return result;
    }

    public static int[] getSubSortIndexes(int size) {
        return copyPrefix(size);
    }
}
