/*
 * Runs the download machinery as an Android bound service. onCreate builds a thread pool and a
 * helper, then wires both, plus the service itself, into one process-wide WorkerManager that it
 * creates on first use. Each bind returns a DownloaderBinder wrapping this service. The remote
 * callback fields are public and shared with other code. onDestroy unlinks the death recipient,
 * shuts the pool down and kills the callback list.
 */
package com.obtezo.appstore.lite.downloader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.downloadmanager.DownloadConfig;
import app.downloadmanager.WorkerManager;

import app.zenradex.NamedThreadFactory;

import app.dispatch.AppActionHub;

import app.download.ipc.DownloadCallback;

import app.downloader.ipc.DownloaderBinder;

import app.util2.AppLog;

public class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";
    public static final int STATUS_IDLE = 0;
    /**
     * Holds registered remote callbacks; onDestroy kills it, after which it unregisters everything
     * and refuses new registrations.
     */
    public final RemoteCallbackList callbackList = new RemoteCallbackList();
    public DownloadCallback remoteInterface = null;
    public WorkerManager downloadManager;
    public AppActionHub contextHelper;
    public AppActionHub executorHolder;
    /**
     * Linked to remoteInterface's binder; onDestroy unlinks it with flags 0 before dropping the
     * interface.
     */
    public IBinder.DeathRecipient deathRecipient;

    @Override
    public final IBinder onBind(Intent intent) {
        AppLog.logInfoWithTag(TAG, "DOWNLOADER_SERVICE>>>>> onBind>>>>>");
        // Each call builds a fresh DownloaderBinder holding a reference to this service.
        return new DownloaderBinder(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLog.logInfoWithTag(TAG, "DOWNLOADER_SERVICE>>>>> onCreate>>>>>");
        executorHolder = new AppActionHub(5);
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.threadNumber = 0;
        threadFactory.namePrefix = "downloader";
        // Four core threads stay alive, while extra threads are made on demand without bound and
        // end after 40 idle seconds. The SynchronousQueue stores no tasks, so each submit reaches
        // an idle thread or starts a new one, and DiscardPolicy only drops tasks once the pool is
        // shut down.
        executorHolder.target = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 40L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        contextHelper = AppActionHub.getInstance(getApplicationContext());
        Context applicationContext = getApplicationContext();
        // Create the shared download manager once
        if (WorkerManager.instance == null) {
            synchronized (WorkerManager.class) {
                if (WorkerManager.instance == null) {
                    WorkerManager manager = new WorkerManager();
                    manager.maxConcurrent = 2;
                    manager.pauseAll = false;
                    manager.context = applicationContext;
                    manager.workers = new ConcurrentHashMap<>();
                    manager.workerQueue = new LinkedList<>();
                    WorkerManager.instance = manager;
                }
            }
        }
        // Runs on every onCreate, so a later service instance replaces the service, helper and
        // executor the shared manager held from an earlier one.
        downloadManager = WorkerManager.instance;
        downloadManager.service = this;
        downloadManager.contextHelper = contextHelper;
        downloadManager.executorHolder = executorHolder;
        // getClass() on a null reference throws NullPointerException, so onCreate fails here if
        // getInstance returned null.
        downloadManager.contextHelper.getClass();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.logWarnWithTag(TAG, "DOWNLOADER_SERVICE>>>>> onDestroy>>>>>");
        if (remoteInterface != null) {
            // unlinkToDeath throws NoSuchElementException if the recipient was never linked; any
            // failure is ignored so the rest of shutdown still runs.
            try {
                remoteInterface.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (Throwable e) {
            }
            remoteInterface = null;
        }
        AppActionHub executorHolder = this.executorHolder;
        // shutdown lets running tasks finish but accepts no new ones, which DiscardPolicy then
        // drops silently.
        try {
            ((ThreadPoolExecutor) executorHolder.target).shutdown();
        } catch (Throwable e2) {
            com.obs.services.internal.CommonHelper.logWarning(e2, new StringBuilder("onDestroy exception>>>>>"), "b");
        }
        callbackList.kill();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.logInfoWithTag(TAG, "DOWNLOADER_SERVICE>>>>> onStartCommand>>>>>");
        if (intent != null) {
            intent.getStringExtra("download_path");
            int mode = DownloadConfig.mode;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
