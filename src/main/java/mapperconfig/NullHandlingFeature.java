/*
 * Three kind-1 features, all on by default, whose masks FeatureSets gathers into the default
 * allowed set.
 */
package mapperconfig;

public enum NullHandlingFeature implements ConfigFeature {
    READ_NULL_PROPERTIES,

    WRITE_NULL_PROPERTIES,

    STRIP_TRAILING_BIGDECIMAL_ZEROES;

    /**
     * 1 << ordinal gives 1, 2 and 4 in declaration order, so reordering the constants changes
     * them.
     */
    public final int _mask = 1 << ordinal();

    private NullHandlingFeature() {
    }

    @Override
    public boolean isEnabledByDefault() {
        return true;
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
        return 1;
    }

}
