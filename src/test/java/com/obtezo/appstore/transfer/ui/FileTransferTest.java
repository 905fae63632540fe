/*
 * Walks the file-transfer pages end to end on media files each test makes with MediaFiles: the
 * entry's consent, the list's tabs, sorting, layout, search, details, rename, delete,
 * multi-select, export and import. The list is reached through FileTransferEntryActivity; started
 * and forResult drain Robolectric's started-activity queues, and the intents they catch are
 * replayed into activities built by hand. Export and import hand off through an intent started for
 * a result; the tests answer with a JSON string in the data extra and check the toast, selection
 * state and list that follow. Helpers find and tap views by the text a user would see.
 */
package com.obtezo.appstore.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;
import com.obtezo.appstore.lite.externalapi.transfer.FileTransferEntryActivity;
import com.obtezo.appstore.transfer.adapter.FileListAdapter;
import com.obtezo.appstore.transfer.databinding.GridFileListItemBinding;
import com.obtezo.appstore.transfer.databinding.ListFileListItemBinding;
import com.obtezo.appstore.transfer.view.ContentDialogFragment;
import com.obtezo.appstore.transfer.view.DeleteDialogFragment;
import com.obtezo.appstore.transfer.view.EditDialogFragment;
import com.obtezo.appstore.transfer.view.SortDialogFragment;
import com.obtezo.appstore.transfer.view.TutorialDialogFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import app.filetransfer.FileType;
import appstore.server.StoreServer;
import config.AuthorizationChecker;
import testsupport.AppRun;
import testsupport.MediaFiles;

