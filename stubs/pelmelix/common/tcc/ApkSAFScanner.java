/*
 * Stands in for the scanning SDK's APK finder over the storage access framework
 * (pelmelix.common.tcc.ApkSAFScanner), which no registry serves: a plain stand-in with the callback
 * the app implements; the app starts no such scan.
 */
package pelmelix.common.tcc;

public final class ApkSAFScanner {
    private ApkSAFScanner() {
    }

    public interface onSAFFoundListener {
        void onSAFFound(String name, String apkPath, long signature);
    }
}
