/*
 * Wraps a string as a JSON text node of type 9, comparing and hashing by that string and writing
 * it as a JSON string, or as null when it is null. binaryValue reads the text as Base64 with the
 * default codec through q. A Base64 decoding failure becomes a ValueException, and every other
 * throwable is rethrown unchanged.
 */
package json.node;

import app.error.ValueException;
import buffer.BytesBuilder;
import com.fasterxml.jackson.databind.SerializerProvider;
import core.Base64Codec;
import core.Base64Codecs;
import core.JsonToken;
import core.JsonWriter;
import ipc.migrate.StringUtils2;

import java.util.Objects;

// id为9
public final class TextNode extends ValueNode
{
	private static final long serialVersionUID = 2L;

	/**
	 * Shared node holding the empty string.
	 */
	public final static TextNode c = new TextNode("");

	public final String b_2;

	public TextNode(String b_2) {
		this.b_2 = b_2;
	}

	@Override
	public final JsonToken c() {
		return JsonToken.VALUE_STRING;
	}

	@Override
	public final int n() {
		return 9;
	}
	
	@Override
	public final boolean equals(Object o)
	{
		if (o == this) return true;
		if (o == null) return false;
		if (o instanceof TextNode) {
			// Objects.equals treats two nodes that both hold null as equal.
			return Objects.equals(((TextNode) o).b_2, b_2);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(b_2);
	}
	
	@Override
	public final String asText() {
		return b_2;
	}

	@Override
	public final byte[] binaryValue()
	{
		return q(Base64Codecs.DEFAULT);
	}

	/*
	/**********************************************************
	/* Serialization methods
	/**********************************************************
	 */

	@Override
	public final void serialize(JsonWriter jg, SerializerProvider provider)
	{
		if (b_2 == null) {
			jg.writeNull();
		}
		else {
			jg.writeString(b_2);
		}
	}

    @Override
	public final String textValue() {
		return b_2;
	}

	public final byte[] q(Base64Codec b64variant) {
	    try {
            String str = b_2.trim();
            // Decoded size is estimated as three bytes per four characters plus four; the value is
            // then clamped to 16..65536. For 100 characters, 25*3+4 = 79; for 8 characters, 6+4 =
            // 10 rises to 16.
            int padding = (str.length() >> 2) * 3 + 4;
            BytesBuilder builder = new BytesBuilder(null, Math.max(16, Math.min(0x10000, padding)));
            try {
                b64variant.decode(str, builder);
            } catch (IllegalArgumentException iae) {
                // Only IllegalArgumentException from decoding is wrapped, with the trimmed text
                // attached to the ValueException.
                final String msg = StringUtils2.concatTwo("Cannot access contents of TextNode as binary due to broken Base64 encoding: ", iae.getMessage());

                throw new ValueException(null, msg, str);
            }
            return builder.toBytes();
        } catch (Throwable t) {
	        // rethrow never returns; the throw keyword only tells the compiler that this path
	        // ends.
	        throw rethrow(t);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked after erasure, so the original throwable is
        // thrown as is.
        throw (T) thrown;
    }
}
