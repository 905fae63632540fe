package jsontype;

import com.fasterxml.jackson.databind.g_2;
import com.fasterxml.jackson.databind.l;
import com.fasterxml.jackson.databind.p0_2;

import impl.TypeDeserializerImpl;
import impl.TypeSerializerImpl;

import java.util.ArrayList;

/**
 * Builds type serializers and deserializers for a type from its collected subtypes.
 * withDefaultImpl returns a builder using that default class.
 */
public interface TypeResolverBuilder {
    TypeResolverBuilder withDefaultImpl(Class defaultImpl);
    TypeSerializerImpl buildTypeSerializer(p0_2 serializationConfig, l type, ArrayList subtypes);
    TypeDeserializerImpl buildTypeDeserializer(g_2 deserializationConfig, l type, ArrayList subtypes);
}
