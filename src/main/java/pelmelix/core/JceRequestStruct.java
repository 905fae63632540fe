/*
 * Holds a JCE-serialized record of eight tagged fields, 0 to 7. Only tag 0 is required when
 * reading, and it is always written. Every other field is written only when it is non-null or
 * non-zero, so a reader that finds a tag absent keeps its default.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class JceRequestStruct extends JceStruct {
	/**
	 * These static objects are type prototypes for the stream's read calls. The map holds one
	 * Integer key mapped to a list of byte arrays, which tells the reader the key and element
	 * types.
	 */
	static byte[] EMPTY_BYTES_A;
	static byte[] EMPTY_BYTES_B;
	static Map DEFAULT_MAP;

	public int resultCode = 0;
	public byte[] payload = null;
	public String message = "";
	public byte[] signature = null;
	public long timestamp = 0;
	public Map extras = null;
	public int flagG = 0;
	public int flagH = 0;

	static {
		EMPTY_BYTES_A = new byte[1];
		EMPTY_BYTES_A[0] = 0;
		EMPTY_BYTES_B = new byte[1];
		EMPTY_BYTES_B[0] = 0;
		DEFAULT_MAP = new HashMap();

		Integer key = Integer.valueOf(0);
		ArrayList content = new ArrayList();
		content.add(new byte[] {0});
		DEFAULT_MAP.put(key, content);
	}

	@Override
	public JceStruct newInit() {
		return new JceRequestStruct();
	}

	@Override
	public void readFrom(JceInputStream in) {
		// Scalar reads pass in the current field value, which the stream returns when an optional
		// tag is absent.
		this.resultCode = in.read(this.resultCode, 0, true);
		this.payload = in.read(EMPTY_BYTES_A, 1, false);
		this.message = in.readString(2, false);
		this.signature = in.read(EMPTY_BYTES_B, 3, false);
		this.timestamp = in.read(this.timestamp, 4, false);
		this.extras = (Map)in.read(DEFAULT_MAP, 5, false);
		this.flagG = in.read(this.flagG, 6, false);
		this.flagH = in.read(this.flagH, 7, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.resultCode, 0);
		if (this.payload != null) { out.write(this.payload, 1); }
		if (this.message != null) { out.write(this.message, 2); }
		if (this.signature != null) { out.write(this.signature, 3); }
		// A timestamp of 0 is not written, and a reader that finds tag 4 absent keeps its own
		// value.
		if (this.timestamp != 0) { out.write(this.timestamp, 4); }
		if (this.extras != null) { out.write(this.extras, 5); }
		if (this.flagG != 0) { out.write(this.flagG, 6); }
		if (this.flagH != 0) { out.write(this.flagH, 7); }
	}
}
