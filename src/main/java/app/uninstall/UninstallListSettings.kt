/*
 * One shared instance writes two strings to "sp_name_uninstall": the list, joined with commas
 * after nulls are dropped, and the current package. Example: ["a", null, "b"] is stored as "a,b".
 * The context is not used.
 */
package app.uninstall

import android.content.Context
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

/**
 * Keeps the packages a batch uninstall is working through, with the one being removed now, so
 * they outlive the uninstall service.
 */
class UninstallListSettings private constructor() {

    fun saveUninstallAppList(context: Context, uninstallList: List<String?>, current: String) {
        val prefs = PrefsHelper.getInstance("sp_name_uninstall")
        prefs.putString("uninstall_app_list", uninstallList.filterNotNull().joinToString(","), false)
        prefs.putString("uninstall_current_app", current, false)
    }

    companion object {
        private val instance = UninstallListSettings()

        @JvmStatic
        fun getInstance(): UninstallListSettings = instance
    }
}
