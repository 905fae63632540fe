package jsontype;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializationConfig;

import impl.TypeDeserializerImpl;
import impl.TypeSerializerImpl;

import java.util.ArrayList;

/**
 * Builds type serializers and deserializers for a type from its collected subtypes.
 * withDefaultImpl returns a builder using that default class.
 */
public interface TypeResolverBuilder {
    TypeResolverBuilder withDefaultImpl(Class defaultImpl);
    TypeSerializerImpl buildTypeSerializer(SerializationConfig serializationConfig, JavaType type, ArrayList subtypes);
    TypeDeserializerImpl buildTypeDeserializer(DeserializationConfig deserializationConfig, JavaType type, ArrayList subtypes);
}
