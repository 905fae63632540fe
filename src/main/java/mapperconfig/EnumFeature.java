/*
 * Two kind-0 features, both off by default, each owning one bit.
 */
package mapperconfig;

public enum EnumFeature implements ConfigFeature {

    READ_ENUM_KEYS_USING_INDEX,
    WRITE_ENUMS_TO_LOWERCASE;

    /**
     * The bit comes from declaration order: READ_ENUM_KEYS_USING_INDEX is 1 and
     * WRITE_ENUMS_TO_LOWERCASE is 2. Reordering the constants changes both masks.
     */
    public final int _mask = 1 << ordinal();

    private EnumFeature() {
    }

    @Override
    public boolean isEnabledByDefault() {
        return false;
    }

    @Override
    public int getMask() {
        return _mask;
    }

    @Override
    public boolean enabledIn(int flags) {
        return (flags & _mask) != 0;
    }

    @Override
    public int getKind() {
        return 0;
    }
}
