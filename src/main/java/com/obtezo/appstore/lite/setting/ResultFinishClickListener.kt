/*
 * Click handler that hands the holder's appInfo back to the calling activity and closes the
 * adapter's activity. The appInfo is put in a Bundle under "appInfo", which is stored in the
 * "appInfo_bundle" extra.
 */
package com.obtezo.appstore.lite.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlin.jvm.internal.Lambda
import appmanage.AppManageItem

class ResultFinishClickListener(private val holder: AppManageItem, private val adapter: AppManageAdapter) :
    Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {

        val intent = Intent()

        val bundle = Bundle()
        bundle.putParcelable("appInfo", holder.appInfo)
        intent.putExtra("appInfo_bundle", bundle)

        // setResult must come before finish, or the caller does not get this intent.
        adapter.activity.setResult(Activity.RESULT_CANCELED, intent)
        adapter.activity.finish()
    }
}
