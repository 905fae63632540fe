/*
 * Feature with a kind code that FeatureMask.matches uses to choose which mask to test.
 */
package mapperconfig;

import feature.Feature;

public interface ConfigFeature extends Feature {

    int getKind();
}
