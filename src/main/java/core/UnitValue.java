/*
 * The singleton no-result value that the coroutine bodies return; it prints as "kotlin.Unit".
 */
package core;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
