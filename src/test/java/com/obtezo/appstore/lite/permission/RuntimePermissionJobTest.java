/*
 * Drives the picture-permission flow from the add-wish form: a tap on the picture tile, with
 * all-files access refused, starts RequestPermissionActivity. The test builds that screen from the
 * captured intent and feeds it a permission result the way the system would. The helpers share the
 * static Robolectric application, so a grant made by answer() stays in place for the rest of that
 * test. A grant must lead to the picker, a plain denial closes the screen quietly, and a denial
 * the system will no longer ask about keeps the screen open on a dialog that leads to the app's
 * settings.
 */
package com.obtezo.appstore.lite.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obtezo.appstore.lite.wishlist.AddWishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppRun;
import testsupport.OnScreen;

/** The picture permission, asked by RequestPermissionActivity when a screen wants a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RuntimePermissionJobTest {
    /**
     * The only permission the screen is expected to request; answer() asserts that it is the first
     * one asked for.
     */
    private static final String IMAGES = Manifest.permission.READ_MEDIA_IMAGES;

    /** The add-wish screen's picture tile, without all-files access, opens the permission screen. */
    private static RequestPermissionActivity askFromAddWish(AddWishListActivity[] form) {
        // the device's shared storage, and no all-files access for the app
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_ERRORED for the manage-external-storage op means the app has no all-files access,
        // which is what makes the form go through the permission screen.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The form is returned through the one-element array because the caller later checks which
        // activities the form itself started, while the method's return value is the permission
        // screen.
        form[0] = Robolectric.buildActivity(AddWishListActivity.class).setup().get();
        // the strip's add tile, a picture without words
        form[0].getBinding().imageList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Takes the next queued started intent; it must be the permission screen, otherwise the
        // tile went straight to the picker.
        Intent started = shadowOf(form[0]).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent so the screen gets the same extras the form sent.
        RequestPermissionActivity screen = Robolectric.buildActivity(RequestPermissionActivity.class, started).setup().get();
        // Lets the screen's posted work run, so its permission request is on record before
        // answer() reads it.
        AppRun.idle(100);
        return screen;
    }

    private static void answer(RequestPermissionActivity screen, int result) {
        // The request the screen last made through the shadow; its request code is echoed back so
        // the screen accepts the result.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(IMAGES, asked.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant goes into the shadow before the callback, so any permission check the
            // screen makes while handling the result sees it as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IMAGES);
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        AppRun.idle(100);
    }

    /** The actions of the activities started for a result since the last look. */
    private static List<String> startedForResult(Activity activity) {
        List<String> actions = new ArrayList<>();
        // Drains the queue of started-for-result intents, so a second call sees only those started
        // since the first.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            actions.add(next.intent.getAction());
        }
        return actions;
    }

    @Test
    public void grantedOpensThePicker() {
        AppRun.startAgreed();
        AddWishListActivity[] form = new AddWishListActivity[1];
        RequestPermissionActivity screen = askFromAddWish(form);
        answer(screen, PackageManager.PERMISSION_GRANTED);

        assertTrue(screen.isFinishing());
        assertTrue(startedForResult(form[0]).contains(Intent.ACTION_PICK));
    }

    @Test
    public void deniedClosesWithoutPickerAndDeniedForGoodLeadsToSettings() {
        AppRun.startAgreed();
        AddWishListActivity[] form = new AddWishListActivity[1];
        RequestPermissionActivity screen = askFromAddWish(form);
        // With the rationale still showing, the denial counts as a single refusal: the screen
        // closes with no settings dialog and no picker.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(IMAGES, true);
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertTrue(screen.isFinishing());
        assertNull(OnScreen.inDialog(screen, "Go to settings"));
        assertFalse(startedForResult(form[0]).contains(Intent.ACTION_PICK));

        // The same form array is reused, so the second screen's results are checked against the
        // new form.
        screen = askFromAddWish(form);
        // No rationale after a denial means the user refused for good, so the screen stays open
        // and offers the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(IMAGES, false);
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertFalse(screen.isFinishing());
        OnScreen.tapInDialog(screen, "Go to settings");
        // The settings page is started for a result from the permission screen, not from the form,
        // and the screen finishes after the tap.
        assertTrue(startedForResult(screen).contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertTrue(screen.isFinishing());
    }
}
