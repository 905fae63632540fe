package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean;
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog;
import com.obtezo.appstore.lite.download.service.DownloadInfoBean;
import com.obtezo.appstore.lite.download.service.RuntimeService;
import com.obtezo.appstore.lite.manage.ManageHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** Test helper for the download jobs: the device's state, an app's detail page and its download button. */
public final class DetailDownload {
    private DetailDownload() {
    }

    /** A provisioned device with mounted storage and free space; the app's own services can be bound. */
    public static void device() {
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);
        // the download folder the app resolved once (the first test's files folder in this JVM)
        ShadowStatFs.registerStats(app.storage.StoragePaths.rootDir, 100_000, 100_000, 100_000);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.QUERY_ALL_PACKAGES);
        AppServices.install();
    }

    /** Opens the app's detail page as a card tap does (trackData as the store gives it) and waits for its button. */
    public static AppDetailActivity open(String pkg) {
        AppDetailActivity.commonStart(RuntimeEnvironment.getApplication(),
                new CommonDetailBean("{\"pkg\":\"" + pkg + "\",\"scene\":\"homehot\"}", pkg));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        if (!AppRun.waitFor(() -> a.getBinding().layoutBottomButton.btnDownload.hasOnClickListeners(), Duration.ofSeconds(10))) {
            throw new AssertionError("detail page of " + pkg + " not loaded");
        }
        return a;
    }

    /** The mobile-data prompt the click opened, or null. */
    public static NonWifiDownloadDialog prompt(AppDetailActivity a) {
        AppRun.idle(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NonWifiDownloadDialog && f.isAdded()) return (NonWifiDownloadDialog) f;
        }
        return null;
    }

    /** Taps the download button and answers the mobile-data prompt: continue, or wait for Wi-Fi. */
    public static void download(AppDetailActivity a, boolean goOn) {
        tapButton(a, "Install");
        NonWifiDownloadDialog d = prompt(a);
        if (d == null) throw new AssertionError("no mobile-data prompt");
        ManageHost.tapText(d.requireView(), goOn ? "Download now" : "Wait for Wi-Fi");
        AppRun.idle(100);
    }

    /** Taps the download button by the label it draws ("Install 2.56KB", "Update ..."), which it also gives as its description. */
    public static void tapButton(Activity a, String label) {
        View button = labelled(a.getWindow().getDecorView(), label);
        if (button == null) throw new AssertionError("no button labelled " + label + "... on screen");
        button.performClick();
    }

    private static View labelled(View v, String label) {
        if (!v.isShown()) return null;
        if (v.getContentDescription() != null && v.getContentDescription().toString().startsWith(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = labelled(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean installed(String pkg) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Waits for the package to be installed, delivering the app's service starts meanwhile. */
    public static boolean waitInstalled(String pkg, Duration timeout) {
        return AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            return installed(pkg);
        }, timeout);
    }

    /** Hands a download to the app's runtime service, as an add-download event (2) with the download flag. */
    public static void startInService(DownloadInfoBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuntimeService.class);
        intent.putExtra("extraEventKey", 2);
        intent.putExtra("key_f_download", true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_download_info", bean);
        intent.putExtra("key_download_info_bundle", bundle);
        RuntimeEnvironment.getApplication().startForegroundService(intent);
    }
}
