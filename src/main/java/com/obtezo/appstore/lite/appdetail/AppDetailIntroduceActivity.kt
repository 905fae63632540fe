/*
 * Shows the app's about text on a titled screen: the title is the about_this_app string and the
 * body is the "detail_introduce" string extra, left empty if that extra is missing.
 */
package com.obtezo.appstore.lite.appdetail

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.databinding.ActivityAppDetailIntroduceBinding
import app.util2.AppLog

class AppDetailIntroduceActivity : BaseTitleVBActivity<ActivityAppDetailIntroduceBinding>() {
    override fun getActivityTitle(): String {
        return getString(R.string.about_this_app)
    }

    override fun initView() {
        super.initView()
        if (intent != null) {
            val aboutInfo = intent.getStringExtra("detail_introduce")
            binding.introduceText.text = aboutInfo
        } else {
            // A null intent only logs, leaving the text unset.
            AppLog.logWarnWithTag(TAG, "initView return>>>>>intent is null")
        }
    }


    companion object {

    }
}
