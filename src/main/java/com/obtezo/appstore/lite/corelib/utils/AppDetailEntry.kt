/*
 * JvmName makes Java see both extension functions as static methods of AppDetailEntry, each taking
 * the CommonUtils receiver first. openAppDetail hands the app's data to AppDetailActivity.
 * showPromoToast shows a ToastWindow only after checking the counters it stores.
 */
@file:JvmName("AppDetailEntry")

package com.obtezo.appstore.lite.corelib.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.appinfo.AppInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean

// CommonUtils' members that need the app's detail page and its toast window; they stand apart so
// that CommonUtils itself builds without them.

/** Opens the detail page of the app (its track data and package name). */
fun CommonUtils.openAppDetail(context: Context?, appInfo: AppInfo?) {
    // Nothing opens for a null app.
    if (appInfo == null) return
    AppDetailActivity.commonStart(context, CommonDetailBean(appInfo.iAppTrackData, appInfo.iAppPackageName))
}

/**
 * Shows the store's configured prompt (the SP_TOAST_* values that AuthorizationChecker keeps in
 * sp_name_app_config) as a window toast on the activity: only while the switch is 1, at most the
 * configured number of times, and no sooner than the configured interval (in hours) after the last
 * one.
 */
fun CommonUtils.showPromoToast(activity: FragmentActivity?) {
    if (activity == null || activity.isFinishing) return
    val prefs = activity.getSharedPreferences("sp_name_app_config", Context.MODE_PRIVATE)
    // A missing switch reads as 0, so the prompt stays off.
    if (prefs.getInt("SP_TOAST_SWITCH", 0) != 1) return
    val shown = prefs.getInt("SP_TOAST_SHOW_COUNT", 0)
    val now = System.currentTimeMillis()
    // Missing keys default to 0, so with no maximum set nothing shows (0 ≥ 0), while a last time
    // of 0 always passes the interval. An interval of 24 means 86,400,000 ms must pass.
    if (shown >= prefs.getInt("SP_TOAST_MAX_COUNT", 0) ||
        now - prefs.getLong("SP_TOAST_LAST_TIME", 0L) < prefs.getInt("SP_TOAST_INTERVAL", 0) * 3_600_000L
    ) return
    // Gson returns null for a missing map, and bad JSON ends as null through the catch.
    val messages: Map<String, String>? = try {
        Gson().fromJson(prefs.getString("SP_TOAST_MESSAGE_MAP", null), object : TypeToken<Map<String, String>>() {}.type)
    } catch (e: Exception) {
        null
    }
    // Takes the first non-empty message in the map's order; with none, no toast shows and the
    // counter stays as it was.
    val message = messages?.values?.firstOrNull { !it.isNullOrEmpty() } ?: return
    // The count and time are stored before the window shows, so a show that fails still counts.
    prefs.edit().putInt("SP_TOAST_SHOW_COUNT", shown + 1).putLong("SP_TOAST_LAST_TIME", now).apply()
    (toastWindow as? ToastWindow)?.hide()
    // Only one window at a time: the one held in toastWindow has been hidden before this one
    // replaces it.
    val window = ToastWindow()
    window.activity = activity
    window.message = message
    toastWindow = window
    // Observing the activity lets the window follow that activity's lifecycle.
    activity.lifecycle.addObserver(window)
    window.show()
}
