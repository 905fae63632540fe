/*
 * Converts between JCE structs and the bytes sent over the wire. An outgoing struct is
 * JCE-encoded, deflated and then encrypted with TccCryptor under the given key. Incoming bytes go
 * the reverse way: they are decrypted, inflated and then decoded into a struct. On the decrypt
 * path every failure yields null instead of an exception. The Context arguments are accepted but
 * never read here. A null-tolerant string comparison sits alongside.
 */
package pelmelix.core;

import android.content.Context;

import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import pelmelix.common.tcc.TccCryptor;

public abstract class CryptoUtil {
    /**
     * Null or empty input returns null before the cipher is touched. A decryption that throws or
     * returns null also yields null, so callers only need to check for null.
     */
    public static byte[] decryptBytes(Context context, byte[] cryptoKey, byte[] trafficPayload) {
        if (trafficPayload == null || trafficPayload.length == 0) {
            return null;
        }

        try {
            // Calculate decrypted payload.
            trafficPayload = TccCryptor.decrypt(trafficPayload, cryptoKey);
            if (trafficPayload == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // The decrypted data must be zlib-deflated, matching encodeStruct, or inflate returns
        // null.
        byte[] inflated = inflate(trafficPayload);
        return inflated;
    }

    /**
     * Returns null for empty input or for any failure in decryptBytes. The struct argument is the
     * prototype passed to JceSerializer.decode together with isStruct.
     */
    public static JceStruct decryptStruct(Context context, byte[] cryptoKey, byte[] trafficPayload, JceStruct struct, boolean isStruct) {
        if (trafficPayload == null || trafficPayload.length == 0) {
            return null;
        }

        // Calculate decrypted payload.
        byte[] payload = CryptoUtil.decryptBytes(context, cryptoKey, trafficPayload);
        if (payload == null) {
            return null;
        }

        // Calculate jce struct.
        JceStruct object = JceSerializer.decode(payload, struct, isStruct);

        return object;
    }

    /**
     * Shorthand that passes no Context and isStruct false.
     */
    public static JceStruct decryptStruct(byte[] cryptoKey, byte[] trafficPayload, JceStruct struct) {
        return decryptStruct(null, cryptoKey, trafficPayload, struct, false);
    }

    /**
     * Uses the zlib format of DeflaterOutputStream. finish() must run before toByteArray, or the
     * tail of the compressed data would still sit in the deflater's buffer. A write failure
     * returns null.
     */
    private static byte[] deflate(final byte[] data) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream);
        try {
            try {
                deflaterOutputStream.write(data);
                deflaterOutputStream.finish();
                final byte[] byteArray = byteArrayOutputStream.toByteArray();

                return byteArray;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } finally {
            try {
                byteArrayOutputStream.close();
                deflaterOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null struct or when encoding yields null. The bytes are deflated first
     * and then encrypted, which is the order decryptBytes undoes.
     */
    public static byte[] encryptStruct(Context context, byte[] cryptoKey, JceStruct struct) {
        if (struct == null) {
            return null;
        }

        // Calculate bytes.
        final byte[] trafficPayload = encodeStruct(struct);


        if (trafficPayload == null) {
            return null;
        }

        // Calculate encrypted bytes.
        byte[] ret = TccCryptor.encrypt(trafficPayload, cryptoKey);
        return ret;
    }

    public static byte[] encryptStruct(byte[] cryptoKey, JceStruct struct) {
        return encryptStruct(null, cryptoKey, struct);
    }

    /**
     * Orders null before any non-null string: (null, "a") gives -1, ("a", null) gives 1, and two
     * nulls compare equal.
     */
    public static int compareStrings(final String s1, final String s2) {
        if (s1 == null && s2 == null) {

            return 0;
        }
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        return s1.compareTo(s2);
    }

    /**
     * Returns the deflated JCE encoding, or null when the struct is null or compression fails.
     */
    public static byte[] encodeStruct(JceStruct struct) {
        if (struct == null) {

            return null;


        }

        // Calculate jce payload.
        final byte[] jcePayload = JceSerializer.encode(struct);


        // Calculate deflate.
        final byte[] bytes = deflate(jcePayload);

        if (bytes == null) {

            return null;

        }

        return bytes;


    }

    /**
     * Reads the inflater one byte at a time until end of stream. Corrupt or non-zlib input
     * surfaces as an IOException and returns null. The finally block closes all three streams on
     * both paths.
     */
    private static byte[] inflate(final byte[] array) {
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        final InflaterInputStream inflaterInputStream = new InflaterInputStream(byteArrayInputStream);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {

            while (true) {
                try {
                    final int read = inflaterInputStream.read();
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(read);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } finally {
            try {


                byteArrayInputStream.close();
                inflaterInputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e9) {

                e9.printStackTrace();


            }
        }
        // Reached only when the loop ended at end of stream, because the IOException path has
        // already returned.
        final byte[] byteArray = byteArrayOutputStream.toByteArray();


        return byteArray;
    }
}
