/*
 * Base configuration pairing a shared MapperSettings with a long bit set of MapperFeature flags.
 * Both fields are final, so the derived constructors keep one field from an existing config and
 * replace the other. isEnabled tests the bit set. The introspector, type construction and bean
 * lookups read through the settings. Subclasses supply the per-type lookups.
 */
package mapperconfig;

import annotation.FormatValue;
import annotation.IncludeValue;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;

import introspect.AnnotatedClass;
import introspect.BasicClassIntrospector;
import introspect.BeanDescription;
import introspect.MixInResolver;
import introspect.NopAnnotationIntrospector;
import introspect.VisibilityChecker;

import java.io.Serializable;

/**
 * Shared base class for configuration objects passed to (de)serializers.
 */
public abstract class MapperConfigBase
        implements MixInResolver,
        Serializable {
    private static final long serialVersionUID = 2;

    // Touches the shared empty values so that they are initialized with this class.
    static {
        IncludeValue includes = IncludeValue.EMPTY;
        FormatValue format = FormatValue.EMPTY;
    }

    /**
     * Every lookup method here reads through this field, so it must be non-null before any of them
     * is called.
     */
    public final MapperSettings _cfg;
    public final long _mapperFeatures;

    public MapperConfigBase(MapperSettings config, long features) {
        _cfg = config;
        _mapperFeatures = features;
    }

    public MapperConfigBase(MapperConfigBase base) {
        _cfg = base._cfg;
        _mapperFeatures = base._mapperFeatures;
    }

    /**
     * Keeps the features of base but takes new settings; the next constructor does the reverse.
     */
    public MapperConfigBase(MapperConfigBase base, MapperSettings config) {
        _cfg = config;
        _mapperFeatures = base._mapperFeatures;
    }

    public MapperConfigBase(MapperConfigBase base, long mapperFeatures) {
        _cfg = base._cfg;
        _mapperFeatures = mapperFeatures;
    }

    /**
     * Returns the configured annotation introspector, or a no-op one when annotations are disabled.
     */
    public final AnnotationIntrospector getAnnotationIntrospector() {
        if (isEnabled(MapperFeature.USE_ANNOTATIONS)) {
            return _cfg.introspector;
        }
        return NopAnnotationIntrospector.INSTANCE;
    }

    public abstract PropertyConfigBase findConfigOverride(Class<?> t);

    public abstract FormatValue getTypeInfo(Class<?> t);

    public abstract VisibilityChecker findOverride(Class<?> targetType, AnnotatedClass property);

    public final JavaType constructType(Class<?> cls) {
        return _cfg.typeFactory.constructType(cls);
    }

    public abstract boolean isEnabledFor(EnumFeature f);

    public final boolean isEnabled(MapperFeature f)
    {
        // A feature is on when any bit of its long mask is set. For example, a mask of 8 with
        // _mapperFeatures 12 gives 12 & 8 = 8, so the result is true.
        long mask = f.getLongMask();
        return (_mapperFeatures & mask) != 0L;
    }

    public final void checkConfig() {
        // Has no effect other than the NullPointerException that getClass raises when _cfg is
        // null.
        _cfg.getClass();
    }

    /**
     * Requires the settings' class introspector to be a BasicClassIntrospector; any other type
     * throws ClassCastException before the lookup.
     */
    public final BeanDescription findValueSerializer(JavaType t) {
        ((BasicClassIntrospector) _cfg.baseType).getClass();
        // A description from lookupDescription is used when present. Only when that returns null
        // is the class resolved and a new description created, with this config passed as both
        // context arguments.
        BeanDescription description = BasicClassIntrospector.lookupDescription(this, t);
        return description == null
                ? BeanDescription.create(t, this, BasicClassIntrospector.resolveClass(this, t, this))
                : description;
    }

    public final BeanDescription findValueSerializerFor(Class<?> cls) {
        // Turns the raw class into a JavaType through the settings' type factory, then follows the
        // same lookup.
        return findValueSerializer(constructType(cls));
    }

    /**
     * ORs the masks of every constant whose isEnabledByDefault is true. For example,
     * NullHandlingFeature gives 1|2|4 = 7 and EnumFeature gives 0. A non-enum class makes
     * getEnumConstants return null, so the length read fails. Enum constants not implementing
     * BitFlag fail the cast.
     */
    public static int enabledMask(Class<?> enumClass) {
        Enum<?>[] values = ((Class<? extends Enum<?>>) enumClass).getEnumConstants();

        int mask = 0;
        for (int i = 0, len = values.length; i < len; ++i) {
            BitFlag flag = (BitFlag) values[i];
            if (flag.isEnabledByDefault()) {
                mask |= flag.getMask();
            }
        }
        return mask;
    }
}
