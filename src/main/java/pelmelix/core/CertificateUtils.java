/*
 * Turns a certificate into PEM text, and reads signature, version and timestamp fields from a JSON
 * object embedded in one extension of an X.509 certificate. The four public constants are filled
 * once at class load from MucManager.decode. parseAttestation looks up the extension by
 * EXTENSION_OID and reads JSON members by the three key constants. The two methods share no state,
 * and parseAttestation writes its results into the CertificateInfo the caller passes.
 */
package pelmelix.core;

import android.util.Base64;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

public abstract class CertificateUtils {
    /**
     * Extension OID handed to getExtensionValue in parseAttestation; the other three constants are
     * the JSON member names read there.
     */
    public static final String EXTENSION_OID;
    public static final String KEY_TIMESTAMP;
    public static final String KEY_SIGNATURE;
    public static final String KEY_VERSION;

    static {
        // Runs once at class initialization, so the values stay fixed afterwards; an exception
        // from decode here makes class initialization fail, and the class becomes unusable.
        EXTENSION_OID = MucManager.decode(MucManager.EXTENSION_OID_CODE);
        KEY_TIMESTAMP = MucManager.decode(MucManager.TIMESTAMP_KEY_CODE);
        KEY_SIGNATURE = MucManager.decode(MucManager.SIGNATURE_KEY_CODE);
        KEY_VERSION = MucManager.decode(MucManager.VERSION_KEY_CODE);
    }

    /**
     * Builds the standard PEM layout: a BEGIN line, base64 body lines of at most 64 characters,
     * and an END line, each ending in a newline.
     */
    public static String toPem(Certificate certificate) throws IOException, CertificateEncodingException
    {
        StringWriter stringWriter = new StringWriter();
        BufferedWriter writer = new BufferedWriter(stringWriter);
        writer.write("-----BEGIN CERTIFICATE-----");
        writer.write("\n");
        // Flag 2 is Base64.NO_WRAP, so the encoder emits one unbroken run of characters and the
        // loop below does the line wrapping.
        byte[] encoded = Base64.encode(certificate.getEncoded(), 2);
        char[] line = new char[64];
        int offset = 0;
        // Each pass copies up to 64 characters into line and writes them with a newline; for
        // example, 100 encoded bytes give a line of 64 and a line of 36, with offset going 0, 64,
        // 128.
        while (offset < encoded.length) {
            int count = 0;
            while ((count != 64) && ((offset + count) < encoded.length)) {
                // Base64 output is plain ASCII, so casting each byte to char keeps the character
                // unchanged.
                line[count] = ((char) encoded[(offset + count)]);
                count++;
            }
            writer.write(line, 0, count);
            writer.write("\n");
            offset += 64;
        }
        writer.write("-----END CERTIFICATE-----");
        writer.write("\n");
        // Closing the BufferedWriter flushes its buffer into the StringWriter; without it,
        // toString could miss the text still held in the buffer.
        writer.close();
        return stringWriter.toString();
    }

    /**
     * Throws when the extension is absent or empty. If no brace pair is found, it returns normally
     * and leaves info unchanged.
     */
    public static void parseAttestation(X509Certificate certificate, CertificateInfo info) throws Exception
    {
        // getExtensionValue returns the DER-encoded octet string wrapping the extension value, or
        // null if the certificate has no such extension.
        byte[] extensionValue = certificate.getExtensionValue(CertificateUtils.EXTENSION_OID);
        if ((extensionValue == null) || (extensionValue.length == 0)) {
            throw new Exception("Couldn't find the keystore attestation extension data.");
        }
        try {
            byte openBrace = "{".getBytes()[0];
            byte closeBrace = "}".getBytes()[0];
            int start = 0;
            int end = 0;
            int index = 0;
            // Walks every byte, keeping the index of the last '{' and the last '}'; for example,
            // '{' at 6 and '}' at 40 give start 6, end 40 and a copy length of 35.
            while (index < extensionValue.length) {
                if (extensionValue[index] != openBrace) {
                    if (extensionValue[index] == closeBrace) {
                        end = index;
                    }
                } else {
                    start = index;
                }
                index++;
            }
            // start > 0 leaves room for the length byte before the object, and start < end
            // requires the brace pair in order; otherwise nothing is parsed.
            if ((start > 0) && (start < end)) {
                // the byte before the JSON object holds its length
                assert extensionValue[start - 1] == end - start + 1;
                int length = (end - start + 1);
                byte[] json = new byte[length];
                System.arraycopy(extensionValue, start, json, 0, length);
                // Decodes with the platform default charset.
                String text = new String(json);
                JSONObject object = new JSONObject(text);
                // getString, getInt and getLong throw JSONException when a key is missing or has
                // the wrong type; the catch below handles it.
                info.signature = object.getString(CertificateUtils.KEY_SIGNATURE);
                info.version = object.getInt(CertificateUtils.KEY_VERSION);
                info.timestamp = object.getLong(CertificateUtils.KEY_TIMESTAMP);
            }
            return;
        } catch (Exception e) {
            // Any failure inside the try, including JSON errors, is rethrown as a new Exception
            // whose message Reporter builds from the stack trace under the tag "C".
            throw new Exception(Reporter.builder("C").append(e.getStackTrace()).toString());
        }
    }
}
