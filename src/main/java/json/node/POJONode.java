package json.node;

import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import core.JsonToken;
import core.JsonWriter;

import java.util.Objects;

// id为8
public final class POJONode extends ValueNode
{
	private static final long serialVersionUID = 2L;

	/**
	 * The wrapped value, stored as a "raw" Object; the serialization
	 * method is chosen based on its type.
	 */
	public final Object b;
	
	public POJONode(Object b) {
		this.b = b;
	}

	@Override
	public final JsonToken c() {
		return JsonToken.VALUE_EMBEDDED_OBJECT;
	}

	@Override
	public final int n() { 
		return 8;
	}
	
	@Override
	public final String asText() {
		// A wrapped null gives the four-letter text "null", not a Java null.
		return (b == null) ? "null" : b.toString();
	}
	
	@Override
	public final boolean equals(Object o)
	{
		if (o == this) return true;
		if (o == null) return false;
		if (o instanceof POJONode) {
			POJONode other = (POJONode) o;
			// Two nodes that both wrap null are equal. This agrees with hashCode, which gives 0
			// for null.
			if (b == null) {
				// 这时需要两个都为null
				return other.b == null;
			}
			return b.equals(other.b);
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		return Objects.hashCode(b);
	}

	@Override
	public final byte[] binaryValue() {
		// This returns the wrapped array itself, so writes to it change this node. Any other
		// wrapped type gives null.
		if (b instanceof byte[]) {
			return (byte[]) b;
		}
		return null;
	}

	/*
	/**********************************************************
	/* Serialization methods
	/**********************************************************
	 */

	@Override
	public final void serialize(JsonWriter jg, SerializerProvider provider)
	{
		// Values that can serialize themselves are written directly; only other values need a
		// serializer looked up from the provider.
		if (b == null) {
			provider.t(jg);
		}
		else if (b instanceof JsonSerializable) {
			((JsonSerializable) b).serialize(jg, provider);
		}
		else {
			// any other value is written by the serializer found for its runtime class
			provider.B(b.getClass()).g(b, jg, provider);
		}
	}
}
