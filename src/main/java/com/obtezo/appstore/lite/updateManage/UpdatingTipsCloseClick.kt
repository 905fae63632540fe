/*
 * On click, writes false under "sp_setting_up_data_tips" in the "sp_name_app_update" preferences
 * and hides the given updating row holder's tip layout.
 */
package com.obtezo.appstore.lite.updateManage

import android.view.View
import app.log.UiUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

class UpdatingTipsCloseClick(
    private val holder: UpdateManageAdapter.UpdatingViewHolder
): (View) -> Unit {
    override fun invoke(view: View) {
        PrefsHelper.getInstance("sp_name_app_update").putBoolean("sp_setting_up_data_tips", false, false)
        UiUtils.setGone(holder.tipLayout)
    }
}
