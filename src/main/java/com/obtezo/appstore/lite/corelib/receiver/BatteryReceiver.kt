/*
 * On battery-change broadcasts, requests an app-list update only when the app is authorized, the
 * device is on Wi-Fi, the screen is off and the charge is at least 20. The checks run in that
 * order, and each one that fails logs its reason and returns.
 */
package com.obtezo.appstore.lite.corelib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.util2.AppLog
import app.download.util.DownloadHelper
import config.AuthorizationChecker

class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logWarnWithTag("BatteryReceiver", "onReceive return>>>>>app is not authorized")
            return
        }
        // A blank action is rejected here along with a null context or intent, so the when below
        // always has a non-blank action.
        if (context == null || intent == null || AppLog.isBlank(intent.action)) {
            AppLog.logWarnWithTag("BatteryReceiver", "onReceive return>>>>>context is null or intent is null or intent.action is null")
            return
        }

        val action = intent.action
        // Every action other than ACTION_BATTERY_CHANGED matches no branch and is ignored.
        when (action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                if(!CommonUtils.isWifiNetwork()) {
                    AppLog.logInfoWithTag("BatteryReceiver", "onReceive isWifiNetwork: false")
                    return
                }
                if(!CommonUtils.isScreenOff(MarketApplication.getRootContext())){
                    AppLog.logInfoWithTag("BatteryReceiver", "onReceive SCREEN_ON")
                    return
                }
                // The battery level is read from the application's root context, not from the
                // broadcast's context.
                val batteryManager = MarketApplication.getRootContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                //设备当前电量 0-100
                val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                CommonHelper.logNumber(batteryLevel, "onReceive batteryLevel: ", "BatteryReceiver")
                // A level of 19 stops here, while 20 goes on to the update request.
                if(batteryLevel < 20){
                    AppLog.logInfoWithTag("BatteryReceiver", "onReceive batteryLevel < 20")
                    return
                }
                DownloadHelper.requestUpdateAppList(context, "app_update_req_from_battery_changed")
            }
        }
    }
}
