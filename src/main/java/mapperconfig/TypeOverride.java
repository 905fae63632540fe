/*
 * Serializable holder of a default coercion action, a value-type config, a per-type config array
 * and a map of further overrides.
 */
package mapperconfig;

import type.LogicalType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class TypeOverride implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Number of LogicalType constants, fixed at class load.
     */
    public static final int TYPE_COUNT = LogicalType.values().length;

    public final MutableCoercionConfig valueType;

    public final CoercionAction inclusion;

    public MutableCoercionConfig[] types;

    public Map overrides;

    /**
     * Argument order differs from field order. The array and map references are stored as given,
     * and types and overrides can be reassigned later.
     */
    public TypeOverride(CoercionAction inclusion, MutableCoercionConfig valueType, MutableCoercionConfig[] types,
            HashMap overrides) {
        this.valueType = valueType;
        this.inclusion = inclusion;
        this.types = types;
        this.overrides = overrides;
    }
}
