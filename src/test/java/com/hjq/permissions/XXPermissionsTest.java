/*
 * Drives one XXPermissions request for CAMERA and READ_CONTACTS on an activity where CAMERA is
 * already granted, and answers the system prompt with a denial. The test then checks that the
 * callback splits the result: CAMERA is reported granted with all false, and READ_CONTACTS is
 * reported denied.
 */
package com.hjq.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XXPermissionsTest {

    @Test
    public void grantedAndDeniedReachTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting CAMERA beforehand is what leaves only READ_CONTACTS for the system prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A one-element array lets the anonymous callback write the flag; it starts true, so a
        // false value proves onGranted set it.
        boolean[] allGranted = {true};

        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        granted.addAll(permissions);
                        allGranted[0] = all;
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        denied.addAll(permissions);
                    }
                });
        // The request is processed through the main looper, so the looper is idled before the
        // prompt is read.
        shadowOf(Looper.getMainLooper()).idle();

        // only the permission not yet held is asked for; the user declines it
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked.requestedPermissions));
        // Feeds the denial back through the activity with the prompt's own request code, as a real
        // permission result would arrive.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(Manifest.permission.CAMERA), granted);
        assertEquals(false, allGranted[0]);
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), denied);
    }
}
