/*
 * Computes the default feature mask once, in a static initializer, from the defaults that the
 * feature enums report.
 */
package mapperconfig;

/**
 * Holds the default feature mask shared by configuration objects.
 */
public abstract class FeatureSets {

    public final static FeatureMask DEFAULT_FEATURES;

    static {
        int nullHandlingEnabled = 0;
        for (EnumFeature f : EnumFeature.values()) {
            f.isEnabledByDefault();
        }
        for (NullHandlingFeature f : NullHandlingFeature.values()) {
            if (f.isEnabledByDefault()) {
                // Every NullHandlingFeature reports true, so this ORs 1, 2 and 4 into 7. That
                // value goes in the allowed slot, while the other three masks stay 0.
                nullHandlingEnabled |= f.getMask();
            }
        }

        DEFAULT_FEATURES = new FeatureMask(0, 0, nullHandlingEnabled, 0);
    }
}
