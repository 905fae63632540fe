/*
 * Immutable bundle of the eleven values a MapperConfigBase reads: introspection, naming, type
 * construction, subtype handling, date format, locale, time zone and attributes. Every field is
 * final and is set once by the constructor, which stores the references it is given.
 */
package mapperconfig;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import introspect.AccessorNamingProvider;
import introspect.ClassIntrospector;
import jsoncore.AttributeSet;
import jsontype.ClassFilter;
import jsontype.TypeResolverBuilder;
import type.TypeFactory;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class MapperSettings implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Shared UTC constant. The constructor never falls back to it, so timeZone holds whatever the
     * caller passes, null included.
     */
    public static final TimeZone UTC_ZONE;

    static {
        UTC_ZONE = TimeZone.getTimeZone("UTC");
    }

    public final AccessorNamingProvider typeResolver;
    /**
     * Cast to BasicClassIntrospector by MapperConfigBase.findValueSerializer, so other
     * implementations fail there.
     */
    public final ClassIntrospector baseType;
    public final TypeFactory typeFactory;
    /**
     * Returned by MapperConfigBase.getAnnotationIntrospector only while USE_ANNOTATIONS is on.
     */
    public final AnnotationIntrospector introspector;
    public final DateFormat dateFormat;
    public final TypeResolverBuilder subtypeResolver;
    public final Locale locale;
    public final TimeZone timeZone;
    public final PropertyNamingStrategy namingStrategy;
    public final AttributeSet attributes;
    public final ClassFilter accessorNaming;

    /**
     * Parameter order differs from field declaration order, so callers must follow this signature.
     * Each argument goes to the field of the same name.
     */
    public MapperSettings(
            ClassIntrospector baseType, AnnotationIntrospector introspector,
            PropertyNamingStrategy namingStrategy, TypeFactory typeFactory, TypeResolverBuilder subtypeResolver,
            DateFormat dateFormat, Locale locale, TimeZone timeZone,
            AttributeSet attributes, ClassFilter accessorNaming,
            AccessorNamingProvider typeResolver) {
        this.baseType = baseType;
        this.introspector = introspector;
        this.namingStrategy = namingStrategy;
        this.typeFactory = typeFactory;
        this.subtypeResolver = subtypeResolver;
        this.dateFormat = dateFormat;
        this.locale = locale;
        this.timeZone = timeZone;
        this.attributes = attributes;
        this.accessorNaming = accessorNaming;
        this.typeResolver = typeResolver;
    }
}
