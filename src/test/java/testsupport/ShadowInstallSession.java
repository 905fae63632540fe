/*
 * Acts as the system installer for a PackageInstaller session. openWrite collects every byte
 * written into one buffer. commit() saves that buffer as a temporary APK and parses it through the
 * host's PackageManager. On success it installs the package, broadcasts PACKAGE_ADDED and then
 * sends the status intent; on failure it sends STATUS_FAILURE_INVALID. Registered session
 * callbacks are told the outcome through posts to the main looper. Writes have to finish before
 * commit(), which reads the buffer once.
 */
package testsupport;

import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Test host: stands where Android's package installer would be for a PackageInstaller session.
 * Robolectric's session drops what is written and reports success without extras; this one keeps
 * the written APK, and on commit parses it, installs the package in the host's PackageManager,
 * broadcasts PACKAGE_ADDED and sends the status (EXTRA_STATUS, EXTRA_PACKAGE_NAME,
 * EXTRA_SESSION_ID) to the committed IntentSender, as the system does. An APK that doesn't parse
 * is refused with STATUS_FAILURE_INVALID.
 */
@Implements(value = PackageInstaller.Session.class)
public class ShadowInstallSession extends ShadowPackageInstaller.ShadowSession {
    /**
     * One buffer per session. Every stream opened on the session appends to it in call order.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    @Override
    @Implementation
    protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) {
        // The name, offset and length are not used; bytes are appended wherever they belong.
        return new OutputStream() {
            @Override
            public void write(int b) {
                written.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                written.write(b, off, len);
            }
        };
    }

    /**
     * Does nothing, because the bytes already live in memory.
     */
    @Override
    @Implementation
    protected void fsync(OutputStream out) {
    }

    @Override
    @Implementation
    protected void commit(IntentSender statusReceiver) {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        int sessionId = sessionId();
        PackageInfo info = null;
        try {
            // The temporary file is kept after commit, because the installed package's source
            // directory points to it.
            File apk = File.createTempFile("session", ".apk");
            Files.write(apk.toPath(), written.toByteArray());
            // The parse goes through the host's PackageManager, so with ShadowApkPackageManager in
            // place an unsigned APK gives null and takes the failure branch.
            info = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (info != null) {
                info.applicationInfo.sourceDir = apk.getPath();
                info.applicationInfo.publicSourceDir = apk.getPath();
            }
        } catch (IOException e) {
            info = null;
        }
        Intent status = new Intent();
        status.putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId);
        if (info == null) {
            status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_INVALID);
            status.putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_PARSE_FAILED_NOT_APK");
        } else {
            // Checked before installing, so EXTRA_REPLACING is true only when some version of the
            // package was already present.
            boolean replacing = isInstalled(pm, info.packageName);
            Shadows.shadowOf(pm).installPackage(info);
            status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
            status.putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, info.packageName);
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", info.packageName, null));
            added.putExtra(Intent.EXTRA_REPLACING, replacing);
            // The PACKAGE_ADDED broadcast goes out before the status is sent to the receiver.
            app.sendBroadcast(added);
        }
        try {
            // A failure to send the status becomes an IllegalStateException, which fails the test.
            statusReceiver.sendIntent(app, 0, status, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
        boolean ok = info != null;
        ShadowPackageInstaller installer = Shadows.shadowOf(pm.getPackageInstaller());
        for (PackageInstaller.SessionCallback cb : installer.getAllSessionCallbacks()) {
            // Each callback is posted to the main looper, so onFinished runs only when the test
            // lets that looper idle.
            new Handler(Looper.getMainLooper()).post(() -> cb.onFinished(sessionId, ok));
        }
    }

    private static boolean isInstalled(PackageManager pm, String pkg) {
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The session id lives in a private field of Robolectric's session shadow, so it is read by
     * reflection. If the field is missing, the result is an IllegalStateException.
     */
    private int sessionId() {
        try {
            Field f = ShadowPackageInstaller.ShadowSession.class.getDeclaredField("sessionId");
            f.setAccessible(true);
            return f.getInt(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
