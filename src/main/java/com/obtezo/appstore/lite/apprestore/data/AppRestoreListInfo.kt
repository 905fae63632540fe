/*
 * Keeps a row's state in mutable fields. getErrorMsg turns the stored errorCode into text from the
 * given context's resources, so the text follows that context's locale.
 */
package com.obtezo.appstore.lite.apprestore.data

import android.content.Context
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * One row of the restore lists: whether it is ticked, restoring or can be ticked, the error code
 * of its last restore event, and the app it shows (the server's AppInfoBto on the one-key list,
 * the migrate service's RestoreAppInfo on the diversion list).
 */
class AppRestoreListInfo(
    var isSelected: Boolean,
    var isRestoring: Boolean,
    var isCanSelect: Boolean,
    var errorCode: Int,
    var appInfoBto: AppInfoBto?,
    var restoreAppInfo: RestoreAppInfo?,
) {
    /**
     * The reason of a failed restore for errorCode, the same texts the failure toast shows; empty
     * for a code without its own text.
     */
    fun getErrorMsg(context: Context): String {
        // Only codes 11 and 13 to 17 have text; 12, 0 or a negative code all give an empty string.
        return when (errorCode) {
            11 -> context.getString(R.string.clone_install_failed_info_1)
            13 -> context.getString(R.string.clone_install_failed_info_2)
            14 -> context.getString(R.string.clone_install_failed_info_3)
            15 -> context.getString(R.string.clone_install_failed_info_4)
            16 -> context.getString(R.string.clone_install_failed_info_5)
            17 -> context.getString(R.string.clone_install_failed_info_6)
            else -> ""
        }
    }
}
