/*
 * Queries the media store on a background thread and returns one of two result shapes, decided by
 * whether a keyword was given. A keyword task returns a flat List<FileInfo>, and onPostExecute
 * posts that list unchanged. A keyword-less task returns a HashMap from FileType to list, and
 * onPostExecute clears the selection and hands the map to the view model for sorting. Every cursor
 * row passes through toFileInfo, which drops rows that are not regular files and decides each kept
 * file's type and category.
 */
package loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.filetransfer.FileType;
import app.filetransfer.SortType;
import app.filetransfer.TransferCallback;
import app.filetransfer.sort.SortHelper;
import app.log.UiUtils;
import model.FileInfo;

/**
 * Reads the files of the shared storage from the media store off the UI thread. Without a keyword
 * it loads every image, video and document into lists by FileType and has the view model sort
 * them; with a keyword it looks up the files whose name holds it and posts that list to the view
 * model's search result (subSortTypeData).
 */
public class LoadDataTask extends AsyncTask<Void, Void, Object> {
    /**
     * toFileInfo reads these columns by position 0 to 6, so reordering or inserting entries here
     * shifts every read.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION
    };
    /**
     * Only files that reach the extension branch of toFileInfo are checked against these lists,
     * and the match sets their category. Files the media store marks as image or video never get
     * this check.
     */
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "aac", "flac", "amr", "ogg", "m4a");
    private static final List<String> ARCHIVE_TYPES = Arrays.asList("zip", "rar", "7z");

    public final Context context;
    public final MyViewModel viewModel;
    public final SortType sortType;
    public final String keyword;

    /**
     * The callback is cast to MyViewModel, so any other TransferCallback throws ClassCastException
     * here. Keeping the application context means the task holds no reference to the calling
     * activity.
     */
    public LoadDataTask(Context context, TransferCallback callback, SortType sortType) {
        this.context = context.getApplicationContext();
        this.viewModel = (MyViewModel) callback;
        this.sortType = sortType;
        this.keyword = null;
    }

    /**
     * A non-null keyword, even an empty one, switches doInBackground and onPostExecute to search
     * mode.
     */
    public LoadDataTask(Context context, String keyword, MyViewModel viewModel) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        this.sortType = null;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        String selection = null;
        String[] args = null;
        if (keyword != null) {
            // The keyword is wrapped in % wildcards and is not escaped. With "cat" the pattern is
            // "%cat%", which matches "my_cat.jpg". A % or _ typed in the keyword also acts as a
            // wildcard, and an empty keyword gives "%%", which matches every non-null name.
            selection = MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?";
            args = new String[]{"%" + keyword + "%"};
        }
        List<FileInfo> found = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        // try-with-resources closes the cursor even when reading throws. A null cursor is handled
        // by the loop condition.
        try (Cursor cursor = context.getContentResolver().query(uri, PROJECTION, selection, args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            // After cancellation the loop stops, and the rows read so far are still returned.
            while (cursor != null && cursor.moveToNext() && !isCancelled()) {
                FileInfo info = toFileInfo(cursor);
                if (info != null) found.add(info);
            }
        } catch (Exception e) {
            // A failed query is only logged, so the caller gets whatever was collected before it,
            // possibly nothing.
            UiUtils.logInfo("[LoadDataTask][doInBackground]: query failed, e = " + e);
        }
        if (keyword != null) {
            return found;
        }
        // All three keys are put before the loop, and toFileInfo only ever produces IMAGE, VIDEO
        // or DOC. Because of this, byType.get never returns null below, even when a list stays
        // empty.
        HashMap<FileType, List<FileInfo>> byType = new HashMap<>();
        byType.put(FileType.IMAGE, new ArrayList<>());
        byType.put(FileType.VIDEO, new ArrayList<>());
        byType.put(FileType.DOC, new ArrayList<>());
        for (FileInfo info : found) {
            byType.get(info.fileType).add(info);
        }
        UiUtils.logInfo("[LoadDataTask][doInBackground]: images = " + byType.get(FileType.IMAGE).size()
                + ", videos = " + byType.get(FileType.VIDEO).size() + ", docs = " + byType.get(FileType.DOC).size());
        return byType;
    }

    /** The file of the cursor's row, or null for a folder, a file that is gone or one of no listed kind. */
    private static FileInfo toFileInfo(Cursor cursor) {
        String path = cursor.getString(0);
        if (path == null) return null;
        File file = new File(path);
        // isFile drops directories and rows whose file no longer exists on disk.
        if (!file.isFile()) return null;
        FileInfo info = new FileInfo();
        info.path = path;
        // When the row has no display name, the name falls back to the last path segment, and the
        // extension below is taken from that name.
        info.name = cursor.getString(1) != null ? cursor.getString(1) : file.getName();
        info.size = cursor.getLong(2);
        info.modifiedTime = cursor.getLong(3);
        info.mimeType = cursor.getString(4);
        int mediaType = cursor.getInt(5);
        String ext = SortHelper.extensionOf(info.name);
        // The media type is checked before the extension, so an image named x.zip is still IMAGE
        // with category 1.
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            info.fileType = FileType.IMAGE;
            info.category = 1;
        } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            info.fileType = FileType.VIDEO;
            info.category = 2;
            // Duration is read only for videos, so it stays 0 for every other file.
            info.duration = cursor.getLong(6);
        } else if (Arrays.asList(SortHelper.otherTypes).contains(ext)) {
            info.fileType = FileType.DOC;
            // For a file in otherTypes: "song.mp3" gives 3, "a.7z" gives 4, "x.apk" gives 5, and
            // any other listed extension gives 6.
            info.category = AUDIO_TYPES.contains(ext) ? 3 : ARCHIVE_TYPES.contains(ext) ? 4 : "apk".equals(ext) ? 5 : 6;
        } else {
            return null;
        }
        return info;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (keyword != null) {
            // This runs on the main thread, and the List returned in keyword mode is posted
            // unchanged.
            viewModel.subSortTypeData.postValue(result);
            return;
        }
        // New lists carry no order yet: every sort type has to be computed again.
        viewModel.selectedItems.clear();
        // The result is the HashMap that doInBackground built, passed on as a raw HashMap.
        viewModel.sortAllData(context, (HashMap) result);
    }
}
