/*
 * Stands in for the service of another program, AppGallery, that the AGD SDK talks to over IPC: a
 * plain stand-in in the app's own process. It keeps the download tasks that the app starts,
 * pauses and resumes, answers queries with them and reports each change of their state to the
 * registered download callbacks (on the main thread, after the answer). It downloads and installs
 * nothing itself, so a task stays started until the app pauses it. A mapping query is answered
 * for the asked apps that the run has told it about (addAppMapping; none unless told), and it
 * takes log uploads.
 * It lives beside the SDK's own AutoParcelable (not in stubs/) because its requests extend it.
 */
package com.huawei.appgallery.coreservice.internal.service;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppUpLoadLogIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppMappingIPCResponse;
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppUpLoadLogIPCResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppGalleryService {
    /** appType of a download in IDownloadCallback.refreshAppStatus. */
    public static final int APP_TYPE_DOWNLOAD = 2;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 6;

    private static final AppGalleryService INSTANCE = new AppGalleryService();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** package name to {status, progress} */
    private final Map<String, int[]> tasks = new LinkedHashMap<>();
    private final Map<String, IDownloadCallback> callbacks = new LinkedHashMap<>();
    /** package name to the mapping type of AppGallery's copies (bit 4 Android, bit 5 HarmonyOS) */
    private final Map<String, Integer> mappings = new LinkedHashMap<>();

    private AppGalleryService() {
    }

    public static AppGalleryService getInstance() {
        return INSTANCE;
    }

    /** Makes AppGallery know the app: type as the mapping query answers it (16 an Android copy). */
    public synchronized void addAppMapping(String packageName, int type) {
        mappings.put(packageName, type);
    }

    public synchronized Status handle(BaseIPCRequest request) {
        if (request instanceof StartDownloadV2IPCRequest) {
            String pkg = ((StartDownloadV2IPCRequest) request).getPackageName();
            int[] task = tasks.get(pkg);
            if (task == null) {
                task = new int[] {0, 0};
                tasks.put(pkg, task);
            }
            return operate(pkg, task, STATUS_STARTED);
        }
        if (request instanceof PauseTaskIPCRequest) {
            String pkg = ((PauseTaskIPCRequest) request).getPackageName();
            return operate(pkg, tasks.get(pkg), STATUS_PAUSED);
        }
        if (request instanceof CancelTaskIPCRequest) {
            // A cancelled task is gone: no later query lists it.
            int[] task = tasks.remove(((CancelTaskIPCRequest) request).getPackageName());
            return new Status(Status.SUCCESS, new TaskOperationResponse(task == null ? TaskOperationResponse.NO_TASK : TaskOperationResponse.DONE));
        }
        if (request instanceof ResumeTaskIPCRequest) {
            String pkg = ((ResumeTaskIPCRequest) request).getPackageName();
            int[] task = tasks.get(pkg);
            return operate(pkg, task, task != null && task[0] == STATUS_PAUSED ? STATUS_DOWNLOADING : -1);
        }
        if (request instanceof QueryTaskIPCRequest) {
            QueryTaskResponse response = new QueryTaskResponse();
            for (Map.Entry<String, int[]> e : tasks.entrySet()) {
                response.getTaskList().add(new QueryTaskResponse.TaskInfo(e.getKey(), e.getValue()[0], e.getValue()[1]));
            }
            return new Status(Status.SUCCESS, response);
        }
        if (request instanceof RegisterDownloadCallbackIPCRequest) {
            IDownloadCallback callback = ((RegisterDownloadCallbackIPCRequest) request).getCallback();
            callbacks.put(callback.getDownloadRegisterKey(), callback);
            return new Status(Status.SUCCESS, new TaskOperationResponse(TaskOperationResponse.DONE));
        }
        if (request instanceof UnregisterDownloadCallbackIPCRequest) {
            IDownloadCallback callback = ((UnregisterDownloadCallbackIPCRequest) request).getCallback();
            callbacks.remove(callback.getDownloadRegisterKey());
            return new Status(Status.SUCCESS, new TaskOperationResponse(TaskOperationResponse.DONE));
        }
        if (request instanceof AppMappingIPCRequest) {
            ArrayList<AppMappingIPCResponse.MappingInfo> infos = new ArrayList<>();
            for (AppMappingIPCRequest.AndroidApp app : ((AppMappingIPCRequest) request).getApps()) {
                String pkg = (String) field(app, "pkgName", null);
                if (mappings.containsKey(pkg)) {
                    AppMappingIPCResponse.MappingInfo info = new AppMappingIPCResponse.MappingInfo();
                    field(info, "pkgName", pkg);
                    field(info, "type", mappings.get(pkg));
                    field(info, "harmonyAppInfos", new ArrayList<AppMappingIPCResponse.HarmonyAppInfo>());
                    infos.add(info);
                }
            }
            AppMappingIPCResponse response = new AppMappingIPCResponse();
            response.setMappingInfos(infos);
            return new Status(Status.SUCCESS, response);
        }
        if (request instanceof AppUpLoadLogIPCRequest) {
            return new Status(Status.SUCCESS, new AppUpLoadLogIPCResponse());
        }
        return new Status(Status.FAILED, null);
    }

    /**
     * Reads a field of the SDK's parcelables, or sets it when value isn't null: over IPC the SDK
     * fills them from the parcel, and they have no setters.
     */
    private static Object field(Object target, String name, Object value) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            if (value != null) {
                f.set(target, value);
            }
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Moves the task to newStatus (none: -1) and reports the change; a missing task gets NO_TASK,
     * a task already in that state is left as it is.
     */
    private Status operate(String pkg, int[] task, int newStatus) {
        if (task == null) {
            return new Status(Status.SUCCESS, new TaskOperationResponse(TaskOperationResponse.NO_TASK));
        }
        if (newStatus >= 0 && task[0] != newStatus) {
            task[0] = newStatus;
            int progress = task[1];
            for (IDownloadCallback callback : new ArrayList<>(callbacks.values())) {
                main.post(() -> callback.refreshAppStatus(pkg, APP_TYPE_DOWNLOAD, newStatus, progress));
            }
        }
        return new Status(Status.SUCCESS, new TaskOperationResponse(TaskOperationResponse.DONE));
    }
}
