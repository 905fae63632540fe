/*
 * Decodes Base64 text into bytes. Whole four-character groups go through a fast path, and any
 * group holding padding or a skipped character is handled one character at a time by a small state
 * machine. Flag bit 0x8 picks the alternate lookup table. Unpadded tails of two or three
 * characters are accepted, while a lone leftover character or half-finished padding raises
 * IllegalArgumentException.
 */
package pelmelix.core;

public abstract class Base64Codec {
	public static byte[] decode(String b64, int flags) {
		return decode(b64.getBytes(), flags);
	}

	public static byte[] decode(byte[] b64, int flags) {
		return decodeRange(b64, 0, b64.length, flags);
	}

	public static byte[] decodeRange(byte[] data, int offset, int count, int flags) {
		// Sized for the longest possible result, three bytes per four characters (count 8 gives
		// 6), and trimmed at the end if padding or skipped characters made it shorter.
		byte[] buf = new byte[(count * 3) / 4];
		int[] table = (flags & 0x8) == 0
					? Base64Tables.DECODE
					: Base64Tables.DECODE_WEBSAFE;
		int limit = offset + count;
		int state = 0;
		int result = 0;
		int idx = 0;

		while (offset < limit) {
			if (state == 0) {
				// decode whole quadruples directly until a padding or skipped character shows up
				while (offset + 4 <= limit) {
					// A negative table entry keeps its sign bit through the shift, so a single
					// test catches padding, skipped and invalid characters alike.
					result = table[(data[offset] & 0xFF)] << 18 | table[(data[(offset + 1)] & 0xFF)] << 12 | table[(data[(offset + 2)] & 0xFF)] << 6 | table[(data[(offset + 3)] & 0xFF)];

					if (result < 0) {
						break;
					}

					buf[(idx + 2)] = ((byte)result);
					buf[(idx + 1)] = ((byte)(result >> 8));
					buf[idx] = ((byte)(result >> 16));
					idx += 3;
					offset += 4;
				}

				if (offset >= limit) {
					break;
				}
			}

			// State counts the sextets gathered so far (0 to 3). State 4 means one padding mark
			// followed two sextets, and state 5 means padding is complete. In every state an entry
			// of -1 is skipped and -2 counts as padding.
			int lookup = table[(data[(offset++)] & 0xFF)];

			switch (state) {
				case 0:
					if (lookup >= 0) {
						result = lookup;
						++state;
					} else if (lookup != -1) {
						throw new IllegalArgumentException("bad base-64");
					}
					break;
				case 1:
					if (lookup >= 0) {
						result = result << 6 | lookup;
						++state;
					} else if (lookup != -1) {
						throw new IllegalArgumentException("bad base-64");
					}
					break;
				case 2:
					if (lookup >= 0) {
						result = result << 6 | lookup;
						++state;
					} else if (lookup == -2) {
						// Two sextets hold 12 bits, and the top 8 are the only byte: sextets 19
						// and 16 give 1232, and 1232 >> 4 = 77.
						buf[(idx++)] = ((byte)(result >> 4));
						state = 4;
					} else if (lookup != -1) {
						throw new IllegalArgumentException("bad base-64");
					}
					break;
				case 3:
					if (lookup >= 0) {
						result = result << 6 | lookup;
						buf[(idx + 2)] = ((byte)result);
						buf[(idx + 1)] = ((byte)(result >> 8));
						buf[idx] = ((byte)(result >> 16));
						idx += 3;
						state = 0;
					} else if (lookup == -2) {
						// Three sextets hold 18 bits, and bits 17..2 form two bytes.
						buf[(idx + 1)] = ((byte)(result >> 2));
						buf[idx] = ((byte)(result >> 10));
						idx += 2;
						state = 5;
					} else if (lookup != -1) {
						throw new IllegalArgumentException("bad base-64");
					}
					break;
				case 4:
					if (lookup == -2) {
						++state;
					} else if (lookup != -1) {
						throw new IllegalArgumentException("bad base-64");
					}
					break;
				case 5:
					if (lookup != -1) {
						throw new IllegalArgumentException("bad base-64");
					}
					break;
			}
		}

		// Input ended mid-group: one sextet cannot form a byte, and one padding mark after two
		// sextets needs a second.
		switch (state) {
			case 1:
				throw new IllegalArgumentException("bad base-64");
			case 2:
				buf[(idx++)] = ((byte)(result >> 4));
				break;
			case 3:
				buf[(idx++)] = ((byte)(result >> 10));
				buf[(idx++)] = ((byte)(result >> 2));
				break;
			case 4:
				throw new IllegalArgumentException("bad base-64");
		}

		if (idx == buf.length) {
			return buf;
		}

		byte[] t = new byte[idx];
		System.arraycopy(buf, 0, t, 0, idx);
		return t;
	}
}
