/*
 * Stands in for the AppGallery SDK's answer to a QueryTaskIPCRequest, the client of another program
 * (AppGallery): the download tasks it keeps, each with its package, status and progress (as in
 * IDownloadCallback.refreshAppStatus). Beside the SDK's AutoParcelable, which it extends through
 * BaseIPCResponse.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

import java.util.ArrayList;

public class QueryTaskResponse extends BaseIPCResponse {
    public static final Parcelable.Creator<QueryTaskResponse> CREATOR = new AutoCreator(QueryTaskResponse.class);

    @EnableGarriBex(value = 1, subClass = TaskInfo.class)
    private ArrayList<TaskInfo> taskList = new ArrayList<>();

    public ArrayList<TaskInfo> getTaskList() {
        return taskList;
    }

    public static class TaskInfo extends AutoParcelable {
        public static final Parcelable.Creator<TaskInfo> CREATOR = new AutoCreator(TaskInfo.class);

        @EnableGarriBex(1)
        private String packageName;
        @EnableGarriBex(2)
        private int status;
        @EnableGarriBex(3)
        private int progress;

        public TaskInfo() {
        }

        public TaskInfo(String packageName, int status, int progress) {
            this.packageName = packageName;
            this.status = status;
            this.progress = progress;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getStatus() {
            return status;
        }

        public int getProgress() {
            return progress;
        }
    }
}
