/*
 * Follows an app update through to the install manager on a mobile network. The test opens the
 * updates entry from "Me", updates all and chooses to wait for Wi-Fi. Then it checks that the
 * install manager lists the waiting task as downloading. Deleting the task through the row's menu
 * and the confirm dialog must remove both the row and the download record, which leaves the page's
 * empty-state text.
 */
package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.usercenter.MarketManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.download.util.DownloadHelper;
import appstore.server.StoreServer;
import testsupport.AppRun;

/** The install manager, from the "Me" tab's install entry. */
@RunWith(RobolectricTestRunner.class)
public class InstallManagerJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        // A mobile network, so the update must offer to wait for Wi-Fi.
        ManageHost.device(ConnectivityManager.TYPE_MOBILE);
        // Version 5 with no installer, so it counts as coming from another source.
        ManageHost.install("com.example.notes", "Notes Plus", 5, null);
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        ManageHost.end();
    }

    /**
     * Every view with this id must be a TextView, or the cast throws.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : ManageHost.visible(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /**
     * The dialog must be showing under the tag, or requireView is called on null.
     */
    private static void tapDialogButton(AppCompatActivity activity, String tag, String button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ManageHost.tapText(dialog.requireView(), button);
        AppRun.idle(500);
    }

    @Test
    public void anUpdateWaitingForWifiIsListedAsDownloadingAndCanBeDeleted() {
        MarketManageFragment me = ManageHost.openMe();
        // on mobile data the run's update of notes waits for Wi-Fi
        AppCompatActivity updates = (AppCompatActivity) ManageHost.start(ManageHost.tap(me, "Update")).get();
        // Waits up to 10 s for the single update row.
        assertTrue(AppRun.waitFor(() -> texts(updates.findViewById(R.id.rv), R.id.tv_name).size() == 1, Duration.ofSeconds(10)));
        // The button's label includes the update's total size in the app's own format.
        ManageHost.tapText(updates.getWindow().getDecorView(), "Update all (2.50KB)");
        AppRun.idle(500);
        tapDialogButton(updates, "UpdateExpandableAdapter", "Wait for Wi-Fi");
        // The download record exists under this key once the wait choice is made.
        assertTrue(AppRun.waitFor(() -> DownloadHelper.getDownloadEventInfo("com.example.notes_12") != null, Duration.ofSeconds(5)));

        AppCompatActivity screen = (AppCompatActivity) ManageHost.start(ManageHost.tap(me, "Install")).get();
        View list = screen.findViewById(R.id.fl);
        assertTrue(AppRun.waitFor(() -> texts(list, R.id.tv_name).contains("Notes Plus"), Duration.ofSeconds(5)));
        // The counter uses full-width parentheses, exactly as the page writes it.
        assertEquals("（1）", texts(list, R.id.tv_downloading_num).get(0));

        // the row's arrow opens "delete task" (the first tap on a freshly built list only takes the
        // row count, as the adapter's selection rule has it); the dialog confirms it
        ManageHost.tap(ManageHost.visible(list, R.id.iv_arrow).get(0));
        ManageHost.tap(ManageHost.visible(list, R.id.iv_arrow).get(0));
        ManageHost.tapText(list, "Delete task");
        AppRun.idle(500);
        // Confirms the deletion in the dialog.
        tapDialogButton(screen, "DownloadedAppDeleteDialog", "DELETE");
        assertTrue(AppRun.waitFor(() -> !texts(list, R.id.tv_name).contains("Notes Plus"), Duration.ofSeconds(5)));
        // Both the list row and the download record must be gone.
        assertTrue(AppRun.waitFor(() -> DownloadHelper.getDownloadEventInfo("com.example.notes_12") == null, Duration.ofSeconds(5)));
        // with the last task gone the page says so
        assertTrue(AppRun.waitFor(() -> texts(screen.getWindow().getDecorView(), R.id.tv_no_data).contains("No downloads"), Duration.ofSeconds(5)));
    }
}
