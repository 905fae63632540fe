/*
 * Installs racer signed with an arbitrary four-byte signature at version code 200, then taps
 * Update on its detail page. The test finds the UpdateSignMismatchDialog among the page's
 * fragments, taps OK and expects an ACTION_DELETE intent for the package. Each test gets its own
 * server and device setup, and tearDown stops services before the server.
 */
package com.obtezo.appstore.lite.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.fragment.app.Fragment;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.download.dialog.UpdateSignMismatchDialog;
import com.obtezo.appstore.lite.manage.ManageHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;
import testsupport.DetailDownload;

/** The signature-mismatch prompt offers to uninstall the installed app. */
@RunWith(RobolectricTestRunner.class)
public class PromptJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        DetailDownload.device();
    }

    @After
    public void tearDown() {
        AppServices.stop();
        server.stop();
    }

    @Test
    public void updateSignedByAnotherKeyAsksToUninstallFirst() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.racer";
        other.setLongVersionCode(200);
        // This signature is deliberately arbitrary, so it does not match the signer of the update
        // the store offers.
        other.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        AppRun.startAgreed();

        AppDetailActivity page = DetailDownload.open("com.example.racer");
        DetailDownload.tapButton(page, "Update");
        // The idle lets the tap's work post the dialog before the fragments are read.
        AppRun.idle(100);
        UpdateSignMismatchDialog prompt = null;
        // The dialog is matched by type among the page's fragments. prompt stays null, and
        // assertNotNull fails, when none was shown.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateSignMismatchDialog) prompt = (UpdateSignMismatchDialog) f;
        }
        assertNotNull(prompt);
        ManageHost.tapText(prompt.requireView(), "OK");
        AppRun.idle(1000);
        Intent uninstall = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The data string must name exactly the installed package, so the uninstall targets racer.
        assertEquals("package:com.example.racer", uninstall.getDataString());
    }
}
