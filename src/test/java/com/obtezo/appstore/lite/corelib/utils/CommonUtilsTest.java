/*
 * Tests CommonUtils against Robolectric's system services: the consent status kept in
 * Settings.Global, the network checks read from the active network, and the list of installed
 * apps. setUp registers the application with AppContextHolder, since these methods take no context
 * of their own.
 */
package com.obtezo.appstore.lite.corelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.context.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApp(app);
    }

    @Test
    public void consentStatusIsTheOneTheSystemKeeps() {
        // No status from the system: the start falls back to the consent saved in the app.
        assertNull(CommonUtils.getPrivacyProtocolStatus());

        // The key starts unset, which gives null; once the system holds "2", the same string comes
        // back.
        Settings.Global.putString(app.getContentResolver(), CommonUtils.PRIVACY_PROTOCOL_STATUS_KEY, "2");
        assertEquals("2", CommonUtils.getPrivacyProtocolStatus());
    }

    @Test
    public void downloadsWaitForWifiOnlyOnAnotherNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Mobile data is the case in which downloads must wait for Wi-Fi.
        assertTrue(CommonUtils.isMobileNetwork());
        assertTrue(CommonUtils.isWifiRequired());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(CommonUtils.isWifiRequired());
        // The Wi-Fi network reports type 1.
        assertEquals(1, CommonUtils.getNetworkType());

        // With no active network, isNetworkConnected is false and isWifiRequired is false too, so
        // a missing network is not treated as mobile.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(CommonUtils.isNetworkConnected());
        assertFalse(CommonUtils.isWifiRequired());
    }

    @Test
    public void installedListHoldsTheUsersAppsOnlyWithThePermission() {
        // One app without flags and one with FLAG_SYSTEM, to see which of the two the list keeps.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.user", 0));
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.system", ApplicationInfo.FLAG_SYSTEM));

        // Without QUERY_ALL_PACKAGES the list is empty even though both packages are installed.
        assertTrue(CommonUtils.getInstallAppList().isEmpty());

        shadowOf(app).grantPermissions("android.permission.QUERY_ALL_PACKAGES");
        List<String> installed = CommonUtils.getInstallAppList();
        assertTrue(installed.contains("com.example.user"));
        assertFalse(installed.contains("com.example.system"));
        // The app's own package is left out as well.
        assertFalse(installed.contains(app.getPackageName()));
    }

    /**
     * The flags go on applicationInfo, where a system check reads them; packageName is set on both
     * objects so either lookup sees the same name.
     */
    private static PackageInfo packageInfo(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }
}
