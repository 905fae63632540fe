/*
 * Encrypts and decrypts byte arrays in rounds over little-endian 32-bit words, adding one word
 * that holds the plain length. teaEncrypt packs data and key into int arrays, runs the rounds and
 * unpacks them; teaDecrypt undoes the rounds and trims to the stored length. The WithDefaultKey
 * variants take the default key for a null key and otherwise pass the key through sha256Digest, so
 * the same variant has to be used on both sides.
 */
package pelmelix.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * XXTEA 加解密类
 */
public abstract class TeaCipher {

	/**
	 * Packs four bytes per int, low byte first; 1 to 3 leftover bytes go into the next int, e.g. 6
	 * bytes fill ints[0] and the low half of ints[1], so ints needs room for that partial word.
	 */
	private static void bytesToInts(byte[] bytes, int[] ints) {
		int byteIndex = 0;

		int bytesPerInt = bytes.length >> 2;

		for (int intIndex = 0; intIndex < bytesPerInt; intIndex++) {
			ints[intIndex] = bytes[byteIndex] & 0xff;
			ints[intIndex] |= (bytes[byteIndex + 1] & 0xff) << 8;
			ints[intIndex] |= (bytes[byteIndex + 2] & 0xff) << 16;
			ints[intIndex] |= (bytes[byteIndex + 3] & 0xff) << 24;

			byteIndex += 4;
		}

		if (byteIndex < bytes.length) {
			ints[bytesPerInt] = bytes[byteIndex] & 0xff;
			byteIndex += 1;

			for (int s = 8; byteIndex < bytes.length; s += 8) {
				ints[bytesPerInt] |= (bytes[byteIndex] & 0xff) << s;
				byteIndex += 1;
			}
		}

		return;
	}

