/*
 * Computes certificate hashes with CertHash, either for an installed package through
 * PackageManager or for an APK file through JarFile. readEntryCertificates reads a jar entry to
 * its end before asking for its certificates, and getApkCertHashes applies it to
 * AndroidManifest.xml. getSignerHash returns an empty string on failure; getApkCertHashes lets
 * only the JarFile open error through.
 */
package pelmelix.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public abstract class SignatureUtils {
    /**
     * Looks up the package's uid, takes the first package listed for that uid (which can differ
     * from packageName when the uid is shared) and hashes its first signature, parsed as X.509;
     * flag 64 is GET_SIGNATURES. Any failure gives "".
     */
    public static String getSignerHash(Context context, String packageName)
    {
        ByteArrayInputStream stream = null;
        String hash;
        try {
            PackageManager packageManager = context.getPackageManager();
            Signature signature = packageManager.getPackageInfo(packageManager.getPackagesForUid(context.getPackageManager().getApplicationInfo(packageName, 0).uid)[0], 64).signatures[0];
            stream = new ByteArrayInputStream(signature.toByteArray());
            hash = CertHash.hash(((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(stream)).getEncoded());
        } catch (Throwable e) {
            hash = "";
            // A null stream means the failure came before it was opened, so there is nothing to
            // close.
            if (stream == null) {
                return hash;
            }
        }
        try {
            stream.close();
        } catch (Throwable e) {
        }
        return hash;
    }

    /**
     * buffer is only scratch space for reading; the caller chooses its size.
     */
    public static Certificate[] readEntryCertificates(JarFile jarFile, JarEntry entry, byte[] buffer)
    {
        Certificate[] certificates = null;
        InputStream stream = null;
        try {
            stream = jarFile.getInputStream(entry);
            // Reads the entry to its end and discards the bytes, because JarEntry.getCertificates
            // returns signers only after the entry has been fully read.
            do {
            } while (stream.read(buffer, 0, buffer.length) != -1);
            if (entry != null) {
                certificates = entry.getCertificates();
            }
        } catch (IOException e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                }
            }
            return null;
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                }
            }
            throw e;
        }
        try {
            stream.close();
        } catch (IOException e) {
        }
        return certificates;
    }

    /**
     * Opening the JarFile can throw IOException to the caller. Once it is open, any Exception
     * leaves the list as collected so far, and the file is closed in finally.
     */
    public static List getApkCertHashes(File apkFile) throws IOException
    {
        ArrayList hashes = new ArrayList();
        JarFile jarFile = new JarFile(apkFile);
        try {
            // With no AndroidManifest.xml entry, getJarEntry returns null, readEntryCertificates
            // throws a NullPointerException, and the catch below returns an empty list.
            Certificate[] certificates = SignatureUtils.readEntryCertificates(jarFile, jarFile.getJarEntry("AndroidManifest.xml"), new byte[8192]);
            if (certificates != null) {
                int count = certificates.length;
                int index = 0;
                while (index < count) {
                    Certificate certificate = certificates[index];
                    hashes.add(CertHash.hash(certificate.getEncoded()));
                    index++;
                }
            }
        } catch (Exception e) {
        } finally {
            jarFile.close();
        }
        return hashes;
    }
}
