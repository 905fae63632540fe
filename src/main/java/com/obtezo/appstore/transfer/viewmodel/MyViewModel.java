/*
 * Backs a file-transfer screen by holding LiveData for the file list, sort settings and current
 * file type, and by running background load, sort and search tasks. Each task is kept in its own
 * field, and any unfinished task is cancelled before a new one replaces it. Static helpers read
 * the saved sort settings, check file names and free storage before an export, turn files into
 * JSON, and launch a proxy activity with a transfer intent. Other helpers choose a list or grid
 * layout from screen metrics, and parse a transfer result JSON to show a summary toast and switch
 * the file type after an import.
 */
package com.obtezo.appstore.transfer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.adapter.CustomItemDecoration;
import com.obtezo.appstore.transfer.ui.ProxyActivity;
import com.obtezo.appstore.transfer.ui.ProxyTongActivity;
import com.obtezo.appstore.transfer.view.DeleteDialogFragment;

import device.DeviceSizeUtils;

import app.filetransfer.FileType;
import app.filetransfer.SortTask;
import app.filetransfer.SortType;
import app.filetransfer.TransferCallback;
import app.filetransfer.TransferListener;

import java.util.ArrayList;
import java.util.HashMap;

import listener.DeleteListener;

import loader.LoadDataTask;

import app.log.UiUtils;

import model.FileInfo;

import observer.MediaObserver;
import observer.ObserverHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppContextHolder;

import util.LoadMoreStatusHelper;

/**
 * Fields are public so that the tasks and observer handed this instance can reach them; the raw
 * LiveData and HashMap types carry no element type, so readers must cast what they get.
 */
public class MyViewModel extends ViewModel implements TransferCallback, TransferListener {

    public final MutableLiveData fileListData = new MutableLiveData<>();
    public final HashMap selectedItems = new HashMap<>();
    public final MutableLiveData sortTypeData = new MutableLiveData<>();
    public final MutableLiveData subSortTypeData = new MutableLiveData<>();
    /**
     * The only typed LiveData; showOperationResultToast updates it with postValue, so it may be
     * written from a thread other than the main one.
     */
    public final MutableLiveData<FileType> fileTypeData = new MutableLiveData<>();
    /**
     * Each task field holds at most one task, the one last started; a task that has finished is
     * left in its field until a later start replaces it.
     */
    public LoadDataTask loadTask = null;
    public SortTask sortTask = null;
    public LoadDataTask searchTask = null;
    public MediaObserver mediaObserver = null;
    public ObserverHandler observerHandler = null;
    public String fileListJson;
    public String searchKeyword;
    public boolean needLoad = true;

    /***
     * 开始对媒体库的监听
     */
    public final void registerMediaObserver(Context context) {
        // The handler runs on the context's main looper, so work it receives from the observer is
        // handled on the UI thread; both objects are given this view model.
        observerHandler = new ObserverHandler(this, context, context.getMainLooper());
        mediaObserver = new MediaObserver(this, observerHandler);
        // Passing true for descendants means changes to any single item under the external Files
        // URI also reach the observer, not only changes to the collection URI itself.
        context.getContentResolver().registerContentObserver(MediaStore.Files.getContentUri(
                "external"), true, mediaObserver);
    }

    /***
     * 获取排序方式弹框中的排序方式文本
     * @param context context
     * @param type 排序方式
     * @return 排序方式文本内容
     */
    public static String getSortName(Context context, SortType type) {
        // Any value other than TIME, NAME or SIZE, null included, falls through to the type text.
        if (type == SortType.TIME) return context.getString(R.string.sort_dialog_item_time);
        else if (type == SortType.NAME) return context.getString(R.string.sort_dialog_item_name);
        else if (type == SortType.SIZE) return context.getString(R.string.sort_dialog_item_size);
        else return context.getString(R.string.sort_dialog_item_type);
    }

