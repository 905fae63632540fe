package jsontype;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializationConfig;

import java.util.ArrayList;

import mapperconfig.MapperConfigBase;

import introspect.ActionRequest;
import introspect.ClassInfo;

/**
 * Collects subtypes for serialization, deserialization or type-id lookup, and accepts extra
 * NamedType registrations.
 */
public abstract class SubtypeResolver {
    public abstract ArrayList collectSerializationSubtypes(SerializationConfig serializationConfig, ActionRequest actionRequest, JavaType type);
    public abstract ArrayList collectDeserializationSubtypes(DeserializationConfig deserializationConfig, ActionRequest actionRequest, JavaType type);
    public abstract ArrayList collectSubtypesByTypeId(MapperConfigBase mapperConfig, ClassInfo classInfo);
    public abstract void registerSubtypes(NamedType... namedTypeArr);
}