	/**
	 * 默认密钥
	 */
	public static byte[] getDefaultKey() {
		// KEY_PLACEHOLDER
		return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	private static void intsToBytes(int[] ints, int intLen, byte[] bytes) {

		// Writes min(bytes.length / 4, intLen) full words, then as many low bytes of the next word
		// as still fit; e.g. 5 bytes from 2 words gives one word plus one byte.
		int intByteLen = bytes.length >> 2;
		if (intByteLen > intLen) {
			intByteLen = intLen;
		}

		int pos = 0;

		for (int intIndex = 0; intIndex < intByteLen; intIndex++) {
			bytes[pos] = (byte) (ints[intIndex] & 0xff);
			bytes[pos + 1] = (byte) (ints[intIndex] >>> 8 & 0xff);
			bytes[pos + 2] = (byte) (ints[intIndex] >>> 16 & 0xff);
			bytes[pos + 3] = (byte) (ints[intIndex] >>> 24 & 0xff);

			pos += 4;
		}

		if (intLen > intByteLen) {
			if (pos < bytes.length) {
				bytes[pos] = (byte) (ints[intByteLen] & 0xff);
				pos += 1;
				if (pos < bytes.length) {
					bytes[pos] = (byte) (ints[intByteLen] >>> 8 & 0xff);
					pos += 1;
					if (pos < bytes.length) {
						bytes[pos] = (byte) (ints[intByteLen] >>> 16 & 0xff);
						pos += 1;
						if (pos < bytes.length) {
							bytes[pos] = (byte) (ints[intByteLen] >>> 24 & 0xff);
						}
					}
				}
			}
		}

	}

	/**
	 * Keys longer than 16 bytes are reduced to their SHA-256 digest.
	 */
	public static byte[] sha256Digest(byte[] bytes) {
		// Null keys and keys of 16 bytes or less come back unchanged; a missing algorithm gives
		// null.
		if (bytes != null && bytes.length > 16)
			try {
				MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
				sha256.update(bytes);
				return sha256.digest();
			} catch (NoSuchAlgorithmException e) {
				return null;
			}
		return bytes;
	}

	public static byte[] teaDecrypt(byte[] byteData, byte[] keyData) {
		if (byteData == null || keyData == null || byteData.length == 0) {
			return byteData;
		}

		// The input has to be whole words and at least two of them, one for data and one for the
		// length; any other size gives null.
		if (byteData.length % 4 == 0 && byteData.length >= 8) {
			int vLen = byteData.length >>> 2;
			int[] v = new int[vLen];
			int[] k;

			bytesToInts(byteData, v);

			// Key words round up and are zero-padded to at least four, e.g. a 5-byte key fills two
			// words. The rounds read only k[0] to k[3], because (p & 3) ^ k_index stays in 0 to 3.
			int kLen = keyData.length % 4 == 0 ? keyData.length >>> 2
					: (keyData.length >>> 2) + 1;
			if (kLen < 4) {
				kLen = 4;
			}
			k = new int[kLen];

			for (int i = 0; i < kLen; i++)
				k[i] = 0;

			bytesToInts(keyData, k);

			int n = vLen - 1;

			final int DELTA = -1640531527;

			int z = v[n];
			int y = v[0];

			// Starts at the sum the encrypt loop ends on, rounds times DELTA with int wrap-around,
			// and steps it back to zero, one round per pass.
			int sum = (6 + 52 / vLen) * DELTA;

			while (sum != 0) {
				int k_index = sum >>> 2 & 3;
				int p;

				for (p = n; p > 0; p--) {
					z = v[p - 1];
					y = v[p] -= (y ^ sum) + (k[(p & 3) ^ k_index] ^ z) ^ (z >>> 5 ^ y << 2)
							+ (y >>> 3 ^ z << 4);
				}

				z = v[n];

				y = v[0] -= (y ^ sum) + (k[p & 3 ^ k_index] ^ z) ^ (z >>> 5 ^ y << 2)
						+ (y >>> 3 ^ z << 4);

				sum -= DELTA;

			}

			// the last word holds the plain length
			int bytesLen = v[n];
			// A stored length outside what the n data words can hold gives null; e.g. 12 input
			// bytes allow 0 to 8.
			if (bytesLen < 0 || bytesLen > n << 2) {
				return null;
			}

			byte[] bytes = new byte[bytesLen];
			intsToBytes(v, n, bytes);

			return bytes;

		}

		return null;
	}

	public static byte[] teaDecryptWithDefaultKey(byte[] byteData, byte[] keyData) {

		return teaDecrypt(byteData, keyData == null ? getDefaultKey()
				: sha256Digest(keyData));

	}

	public static byte[] teaEncrypt(byte[] byteData, byte[] keyData) {

		if (byteData == null || keyData == null || byteData.length == 0) {
			return byteData;
		}

		int vLen;

		// One word holds the length, plus enough words for the data: 5 or 8 bytes both give vLen 3
		// and a 12-byte output.
		if (byteData.length % 4 == 0) {
			vLen = (byteData.length >>> 2) + 1;
		} else {
			vLen = (byteData.length >>> 2) + 2;
		}

		int[] v = new int[vLen];

		bytesToInts(byteData, v);

		int n = vLen - 1;

		// the last word holds the plain length
		v[n] = byteData.length;

		int kLen;
		if (keyData.length % 4 == 0) {
			kLen = keyData.length >>> 2;
		} else {
			kLen = (keyData.length >>> 2) + 1;
		}

		if (kLen < 4) {
			kLen = 4;
		}

		int[] k = new int[kLen];

		for (int i = 0; i < kLen; i++) {
			k[i] = 0;
		}

		bytesToInts(keyData, k);

		int DELTA = -1640531527;

		// Fewer rounds as the data grows: 3 words give 6 + 17 = 23 rounds.
		int q = 6 + 52 / vLen;
		int sum = 0;

		int z = v[n];
		int y = v[0];

		while (q-- > 0) {
			sum += DELTA;

			int k_index = sum >>> 2 & 3;
			int p;

			for (p = 0; p < n; p++) {
				y = v[p + 1];
				z = v[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)
						^ (y ^ sum) + (z ^ k[p & 3 ^ k_index]);
			}

			y = v[0];
			z = v[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)
					^ (y ^ sum) + (z ^ k[p & 3 ^ k_index]);

		}

		byte[] bytes = new byte[vLen << 2];
		intsToBytes(v, vLen, bytes);

		return bytes;

	}

	public static byte[] teaEncryptWithDefaultKey(byte[] byteData,
			byte[] keyData) {
		return teaEncrypt(byteData, keyData == null ? getDefaultKey()
				: sha256Digest(keyData));
	}
}
