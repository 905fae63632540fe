/*
 * Mutable holder of eight per-type settings, all null until assigned. The two Boolean fields can
 * be true, false or null.
 */
package mapperconfig;

import annotation.DefaultTyperValue;
import annotation.FormatValue;
import annotation.IncludeValue;
import annotation.NameStrategyValue;
import annotation.VisibilityValue;

public abstract class PropertyConfigBase {
    public DefaultTyperValue     defaultTyper;
    public IncludeValue    excludes;
    public FormatValue               format;
    public IncludeValue    includes;
    public NameStrategyValue             nameStrategy;

    public Boolean visibleFlag;

    public Boolean enabledFlag;
    public VisibilityValue         visibility;

    public PropertyConfigBase() {
    }

    /**
     * The int argument is not used, so fields start null as with the no-argument constructor.
     */
    public PropertyConfigBase(int i) {
    }
}
