/*
 * Makes getPackageArchiveInfo report signatures under Robolectric. The parse is delegated to
 * Robolectric with the signature flags removed. The APK is then opened as a verifying JarFile and
 * every non-META-INF entry is read, which lets the JDK check it against the v1 signature. The
 * certificates of the first signed entry become the package's signatures. Any unsigned or altered
 * entry, any I/O error or any encoding error makes the whole result null.
 */
package testsupport;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Test host: Android reads an APK's signing certificates natively (StrictJarFile, mapped files),
 * which Robolectric can't run, so getPackageArchiveInfo with GET_SIGNATURES returns null for every
 * APK. This parses the package as Robolectric does and takes the signatures from the JDK's check
 * of the APK's v1 (JAR) signature; an unsigned or altered APK gives null, as on a device.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowApkPackageManager extends ShadowApplicationPackageManager {

    @Override
    @Implementation
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        // Splits out the signature flags. For flags = GET_META_DATA | GET_SIGNATURES,
        // signatureFlags is GET_SIGNATURES, and super is called with GET_META_DATA only.
        int signatureFlags = flags & (PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES);
        PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~signatureFlags);
        // When no signatures were asked for, or the parse failed, Robolectric's result is returned
        // as it is.
        if (info == null || signatureFlags == 0) {
            return info;
        }
        Certificate[] certs = v1Certificates(archiveFilePath);
        // A missing signature makes the whole result null, not just the signatures.
        if (certs == null) {
            return null;
        }
        Signature[] signatures = new Signature[certs.length];
        try {
            for (int i = 0; i < certs.length; i++) {
                // Each certificate's encoded bytes become one Signature, in the order the JarFile
                // gives them.
                signatures[i] = new Signature(certs[i].getEncoded());
            }
        } catch (java.security.cert.CertificateEncodingException e) {
            return null;
        }
        info.signatures = signatures;
        return info;
    }

    /** The certificates that signed every entry of the APK, or null if any entry is unsigned or altered. */
    private static Certificate[] v1Certificates(String path) {
        // With verify set to true, the JarFile checks each entry's digest against the signature
        // while the entry is read.
        try (JarFile jar = new JarFile(path, true)) {
            Certificate[] signer = null;
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Directories and META-INF files carry no signature of their own, so they are
                // skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                try (InputStream in = jar.getInputStream(entry)) {
                    // An entry's certificates are only known once it has been read to the end.
                    // Content that has been changed throws a SecurityException, which is caught
                    // below.
                    in.readAllBytes();
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) return null;
                // The first signed entry supplies the signer. Later entries only have to be
                // signed.
                if (signer == null) signer = certs;
            }
            // An APK with no entry outside META-INF leaves signer null, so it is treated as
            // unsigned.
            return signer;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
