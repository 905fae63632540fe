/*
 * Starts update checks from the update screen's view model. requestUpdateAppList lets only one
 * request run at a time through isRunning and publishes the manager's result in
 * updateListLiveData. checkUpdateAppList reuses what is already stored and does not ask the
 * server. Both run on viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.obtezo.appstore.lite.updateManage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livebus.LiveBus
import app.update.AppUpdateManager
import app.update.reloadUpdateApps
import kotlinx.coroutines.launch

/**
 * Whether the last update-list request got an answer from the server; it starts at false.
 */
val UpdateManageViewModel.updateListLiveData: MutableLiveData<Boolean>
    get() = scope.value

/**
 * Asks the server (101134) for the updates of the installed apps. The manager merges the answer
 * and posts "APP_UPDATE_REFRESH"; updateListLiveData gets whether the server answered.
 */
fun UpdateManageViewModel.requestUpdateAppList(reqFrom: String) {
    // A call made while a request is out is dropped, not queued, and gets no answer of its own.
    if (isRunning) {
        return
    }
    isRunning = true
    viewModelScope.launch {
        val answered = AppUpdateManager.getInstance().requestUpdateList(reqFrom)
        // Cleared before the value is set, so an observer that reacts to the result can start the
        // next request straight away.
        isRunning = false
        updateListLiveData.value = answered
    }
}

/**
 * Loads the updates stored by earlier checks into the manager and posts them on
 * "APP_UPDATE_REFRESH", for when the request gave none.
 */
fun UpdateManageViewModel.checkUpdateAppList() {
    viewModelScope.launch {
        val manager = AppUpdateManager.getInstance()
        reloadUpdateApps(manager)
        LiveBus.postEvent(manager.updates, "APP_UPDATE_REFRESH")
    }
}
