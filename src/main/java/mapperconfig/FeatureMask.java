/*
 * Immutable set of four int bit masks that decides whether a ConfigFeature is on. matches picks
 * the mask by the feature's kind, and withValues gives a changed copy without mutating this one.
 */
package mapperconfig;

import feature.FeatureErrors;

import java.io.Serializable;

public final class FeatureMask implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int enabled;
    public final int disabled;
    public final int allowed;
    public final int defaults;

    public FeatureMask(int en, int dis, int allowed, int defaults) {
        enabled = en;
        disabled = dis;
        this.allowed = allowed;
        this.defaults = defaults;
    }

    /**
     * Kind 0 tests enabled and kind 1 tests allowed; disabled and defaults are not consulted here.
     * Any other kind calls FeatureErrors.fail, and if that returns, throw null raises
     * NullPointerException.
     */
    public final boolean matches(final ConfigFeature feature) {
        switch (feature.getKind()) {
            case 0: return feature.enabledIn(enabled);
            case 1: return feature.enabledIn(allowed);
            default:
                FeatureErrors.fail();
                throw null;
        }
    }

    public final FeatureMask withValues(int en, int dis, int allowed, int defaults) {
        // Returns this when all four values already match, so an unchanged request allocates
        // nothing.
        if (enabled == en && disabled == dis && this.allowed == allowed && this.defaults == defaults) {
            return this;
        }
        return new FeatureMask(en, dis, allowed, defaults);
    }
}