    /***
     * 获取排序方法的箭头图像
     * @param type 排序方式
     * @param way 升序/降序
     * @return 箭头drawable
     */
    public static Drawable getSortArrowDrawable(FragmentActivity activity, SortType type,
            int way) {
        // TYPE sorting always shows the type-tip drawable whatever way is; for other types, way 1
        // gives the up arrow and any other value, including the default 2 from loadSubSortType,
        // gives the down arrow.
        return type == SortType.TYPE ? ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.iv_type_tips_bg, null) : way == 1 ? ResourcesCompat.getDrawable(
                activity.getResources(), R.drawable.arrow_up, null) : ResourcesCompat.getDrawable(
                activity.getResources(), R.drawable.arrow_down, null);
    }

    /***
     * 读取排序方式
     * @param context context
     * @return 排序方式
     */
    public static SortType loadSortType(Context context) {
        // TIME is returned when context is null or when nothing has been saved yet (the -1
        // sentinel).
        SortType type = SortType.TIME;
        if (context != null) {
            // The shared holder must be initialised with the "FileTransPreferences" name before
            // preferences is read; the stored int is used as an ordinal into SortType.values(), so
            // it must lie within the enum's range.
            AppContextHolder.init(context, "FileTransPreferences");
            int data = AppContextHolder.preferences.getInt("sort_type", -1);
            if (data != -1) {
                type = SortType.values()[data];
            }
        }
        return type;
    }

    /***
     * 读取子排序（升序/降序）
     * @param context context
     * @return 子排序方式
     */
    public static int loadSubSortType(Context context) {
        // 2 is returned when context is null or no value is stored.
        int data = 2;
        if (context != null) {
            AppContextHolder.init(context, "FileTransPreferences");
            int key = AppContextHolder.preferences.getInt("sub_sort_type", -1);
            if (key != -1) {
                // The saved int is an index, not the result: the value returned is the element at
                // that index in the array from getSubSortIndexes(2), so the saved index must be
                // within that array.
                data = LoadMoreStatusHelper.getSubSortIndexes(2)[key];
            }
        }
        return data;
    }

    /***
     * 检查文件名称是否非法
     * @param list 文件信息
     * @return 文件名称是否非法
     */
    public static boolean hasInvalidFileName(ArrayList<FileInfo> list) {
        // Only the part before the last dot is checked, so the extension is ignored and a name
        // with no dot gives an empty prefix that never matches. Example: "my:photo.jpg" has the
        // prefix "my:photo", whose ':' makes it invalid. "archive.tar.gz" is also invalid, because
        // its prefix "archive.tar" still contains a dot.
        boolean hasInvalid = false;
        if (list != null && !list.isEmpty()) {
            for (FileInfo file : list) {
                if (file != null) {
                    try {
                        String name = file.name;
                        int index = name.lastIndexOf('.');
                        String prefix = "";
                        if (index != -1) {
                            prefix = name.substring(0, index);
                        }
                        // The character class holds quotes, the backtick, dot, both slashes, ':',
                        // '*', '?', '<', '>', '|' and square and curly brackets; DOC files are
                        // exempt even when they contain these.
                        if (prefix.matches(".*['`\".\\\\/:*?<>|\\[\\]{}].*") && file.fileType != FileType.DOC) {
                            hasInvalid = true;
                            break;
                        }
                    } catch (Exception e) {
                        hasInvalid = false;
                        break;
                    }
                }
            }
        }
        return hasInvalid;
    }

    /***
     * 检查剩余内存是否小于欲导出的数据内存
     * @param list 文件信息
     * @return 剩余内存是否小于欲导出的数据内存
     */
    public static boolean isMemorySizeShort(ArrayList<FileInfo> list) {
        // A null or empty list reports no shortage; null entries add nothing to the total.
        boolean flag = false;
        if (list != null && !list.isEmpty()) {
            long totalSize = 0;
            for (FileInfo file : list) {
                if (file != null) totalSize += file.size;
            }

            // Free space is measured on the primary external storage root. Example: files
            // totalling 3 GB against 2 GB available gives true, while equal sizes give false
            // because the comparison is strict.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long avail = statFs.getAvailableBytes();
            UiUtils.logInfo(
                    "[MyViewModel][isMemorySizeShort] availableBytes:" + avail + " totalSize:"
                            + totalSize);
            //剩余内存是否小于欲导出的数据内存
            if (totalSize > avail) {
                flag = true;
            }
        }
        return flag;
    }

    /***
     * 以json格式输出文件信息{@link FileInfo}
     * @param list 文件信息列表
     * @return json结果
     */
    public static String toJson(ArrayList<FileInfo> list) {
        // A null list gives null rather than an empty array; an empty list gives "[]".
        if (list == null) return null;
        JSONArray jsonArray = new JSONArray();
        for (FileInfo file : list) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", file.name);
                // Removing the external storage root plus "/" turns an absolute path into one
                // relative to that root; replace acts on every occurrence, not only the leading
                // one, and a path outside the root is kept unchanged.
                jsonObject.put("abPath", file.path.replace(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/", ""));
                jsonObject.put("size", file.size);
                jsonObject.put("type", file.fileType);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /***
     * 拉起鸿蒙/通天下去处理文件。
     * 参数:
     * transferFileType：媒体类型
     * transferFileAction：sendToDH or recvFromDH
     * 若是从鸿蒙/通天下导入：
     * transferFileAction：sendToDH
     * 若是导出到鸿蒙/通天下：
     * transferFileAction：recvFromDH、transferFileList
     *
     * @param isImport 是否为导入
     * @param type 媒体类型
     * @return 是否操作成功
     */
    public static boolean openOperateFilePage(Context context, boolean isImport, FileType type,
            String fileList, String clsName,
            ActivityResultLauncher<Intent> startOperateForResult) {
        try {
            // The TextUtils.equals test on clsName chooses ProxyTongActivity when clsName is
            // "com.droi.tong" and ProxyActivity for anything else, null included.
            boolean isTongClient = TextUtils.equals(clsName, "com.droi.tong");
            Intent intent = new Intent(context,
                    isTongClient ? ProxyTongActivity.class : ProxyActivity.class);
            intent.setAction("com.ohos.action.transferFile");
            intent.putExtra("transferFileType", type.toString());
            // An import sends only the action, with no file list; an export adds the JSON list,
            // for example one produced by toJson.
            if (isImport) {
                intent.putExtra("transferFileAction", "sendToDH");
            } else {
                intent.putExtra("transferFileAction", "recvFromDH");
                intent.putExtra("transferFileList", fileList);
            }

            // The method reports success only when a launcher is given and launch does not throw;
            // with a null launcher the intent is built but never started, and false is returned.
            if (startOperateForResult != null) {
                UiUtils.logInfo("[MyViewModel][openOperateFilePage]: the operation is "
                        + (isImport ? "import" : "export") + ",the media type is " + type
                        + ", bundleName:" + clsName + ",fileList = " + fileList);
                startOperateForResult.launch(intent);
                return true;
            }
        } catch (Exception e) {
            UiUtils.logInfo(
                    "[MyViewModel][openOperateFilePage] failed, the error: " + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the file list travels in the argument Bundle; the callback is set directly on the
     * fragment field before show is called.
     */
    public static DeleteDialogFragment showDeleteDialog(AppCompatActivity context,
            DeleteListener callback, ArrayList<FileInfo> selectedFiles) {
        DeleteDialogFragment deleteDialog = new DeleteDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_file_info", selectedFiles);
        deleteDialog.setArguments(args);
        deleteDialog.callback = callback;
        deleteDialog.show(context.getSupportFragmentManager(), "tag_delete_dialog");
        return deleteDialog;
    }

    /**
     * @see androidx.recyclerview.widget.GridLayoutManager 这个有个属性 spanCount，它是布局管理器的跨度： 当纵向滚动的时候，
     * 列表项占几列。 当水平滚动的时候，列表项占几行
     * @see androidx.recyclerview.widget.LinearLayoutManager
     */
    public static void updateListRowSize(Context ctx, RecyclerView recyclerView, int showType,
            CustomItemDecoration itemDecoration) {
        // showType 1 gives a plain vertical list; any other value gives a grid whose span count is
        // computed below.
        if (showType == 1) {
            if (recyclerView != null) {
                // The decoration is removed before it is added, so repeated calls do not stack the
                // same decoration twice.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
                recyclerView.setLayoutManager(layoutManager);
            }
        } else {
            //根据当前密度与出厂密度的缩放比例计算显示类型
            float lcdDensity = 0.0F;
            try {
                // The lcd density system property is read through reflection. Any failure,
                // including an empty or non-numeric value that makes parseFloat throw, leaves 0,
                // which the next block replaces with the stable device density.
                lcdDensity = Float.parseFloat((String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class).invoke(null, "ro.sf.lcd_density"));
            } catch (Exception e) {
                //读取失败时使用稳定密度
            }
            int displayType;
            try {
                int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
                if (lcdDensity == 0.0F) {
                    lcdDensity = DisplayMetrics.DENSITY_DEVICE_STABLE;
                }
                // This is the ratio of the current density to the baseline density. Example: 480 /
                // 420 ≈ 1.143 falls in [1.05, 1.3) and gives displayType 3, while a ratio below
                // 1.0 gives 1.
                float displaySizeScaled = densityDpi / lcdDensity;
                UiUtils.logInfo("[getDeviceDisplayType] displaySizeScaled:" + displaySizeScaled);
                if (displaySizeScaled < 1.0F) {
                    displayType = 1;
                } else if (displaySizeScaled < 1.05) {
                    displayType = 2;
                } else if (displaySizeScaled < 1.3) {
                    displayType = 3;
                } else if (displaySizeScaled < 1.5) {
                    displayType = 4;
                } else if (displaySizeScaled >= 1.5) {
                    displayType = 5;
                } else {
                    // This branch is reached only when the ratio is NaN, because every comparison
                    // above is false for NaN; it then falls back to 2, the same value used when an
                    // exception is caught.
                    displayType = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayType = 2;
            }
            boolean isNormalMobile = DeviceSizeUtils.isNormalMobile(ctx);
            boolean isPortrait =
                    ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            double deviceSize = DeviceSizeUtils.getDeviceSize(ctx);
            int ssw = DeviceSizeUtils.getDeviceScreenWidth(ctx);

            UiUtils.logInfo("[DeviceSizeUtils][getFileListRowSize]: displayType = "
                    + com.obs.services.internal.CommonHelper.displaySizeName(displayType) + ", isNormalDevice = "
                    + isNormalMobile + ", isPortrait = " + isPortrait + ", deviceSize = "
                    + deviceSize);

            // A normal mobile keeps 3 columns except for displayType 3, which gets 2. Other
            // devices look up a table by orientation, device-size band (<10, 10–10.7, 10.7–12,
            // ≥12) and displayType, where a larger displayType gives fewer columns.
            int rowSize = 3;
            if (isNormalMobile) {
                if (displayType == 3) {
                    rowSize = 2;
                }
            } else {
                if (isPortrait) {
                    if (deviceSize < 10) {
                        if (displayType == 5) {
                            // In the portrait band below 10, an ssw value of 2 adds one column for
                            // displayTypes 2 to 5; displayType 1 always gets 7.
                            rowSize = ssw == 2 ? 4 : 3;
                        } else if (displayType == 4) {
                            rowSize = ssw == 2 ? 5 : 4;
                        } else if (displayType == 3) {
                            rowSize = ssw == 2 ? 5 : 4;
                        } else if (displayType == 2) {
                            rowSize = ssw == 2 ? 6 : 5;
                        } else {
                            rowSize = 7;
                        }
                    } else if (deviceSize >= 10 && deviceSize < 10.7) {
                        if (displayType == 5) {
                            rowSize = 4;
                        } else if (displayType == 4) {
                            rowSize = 5;
                        } else if (displayType == 3) {
                            rowSize = 6;
                        } else if (displayType == 2) {
                            rowSize = 7;
                        } else {
                            rowSize = 8;
                        }
                    } else if (deviceSize >= 10.7 && deviceSize < 12) {
                        if (displayType == 5) {
                            rowSize = 4;
                        } else if (displayType == 4) {
                            rowSize = 4;
                        } else if (displayType == 3) {
                            rowSize = 5;
                        } else if (displayType == 2) {
                            rowSize = 6;
                        } else {
                            rowSize = 7;
                        }
                    } else {
                        if (displayType == 5) {
                            rowSize = 6;
                        } else if (displayType == 4) {
                            rowSize = 7;
                        } else if (displayType == 3) {
                            rowSize = 8;
                        } else if (displayType == 2) {
                            rowSize = 9;
                        } else {
                            rowSize = 10;
                        }
                    }
                } else {
                    // Landscape gives more columns than portrait in the same band. Example:
                    // deviceSize 11 with displayType 3 gives 8 in landscape and 5 in portrait.
                    if (deviceSize < 10) {
                        if (displayType == 5) {
                            rowSize = 4;
                        } else if (displayType == 4) {
                            rowSize = 5;
                        } else if (displayType == 3) {
                            rowSize = 6;
                        } else if (displayType == 2) {
                            rowSize = 7;
                        } else {
                            rowSize = 8;
                        }
                    } else if (deviceSize >= 10 && deviceSize < 10.7) {
                        if (displayType == 5) {
                            rowSize = 5;
                        } else if (displayType == 4) {
                            rowSize = 6;
                        } else if (displayType == 3) {
                            rowSize = 7;
                        } else if (displayType == 2) {
                            rowSize = 8;
                        } else {
                            rowSize = 9;
                        }
                    } else if (deviceSize >= 10.7 && deviceSize < 12) {
                        if (displayType == 5) {
                            rowSize = 6;
                        } else if (displayType == 4) {
                            rowSize = 7;
                        } else if (displayType == 3) {
                            rowSize = 8;
                        } else if (displayType == 2) {
                            rowSize = 9;
                        } else {
                            rowSize = 10;
                        }
                    } else {
                        if (displayType == 5) {
                            rowSize = 8;
                        } else if (displayType == 4) {
                            rowSize = 9;
                        } else if (displayType == 3) {
                            rowSize = 10;
                        } else if (displayType == 2) {
                            rowSize = 11;
                        } else {
                            rowSize = 12;
                        }
                    }
                }
            }

            UiUtils.logInfo("[MyViewModel][updateListRowSize]: rowSize = " + rowSize);

            // In grid mode the decoration is only removed and never added back; the layout manager
            // is built even when recyclerView is null, and is then not used.
            GridLayoutManager layoutManager = new GridLayoutManager(ctx, rowSize);
            if (recyclerView != null) {
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    /***
     * 取消当前正在处理的任务，重新启动加载任务
     * @param context context
     */
    public final void startLoadAllData(Context context) {
        // Loading needs all-files access; without it the call only logs, and any task already
        // running is left alone.
        if (Environment.isExternalStorageManager()) {
            // Cancelling first keeps a single load in flight; the sort type is read from
            // preferences on each call, so a change saved earlier takes effect on the next load.
            cancelLoadDataTask();
            loadTask = new LoadDataTask(context, this,
                    loadSortType(context));
            loadTask.execute();
        } else {
            UiUtils.logInfo("[MyViewModel][startLoadAllData]: has no Permission!");
        }
    }

    /***
     * 取消文件的搜索查询任务
     */
    public final void cancelSearchTask() {
        UiUtils.logInfo("[MyViewModel][cancelSearchTask]: cancel task，" + " status = " + (
                searchTask != null ? searchTask.getStatus() : " null"));
        // A null task only logs. The field is cleared only when a task is actually cancelled, so a
        // task that has finished stays referenced and later calls simply skip it.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the background thread, so a task that has not finished
            // may stop partway through its work.
            searchTask.cancel(true);
            searchTask = null;
            UiUtils.logInfo("[MyViewModel][cancelSearchTask]: cancel task done");
        }
    }

    /***
     * 取消数据加载任务
     */
    public final void cancelLoadDataTask() {
        UiUtils.logInfo("[MyViewModel][cancelLoadDataTask]: cancel task，" + " status = " + (
                loadTask != null ? loadTask.getStatus() : " null"));
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
            UiUtils.logInfo("[MyViewModel][cancelLoadDataTask]: cancel task done");
        }
    }

    /***
     * 取消数据排序任务
     */
    public final void cancelSortTask() {
        UiUtils.logInfo("[MyViewModel][cancelSortTask]: cancel task，" + " status = " + (
                sortTask != null ? sortTask.getStatus() : " null"));
        if (sortTask != null && sortTask.getStatus() != AsyncTask.Status.FINISHED) {
            sortTask.cancel(true);
            sortTask = null;
            UiUtils.logInfo("[MyViewModel][cancelSortTask]: cancel task done");
        }
    }

    /**
     * 异步混合排序并切换显示
     *
     * @param sort 待排序的数据
     */
    public final void sortAllData(Context context, HashMap sort) {
        // A null map only logs, and any sort already running keeps going; otherwise the previous
        // sort is cancelled and both the sort type and the sub-sort are read fresh from
        // preferences.
        if (sort != null) {
            cancelSortTask();
            sortTask = new SortTask(sort, this,
                    loadSortType(context),
                    loadSubSortType(context));
            // The empty Void array fills AsyncTask's varargs parameter, so no arguments reach the
            // background step.
            sortTask.execute(new Void[0]);
        } else {
            UiUtils.logInfo(
                    "[MyViewModel][sortAllData]: no need sort,because the data is null!");
        }
    }

    /***
     * 从失败详情中取出不支持的文件类型，以"、"分隔
     * @param details 失败详情json
     * @return 不支持的文件类型文本
     */
    private static String getFailedFileSuffix(String details) {
        // Joins the distinct reason values of the entries whose ret is "notSupport", separated by
        // "、". Empty input, an empty array, no matches, or any JSON error (such as an entry
        // without ret or reason) give null.
        if (TextUtils.isEmpty(details)) return null;
        try {
            JSONArray jsonArray = new JSONArray(details);
            if (jsonArray.length() <= 0) return null;
            StringBuilder suffixBuilder = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (TextUtils.equals(item.getString("ret"), "notSupport")) {
                    String reason = item.getString("reason");
                    // Duplicates are found by substring search, so a reason that appears inside
                    // one already added is skipped too; for example, "mp3" is skipped after
                    // "mp3x".
                    if (!TextUtils.isEmpty(reason) && !suffixBuilder.toString().contains(reason)) {
                        suffixBuilder.append(reason);
                        // A separator follows every match except one at the last index. Example:
                        // [{notSupport, "mp3"}, {ok}] builds "mp3、" and then trims it to "mp3".
                        if (i != jsonArray.length() - 1) {
                            suffixBuilder.append("、");
                        }
                    } else {
                        UiUtils.logInfo("[MyViewModel][getFailedFileSuffix]: No file extension!");
                    }
                }
            }
            if (!TextUtils.isEmpty(suffixBuilder) && suffixBuilder.length() > 0) {
                // A trailing separator is left behind when the last matching entry is not the last
                // array element, so it is removed here.
                if (suffixBuilder.charAt(suffixBuilder.length() - 1) == '、') {
                    suffixBuilder.deleteCharAt(suffixBuilder.length() - 1);
                }
                return suffixBuilder.toString();
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false only when the result does not parse or "total" is missing or empty; otherwise
     * it returns true, even when no toast is shown because context is null.
     */
    public final boolean showOperationResultToast(Context context, String operationResults) {
        JSONObject resultsObject;
        try {
            resultsObject = new JSONObject(operationResults);
        } catch (JSONException e) {
            e.printStackTrace();
            resultsObject = null;
        }
        if (resultsObject == null) return false;

        String sucStr = resultsObject.optString("suc");
        String skipStr = resultsObject.optString("skip");
        String totalStr = resultsObject.optString("total");

        UiUtils.logInfo(
                "[MyViewModel][showOperationResultToast]: jsonObject = " + resultsObject);

        if (TextUtils.isEmpty(totalStr)) return false;

        int totalImport;
        int successCount;
        int skipImport;
        try {
            // optString gives "" for a missing key, and parsing "" throws, so a missing or
            // non-numeric count is treated as 0.
            totalImport = Integer.parseInt(totalStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            totalImport = 0;
        }
        try {
            successCount = Integer.parseInt(sucStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            successCount = 0;
        }
        try {
            skipImport = Integer.parseInt(skipStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            skipImport = 0;
        }

        //画像/影片/文件： successCnt / totalCnt
        String toastStr = null;
        if (context != null) {
            StringBuilder toastBuilder = new StringBuilder();

            // Only the action "sendToDH" selects the import wording; any other action, a missing
            // one included, uses the export wording.
            boolean isImport = TextUtils.equals(resultsObject.optString("action"),
                    "sendToDH");

            toastBuilder.append(
                    isImport ? context.getString(R.string.import_file_result_success_toast_text,
                            totalImport, successCount) : context.getString(
                            R.string.export_file_result_success_toast_text,
                            totalImport, successCount));
            // If every file succeeded, only the closing mark follows the success text; skipped and
            // failed counts are shown only when the totals differ.
            if (totalImport == successCount) {
                toastBuilder.append("！");
            } else {
                if (skipImport > 0) {
                    //重复文件：M
                    toastBuilder.append("，");
                    toastBuilder.append(
                            context.getString(R.string.operate_file_skip_count_text, skipImport));
                }
                // Example: total 10, suc 7 and skip 2 give 1 failed file, so the toast reads
                // success text, then "，" and the skip count, then "，" and the failed count, then
                // "！". A count of zero or below adds no failed segment.
                int failedCount = totalImport - successCount - skipImport;
                //失败文件：M
                if (failedCount > 0) {
                    toastBuilder.append("，");
                    toastBuilder.append(
                            context.getString(R.string.operate_file_failed_count_text, failedCount));
                    boolean needShowFailedReason = false;
                    String details = resultsObject.optString("details");

                    //失败文件不支持类型：类型M、音频
                    if (!TextUtils.isEmpty(details)) {
                        // The array is scanned only to decide whether any entry is "notSupport";
                        // the reasons are then extracted by parsing details again in
                        // getFailedFileSuffix. A JSON error in the scan leaves the flag as it was
                        // when the error occurred.
                        try {
                            JSONArray jsonArray = new JSONArray(details);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject originalJson = jsonArray.getJSONObject(i);
                                    String value = originalJson.getString("ret");
                                    if (TextUtils.equals(value, "notSupport")) {
                                        needShowFailedReason = true;
                                        break;
                                    } else {
                                        UiUtils.logInfo(
                                                "[MyViewModel][needShowFailedReason]: failed reason is unknow!");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (needShowFailedReason) {
                        String failedFileNotSupport = getFailedFileSuffix(details);
                        String extraToastString = "";
                        if (!TextUtils.isEmpty(failedFileNotSupport)) {
                            //不支持的导入类型、不支持的导出类型
                            extraToastString = isImport
                                    ? context.getString(R.string.files_not_support_import,
                                    failedFileNotSupport)
                                    : context.getString(R.string.video_not_support,
                                            failedFileNotSupport);
                        }
                        if (!TextUtils.isEmpty(extraToastString)) {
                            toastBuilder.append("，");
                            toastBuilder.append(extraToastString);
                        }
                    } else {
                        UiUtils.logInfo(
                                "[MyViewModel][getOperationResultToastText]: no need to show failed reason!");
                    }
                } else UiUtils.logInfo(
                        "[MyViewModel][getOperationResultToastText]: no failed files!");

                // Closes the partial-result text with the same mark that the all-success case
                // uses.
                if (!TextUtils.isEmpty(toastBuilder.toString())) toastBuilder.append("！");
            }
            toastStr = toastBuilder.toString();
        }

        if (!TextUtils.isEmpty(toastStr)) {
            Toast.makeText(context, toastStr, Toast.LENGTH_LONG).show();
        }

        //导入成功后切换到对应的文件类型
        if (TextUtils.equals(resultsObject.optString("action"), "sendToDH")
                && successCount != 0) {
            String typeName = resultsObject.optString("type");
            if (!TextUtils.isEmpty(typeName)) {
                FileType fileType;
                // Only the exact names "IMAGE", "VIDEO" and "DOC" are mapped; any other non-empty
                // name falls back to IMAGE.
                if (TextUtils.equals(typeName, "IMAGE")) {
                    fileType = FileType.IMAGE;
                } else if (TextUtils.equals(typeName, "VIDEO")) {
                    fileType = FileType.VIDEO;
                } else if (TextUtils.equals(typeName, "DOC")) {
                    fileType = FileType.DOC;
                } else {
                    fileType = FileType.IMAGE;
                }
                // Posting only on a change avoids notifying observers again for the type already
                // shown; getValue does not reflect a post that is still pending.
                if (fileTypeData.getValue() != fileType) {
                    fileTypeData.postValue(fileType);
                } else
                    UiUtils.logInfo("[MyViewModel][updateFileType]: in the same FileType!");
            } else {
                UiUtils.logInfo(
                        "[MyViewModel][showOperationResultToast]: get a empty file type string!");
            }
        }
        return true;
    }

}
