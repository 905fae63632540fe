/*
 * Runs an InstalledAppsCollector job whose output goes into resultLiveData through launchLiveData.
 * Each reload cancels the job held in the field before starting a new one.
 */
package com.obtezo.appstore.lite.setting;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

import app.about.InstalledAppsCollector;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class AppManageViewModel extends BaseViewModel {
    public final MutableLiveData resultLiveData;
    public final MutableLiveData resultData;
    public final String tag;
    public Job job;

    public AppManageViewModel() {
        tag = "AppManageViewModel";
        // One MutableLiveData serves as both resultLiveData and resultData, so observers of either
        // one see the same values.
        MutableLiveData mutableLiveData = new MutableLiveData();
        resultLiveData = mutableLiveData;
        resultData = mutableLiveData;
    }

    public final void reload(Context context) {
        Job currentJob = job;
        if (currentJob == null) {
            job = launchLiveData(new InstalledAppsCollector(this, context), resultLiveData);
        } else {
            // cancel the running job, then start a fresh one
            currentJob.cancel((CancellationException) null);
            // Clearing job first makes the recursive call take the launch branch, so the recursion
            // is only one level deep. Cancelling a job that has already finished has no effect.
            job = null;
            reload(context);
        }
    }
}