/** File transfer: from the entry's consent to the list and its actions, on files the run makes. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StoreServer server;
    private ActivityController<FileListActivity> controller;
    private FileListActivity list;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        MediaFiles.install();
        // Each test is a fresh start of the app; the preference files that the JVM's statics kept
        // from an earlier test are the running app's again, and the consent state is read anew.
        for (int i = 0; i < PrefsHelper.cache.size(); i++) {
            PrefsHelper helper = PrefsHelper.cache.valueAt(i);
            Field field = PrefsHelper.class.getField("preferences");
            field.setAccessible(true);
            field.set(helper, app.getSharedPreferences(PrefsHelper.cache.keyAt(i), 0));
        }
        // Consent starts withdrawn; openList gives it with setAuthorizeState(1), and the tests
        // that open pages without it rely on this 0.
        AuthorizationChecker.INSTANCE.authorizeStateValue(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app; MODE_ERRORED makes the list show its
     * no-permission view, MODE_ALLOWED lets it load.
     */
    private void allFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static boolean waitFor(java.util.function.BooleanSupplier check) {
        return AppRun.waitFor(check, Duration.ofSeconds(10));
    }

    /** The next activity the page started by component name. */
    private static Intent started(Activity from) {
        // The one-slot array carries the intent out of the lambda, which cannot assign a local;
        // intents without a component are consumed and skipped, and the wait fails the test after
        // 10 seconds if no component intent comes.
        Intent[] found = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null) found[0] = i;
            return found[0] != null;
        }));
        return found[0];
    }

    /** The next intent of the given action that the page started for a result, or null. */
    private static Intent forResult(Activity from, String action) {
        // Each non-matching intent is taken off the queue and lost; null once the queue is empty,
        // which exportAll uses to show no hand-off was started.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(i.intent.getAction())) return i.intent;
        }
        return null;
    }

    /**
     * Idles first so a dialog shown by the last tap is committed; the unchecked cast trusts the
     * caller's type, and null means nothing has the tag, which the cancel checks assert.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, String tag) {
        AppRun.idle(100);
        @SuppressWarnings("unchecked") T f = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    /** The list as it opens from the entry (consent given before, access to all files on). */
    private FileListActivity openList(int shown) {
        // Consent given, all-files access allowed and the installed-apps permission granted, the
        // three things the entry test obtains step by step, so here the entry goes straight to the
        // list.
        AuthorizationChecker.INSTANCE.setAuthorizeState(1);
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        FileTransferEntryActivity entry = Robolectric.buildActivity(FileTransferEntryActivity.class).setup().get();
        return showList(started(entry), shown);
    }

    /**
     * The tutorial dialog may or may not show, so it is walked through Next and Done only when
     * present; the wait then expects the given number of rows on the opening tab.
     */
    private FileListActivity showList(Intent intent, int shown) {
        controller = Robolectric.buildActivity(FileListActivity.class, intent).setup();
        list = controller.get();
        TutorialDialogFragment tutorial = shown(list, "tag_tutorial_dialog");
        if (tutorial != null) {
            tap(dialog(tutorial), list.getString(R.string.transfer_tutorial_next));
            tap(dialog(tutorial), list.getString(R.string.transfer_tutorial_done));
        }
        assertTrue(waitFor(() -> list.adapter.getItemCount() == shown));
        return list;
    }

    /** The shown view that reads the text, as a user finds it on the screen. */
    private static View text(View root, String text) {
        // findViewsWithText matches text that contains the words, ignoring case, so an exact and
        // visible match is picked; the cast assumes each match is a TextView.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no \"" + text + "\" on screen");
    }

    /** Taps the text: the touch goes to the text or the nearest clickable view around it. */
    private static void tap(View root, String text) {
        View v = text(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppRun.idle(100);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View dialog(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The row as the list lays it out on the screen. */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        AppRun.idle(100);
        // findViewHolderForAdapterPosition gives null for a row not laid out, hence the short idle
        // first.
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static String name(RecyclerView rv, int position) {
        // The holder's binding is the grid or the list item binding, depending on the layout in
        // use; both have fileName.
        Object binding = ((FileListAdapter.MyViewHolder) row(rv, position)).binding;
        TextView name = binding instanceof GridFileListItemBinding ? ((GridFileListItemBinding) binding).fileName
                : ((ListFileListItemBinding) binding).fileName;
        return name.getText().toString();
    }

    private static void images() throws Exception {
        // Three photos, a video and a document, each with a size and a timestamp; by timestamp the
        // photos run a.jpg, c.jpg, b.jpg, the newest-first order the list opens in.
        MediaFiles.add("DCIM/a.jpg", 300, 1_700_000_300L);
        MediaFiles.add("DCIM/b.jpg", 100, 1_700_000_100L);
        MediaFiles.add("DCIM/c.jpg", 200, 1_700_000_200L);
        MediaFiles.add("Movies/clip.mp4", 400, 1_700_000_400L);
        MediaFiles.add("Documents/report.pdf", 500, 1_700_000_500L);
    }

    @Test
    public void entryAsksConsentThenOpensTheList() throws Exception {
        images();
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        // With access withdrawn and consent at 0 from setUp, the entry shows WelcomeDialog; its
        // right button is the agreement.
        FileTransferEntryActivity entry = Robolectric.buildActivity(FileTransferEntryActivity.class).setup().get();
        AppRun.idle(100);
        for (Fragment f : entry.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && "WelcomeDialog".equals(f.getTag())) {
                f.requireView().findViewById(R.id.tv_right_button).performClick();
            }
        }
        AppRun.idle(100);
        // the installed-apps permission: the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(entry).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // 0 is PERMISSION_GRANTED; the result is delivered by hand because Robolectric does not
        // answer permission requests.
        entry.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent next = started(entry);
        assertEquals(FileListActivity.class.getName(), next.getComponent().getClassName());

        controller = Robolectric.buildActivity(FileListActivity.class, next).setup();
        list = controller.get();
        // The list opens but shows its no-permission view until all-files access is on.
        assertEquals(View.VISIBLE, list.binding.noPermissionView.getRoot().getVisibility());
        list.binding.noPermissionView.addPermission.performClick();
        Intent settings = forResult(list, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // Pause, allow, result, resume: the list finds access on its return; the settings page
        // answers RESULT_CANCELED, as a back press does.
        controller.pause();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(list).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        // Three rows, the Photos tab's three pictures, and the no-permission view hidden.
        assertTrue(waitFor(() -> list.adapter.getItemCount() == 3));
        assertEquals(View.GONE, list.binding.noPermissionView.getRoot().getVisibility());
        // the list opened from the entry is reported (598) to the report address of file_transfer_domain.conf
        assertTrue(waitFor(() -> !server.received(-3).isEmpty()));
        assertEquals(598, server.received(-3).get(0).getAsJsonObject("payload").get("code").getAsInt());
    }

    @Test
    public void listBeforeConsentOpensTheEntry() {
        // Built without an intent and with consent at 0, the list sends the user to the entry and
        // finishes.
        FileListActivity early = Robolectric.buildActivity(FileListActivity.class).setup().get();
        assertEquals(FileTransferEntryActivity.class.getName(), started(early).getComponent().getClassName());
        assertTrue(early.isFinishing());
    }

    @Test
    public void tabsShowEachKind() throws Exception {
        images();
        openList(3);
        // Videos holds only clip.mp4 and Files only report.pdf; back on Photos the newest, a.jpg,
        // leads again.
        tap(screen(list), "Videos");
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("clip.mp4", name(list.binding.recycleView, 0));
        // The chosen tab marks its label selected.
        assertTrue(text(screen(list), "Videos").isSelected());
        tap(screen(list), "Files");
        assertEquals("report.pdf", name(list.binding.recycleView, 0));
        tap(screen(list), "Photos");
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("a.jpg", name(list.binding.recycleView, 0));
    }

    @Test
    public void sortByName() throws Exception {
        images();
        openList(3);
        assertEquals("a.jpg", name(list.binding.recycleView, 0)); // newest first
        list.binding.sortButton.getRoot().performClick();
        SortDialogFragment sort = shown(list, "tag_sort_dialog");
        // By name, c.jpg leads and b.jpg follows, so the names run from last to first; the sort
        // button then reads the chosen order's label.
        tap(dialog(sort), list.getString(R.string.sort_dialog_item_name));
        assertTrue(waitFor(() -> "c.jpg".equals(name(list.binding.recycleView, 0))));
        assertEquals("b.jpg", name(list.binding.recycleView, 1));
        assertEquals(list.getString(R.string.sort_dialog_item_name), list.binding.sortButton.textView.getText().toString());
    }

    @Test
    public void gridOrList() throws Exception {
        images();
        openList(3);
        // The grid is the default; the switch turns it into a list, whose rows then use the list
        // item binding.
        assertTrue(list.binding.recycleView.getLayoutManager() instanceof GridLayoutManager);
        list.binding.btListSwitch.performClick();
        assertFalse(list.binding.recycleView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(((FileListAdapter.MyViewHolder) row(list.binding.recycleView, 0)).binding instanceof ListFileListItemBinding);
    }

    @Test
    public void searchByName() throws Exception {
        images();
        openList(3);
        list.binding.actionbar.barSearch.performClick();
        Intent intent = started(list);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The search covers every kind, not only the Photos tab on show, so rep finds the PDF
        // alone.
        search.binding.search.searchEdit.setText("rep");
        assertTrue(waitFor(() -> search.adapter.getItemCount() == 1));
        assertEquals("report.pdf", name(search.binding.searchResult, 0));
        assertEquals(View.VISIBLE, search.binding.searchResult.getVisibility());
    }

    /** Opens the details page of the list's first row. */
    private FileDetailsActivity details() {
        // Row 0 of the current tab; the click's intent is replayed into a details page built by
        // hand.
        row(list.binding.recycleView, 0).itemView.performClick();
        Intent intent = started(list);
        return Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsOfAFile() throws Exception {
        images();
        openList(3);
        tap(screen(list), "Files");
        FileDetailsActivity details = details();
        assertEquals("report.pdf", details.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, details.binding.fileDetailsView.getRoot().getVisibility());
        details.binding.ivFilePath.performClick();
        ContentDialogFragment dialog = shown(details, "tag_details_dialog");
        // The path dialog lays out label and value side by side, so the value is the child after
        // the label in the same parent.
        View path = text(dialog(dialog), details.getString(R.string.transfer_details_path));
        ViewGroup rows = (ViewGroup) path.getParent();
        String value = ((TextView) rows.getChildAt(rows.indexOfChild(path) + 1)).getText().toString();
        assertTrue(value.endsWith("Documents/report.pdf"));
        // export of this file, to the app that the host named when it started the store
        app.getSharedPreferences("sp_name_app_config", 0).edit().putString("bundleName", "com.droi.iapps").commit();
        // From here on, StatFs queries on external storage get these block counts, set before
        // Export is tapped.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_194_304, 4_194_304, 4_194_304);
        tap(screen(details), "Export");
        // The hand-off goes to ProxyActivity for a result; answering RESULT_OK with one file sent
        // and none skipped finishes the details page.
        Intent handOff = forResult(details, "com.ohos.action.transferFile");
        assertEquals(ProxyActivity.class.getName(), handOff.getComponent().getClassName());
        shadowOf(details).receiveResult(handOff, Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"action\":\"recvFromDH\",\"total\":\"1\",\"suc\":\"1\",\"skip\":\"0\"}"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void renameFromDetails() throws Exception {
        images();
        openList(3);
        tap(screen(list), "Files");
        FileDetailsActivity details = details();
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        tap(screen(details), "Rename");
        EditDialogFragment edit = shown(details, "tag_rename_dialog");
        // The field holds the base name without .pdf, and OK keeps the extension: holiday becomes
        // holiday.pdf.
        assertEquals("report", edit.binding4.dialogEdit.getText().toString());
        edit.binding4.dialogEdit.setText("holiday");
        // Cancel closes the dialog and leaves the file as it was.
        tap(dialog(edit), "Cancel");
        assertEquals(null, shown(details, "tag_rename_dialog"));
        assertTrue(new File(dir, "report.pdf").exists());
        tap(screen(details), "Rename");
        edit = shown(details, "tag_rename_dialog");
        edit.binding4.dialogEdit.setText("holiday");
        tap(dialog(edit), details.getString(R.string.ok));
        // the title and the name under the icon
        assertEquals("holiday.pdf", details.binding.tvTitle.getText().toString());
        assertEquals("holiday.pdf", details.binding.fileDetailsView.fileName.getText().toString());
        assertTrue(new File(dir, "holiday.pdf").exists());
        assertFalse(new File(dir, "report.pdf").exists());
    }

    @Test
    public void deleteSelectedFile() throws Exception {
        images();
        openList(3);
        // A long press on row 0 enters select mode with a.jpg, the newest photo, selected.
        row(list.binding.recycleView, 0).itemView.performLongClick();
        AppRun.idle(100);
        assertTrue(list.isInSelectMode());
        tap(screen(list), "Delete");
        DeleteDialogFragment dialog = shown(list, "tag_delete_dialog");
        tap(dialog(dialog), "Cancel");
        assertEquals(null, shown(list, "tag_delete_dialog"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg").exists());
        // The second Delete is confirmed with OK; select mode ends once the file is removed.
        tap(screen(list), "Delete");
        dialog = shown(list, "tag_delete_dialog");
        tap(dialog(dialog), list.getString(R.string.ok));
        assertTrue(waitFor(() -> !list.isInSelectMode()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg").exists());
        // The file is gone at once, but the list follows the media store; MediaFiles.sync and the
        // idle let it drop to 2 rows.
        MediaFiles.sync();
        AppRun.idle(600);
        assertTrue(waitFor(() -> list.adapter.getItemCount() == 2));
    }

    @Test
    public void multiSelectAll() throws Exception {
        images();
        openList(3);
        list.binding.actionbar.barMulti.performClick();
        AppRun.idle(100);
        assertEquals(View.VISIBLE, list.binding.operationView.getRoot().getVisibility());
        // Export stays off while nothing is selected.
        assertFalse(text(screen(list), "Export").isEnabled());
        tap(screen(list), list.getString(R.string.tv_selected_all_text));
        // the count is the bar's title; the action, now "Deselect all", stands after it
        View count = text(screen(list), list.getString(R.string.selected_file_count, 3));
        // The count label, here for 3 files, ends at or before the left edge of Deselect all.
        assertTrue(count.getRight() <= text(screen(list), list.getString(R.string.tv_unselected_all_text)).getLeft());
        assertTrue(text(screen(list), "Export").isEnabled());
        list.binding.showSelectedFileView.iconView.performClick();
        AppRun.idle(100);
        // The icon in the selected-files bar leaves select mode.
        assertFalse(list.isInSelectMode());
    }

    @Test
    public void exportHandsTheFilesToTheOtherDevice() throws Exception {
        images();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_194_304, 4_194_304, 4_194_304);
        openList(3);
        list.binding.actionbar.barMulti.performClick();
        AppRun.idle(100);
        // Rows 0 and 1 are a.jpg and c.jpg in newest-first order, so the hand-off lists two files
        // with a.jpg first.
        row(list.binding.recycleView, 0).itemView.performClick();
        AppRun.idle(100);
        row(list.binding.recycleView, 1).itemView.performClick();
        AppRun.idle(100);
        tap(screen(list), "Export");
        Intent handOff = forResult(list, "com.ohos.action.transferFile");
        assertEquals(ProxyTongActivity.class.getName(), handOff.getComponent().getClassName());
        // recvFromDH is the export action; the file list travels as a JSON array whose abPath is
        // the path under shared storage.
        assertEquals("recvFromDH", handOff.getStringExtra("transferFileAction"));
        JSONArray files = new JSONArray(handOff.getStringExtra("transferFileList"));
        assertEquals(2, files.length());
        assertEquals("DCIM/a.jpg", files.getJSONObject(0).getString("abPath"));
        // the other device's app answers with its counts
        shadowOf(list).receiveResult(handOff, Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"action\":\"recvFromDH\",\"type\":\"IMAGE\",\"total\":\"2\",\"suc\":\"2\",\"skip\":\"0\"}"));
        AppRun.idle(100);
        // The toast fills total 2 and successes 2 from the answer and ends in a full-width
        // exclamation mark; select mode then ends.
        assertEquals(list.getString(R.string.export_file_result_success_toast_text, 2, 2) + "！", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isInSelectMode());
    }

    @Test
    public void importBringsFilesFromTheOtherDevice() throws Exception {
        images();
        openList(3);
        // The float view's last child opens the import choices; the video choice asks for a VIDEO
        // send.
        list.binding.floatView.getChildAt(list.binding.floatView.getChildCount() - 1).performClick();
        list.binding.actionImportVideo.performClick();
        AppRun.idle(200);
        Intent handOff = forResult(list, "com.ohos.action.transferFile");
        assertEquals("sendToDH", handOff.getStringExtra("transferFileAction"));
        assertEquals("VIDEO", handOff.getStringExtra("transferFileType"));
        // the other device sends one video; the media store learns of it
        MediaFiles.add("Movies/sent.mp4", 700, 1_700_000_700L);
        MediaFiles.sync();
        shadowOf(list).receiveResult(handOff, Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"action\":\"sendToDH\",\"type\":\"VIDEO\",\"total\":\"2\",\"suc\":\"1\",\"skip\":\"1\"}"));
        AppRun.idle(600);
        // Total 2, success 1 and skip 1 from the answer build the toast: the import text, a
        // full-width comma, the skip text, a full-width exclamation mark; the list then shows the
        // video tab with clip.mp4 and sent.mp4.
        assertEquals(list.getString(R.string.import_file_result_success_toast_text, 2, 1) + "，"
                + list.getString(R.string.operate_file_skip_count_text, 1) + "！", ShadowToast.getTextOfLatestToast());
        assertEquals(FileType.VIDEO, list.currentFileType.getValue());
        assertTrue(waitFor(() -> list.adapter.getItemCount() == 2));
    }

    /** Export takes at most 30 files, none over 4 GB, at most 10 GB in all. */
    @Test
    public void exportLimits() throws Exception {
        // 31 photos of 10 bytes: one over the 30-file cap, so select all on Photos hits the count
        // limit.
        for (int i = 0; i < 31; i++) {
            MediaFiles.add("DCIM/p" + i + ".jpg", 10, 1_700_000_000L + i);
        }
        // 4,000,000,001 bytes, one byte over 4,000,000,000, so this single video trips the
        // per-file limit.
        MediaFiles.add("Movies/long.mp4", 4_000_000_001L, 1_700_000_000L);
        for (int i = 0; i < 3; i++) {
            // Three files of 3,500,000,000 bytes: each under the per-file limit, 10,500,000,000
            // together, over the total.
            MediaFiles.add("Documents/big" + i + ".pdf", 3_500_000_000L, 1_700_000_000L + i);
        }
        // 31 rows, since Photos is the opening tab.
        openList(31);
        exportAll(R.string.max_selected_files_toast_text);
        tap(screen(list), "Videos");
        exportAll(R.string.contain_large_file_toast_text);
        tap(screen(list), "Files");
        exportAll(R.string.max_file_list_size_toast_text);
    }

    /**
     * Enters multi-select, selects everything on the current tab and taps Export; the given toast
     * must appear and no hand-off be started, then select mode is left so the next call starts
     * with nothing selected.
     */
    private void exportAll(int toast) {
        AppRun.idle(100);
        list.binding.actionbar.barMulti.performClick();
        AppRun.idle(100);
        tap(screen(list), list.getString(R.string.tv_selected_all_text));
        tap(screen(list), "Export");
        assertEquals(list.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(null, forResult(list, "com.ohos.action.transferFile"));
        list.binding.showSelectedFileView.iconView.performClick();
    }
}
