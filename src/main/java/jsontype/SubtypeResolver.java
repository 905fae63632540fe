package jsontype;

import com.fasterxml.jackson.databind.g_2;
import com.fasterxml.jackson.databind.l;
import com.fasterxml.jackson.databind.p0_2;

import java.util.ArrayList;

import mapperconfig.MapperConfigBase;

import introspect.ActionRequest;
import introspect.ClassInfo;

/**
 * Collects subtypes for serialization, deserialization or type-id lookup, and accepts extra
 * NamedType registrations.
 */
public abstract class SubtypeResolver {
    public abstract ArrayList collectSerializationSubtypes(p0_2 serializationConfig, ActionRequest actionRequest, l type);
    public abstract ArrayList collectDeserializationSubtypes(g_2 deserializationConfig, ActionRequest actionRequest, l type);
    public abstract ArrayList collectSubtypesByTypeId(MapperConfigBase mapperConfig, ClassInfo classInfo);
    public abstract void registerSubtypes(NamedType... namedTypeArr);
}
