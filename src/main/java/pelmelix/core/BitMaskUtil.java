/*
 * Extracts two fixed bit fields of an int, bits 3–4 (0x18) and bits 5–6 (0x60).
 */
package pelmelix.core;

public abstract class BitMaskUtil {
	public static final int maskLow(int v) {
		return v & 0x18;
	}

	public static final int maskHigh(int v) {
		return v & 0x60;
	}
}
