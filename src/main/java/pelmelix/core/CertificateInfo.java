/*
 * Builds a record of a certificate chain from either a JSON string or a live chain, filling in a
 * timestamp, a version and a signature. The JSON keys come from StringTable lookups done once in
 * the static block. When certificates are present, they are kept as PEM strings, and the first one
 * is handed to CertificateUtils.parseAttestation, which fills in the fields. Otherwise the three
 * fields are read straight from the JSON. Every failure is swallowed, so the fields keep whatever
 * values were set before it, starting from -1, -1 and an empty string.
 */
package pelmelix.core;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertificateInfo {
    
    public static final String keyExtra;
    
    public static final String keyTimestamp;
    
    public static final String keyString;
    
    public static final String keyCode;
    
    public static final String keyCertificates;
    
    public long timestamp = -1;
    
    public int version = -1;
    
    public String signature = "";
    
    /**
     * Holds PEM strings in chain order, first certificate first; it stays null when the input has
     * no certificates key or the chain is null.
     */
    public ArrayList certificates = null;
    
    static {
        keyExtra = StringTable.get(StringTable.KEY_EXTRA);
        keyTimestamp = StringTable.get(StringTable.KEY_TIMESTAMP);
        keyString = StringTable.get(StringTable.KEY_STRING);
        keyCode = StringTable.get(StringTable.KEY_CODE);
        keyCertificates = StringTable.get(StringTable.KEY_CERTIFICATES);
    }
    
    /**
     * Parses json; if the certificates key is present, the list is copied and its first entry is
     * decoded, then the parsed fields are put back into the JSON object.
     */
    public CertificateInfo(String json, String tag) {
        super();
        try {
            JSONObject object = new JSONObject(json);
            if(object.has(CertificateInfo.keyCertificates)) {
                JSONArray array = object.optJSONArray(CertificateInfo.keyCertificates);
                array.length();
                this.certificates = new ArrayList();
                int index = 0;
                while(index < array.length()) {
                    String entry = array.getString(index);
                    this.certificates.add(entry);
                    ++index;
                }
                // Only entry 0 is decoded as X.509 from its PEM text. An empty array makes get(0)
                // throw; the catch below swallows it, so the fields keep their defaults.
                this.loadCertificate(
                    (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(((String)this.certificates.get(0)).getBytes())
                    )
                );
                object.put(CertificateInfo.keyString, this.signature);
                object.put(CertificateInfo.keyCode, this.version);
                object.put(CertificateInfo.keyTimestamp, this.timestamp);
                object.toString();
            } else {
                // With no certificates key, the values are taken as stored; optLong and optInt
                // give 0 for a missing key, so a missing field becomes 0 rather than -1.
                this.timestamp = object.optLong(CertificateInfo.keyTimestamp);
                this.version = object.optInt(CertificateInfo.keyCode);
                this.signature = object.optString(CertificateInfo.keyString);
                object.optString(CertificateInfo.keyExtra);
            }
        } catch(Exception e) {
        }
    }
    
    /**
     * Converts each certificate to PEM but parses only index 0. The list is assigned only after
     * the whole loop succeeds, and a null chain leaves every field at its default.
     */
    public CertificateInfo(Certificate[] chain) {
        super();
        if(chain != null) {
            try {
                Certificate certificate;
                ArrayList list = new ArrayList();
                JSONArray array = new JSONArray();
                int index;
                for(index = 0; index < chain.length; ++index) {
                    certificate = chain[index];
                    byte[] encoded = certificate.getEncoded();
                    Base64.encodeToString(encoded, 2);
                    String pem = CertificateUtils.toPem(certificate);
                    if(index == 0) {
                        this.loadCertificate(((X509Certificate)certificate));
                    }
                    array.put(pem);
                    list.add(pem);
                }
                this.certificates = list;
                JSONObject object = new JSONObject();
                object.put(CertificateInfo.keyCertificates, array);
                object.put(CertificateInfo.keyString, this.signature);
                object.put(CertificateInfo.keyCode, this.version);
                object.put(CertificateInfo.keyTimestamp, this.timestamp);
                object.toString();
            } catch(Exception e) {
            }
        }
    }
    
    /**
     * Passes this object to CertificateUtils.parseAttestation to be filled in; any exception is
     * dropped, leaving the fields as they were.
     */
    public final void loadCertificate(X509Certificate certificate) {
        try {
            CertificateUtils.parseAttestation(certificate, this);
        } catch(Exception e) {
        }
    }
}
