/*
 * Compresses and expands whole byte arrays in memory in zlib format through java.util.zip streams.
 * Failures inside each method's try give null instead of an exception, and the two methods keep no
 * state between calls.
 */
package pelmelix.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public abstract class CompressUtils {
    /**
     * Returns the zlib-compressed form of data, or null if writing fails; a null argument ends in
     * that catch as well.
     */
    public static byte[] deflate(byte[] data)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(output);
        try {
            deflater.write(data);
            // finish writes the remaining compressed data and the trailer into output; without it,
            // toByteArray would return an incomplete stream.
            deflater.finish();
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Close errors are ignored because the result has already been taken or the method is
            // already returning null.
            try {
                output.close();
                deflater.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns null for corrupt input. The buffer is sized to the compressed length, but never less
     * than one byte, so empty input ends as corrupt input.
     */
    public static byte[] inflate(byte[] data)
    {
        // A null argument throws here, before the try, rather than returning null.
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        InflaterInputStream inflater = new InflaterInputStream(input);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[Math.max(data.length, 1)];
            // Reads until -1, appending each chunk; for example, 10 compressed bytes that expand
            // to 40 are read in chunks of at most 10 bytes.
            for (int read = inflater.read(buffer); read != -1; read = inflater.read(buffer)) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                input.close();
                inflater.close();
                output.close();
            } catch (IOException e) {
            }
        }
    }
}
