/*
 * Shows a qualification screen whose record-number text and link listeners depend on the int extra
 * "type". TYPE_APK and TYPE_HAP each set their own filing-number text and attach two
 * QualificationLinkClickListener instances, while a missing extra clears the text. The
 * droiTongVerCode value is read from the sp_name_app_config preferences in initIntent and logged.
 */
package com.obtezo.appstore.lite.setting

import android.os.Bundle
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityQualificationBinding
import app.about.QualificationLinkClickListener
import ipc.migrate.StringUtils2
import app.log.UiUtils

class QualificationActivity :
    BaseTitleVBActivity<ZyLayoutActivityQualificationBinding>() {

    companion object {
        const val TYPE_APK = 1
        const val TYPE_HAP = 2
        private const val LOG_TAG = "QualificationActivity"
    }
    /**
     * It starts as "0" and also falls back to "0" when the preference key is absent.
     */
    var droiTongVerCode: String? = "0"

    override fun getActivityTitle(): String {
        return getString(R.string.setting_zyt_qualification)
    }

    override fun initIntent(bundle: Bundle?): Boolean {
        droiTongVerCode = PrefsHelper.getInstance("sp_name_app_config").preferences.getString("droiTongVerCode", "0")
        StringUtils2.logJoined("initData droiTongVerCode = ", droiTongVerCode, LOG_TAG)
        return super.initIntent(bundle)
    }

    override fun initView() {
        super.initView()
        // A missing extra reads as 0. A value other than 0, 1 or 2 matches no branch, so the text
        // stays as laid out and no listeners are attached.
        when (intent.getIntExtra("type", 0)) {
            0 -> {
                binding.recordNumberText.text = ""
            }
            // APK links use listener indices 0 and 1, and HAP links use 2 and 3.
            TYPE_APK -> {
                binding.recordNumberText.text = getString(R.string.filing_number)
                // The last argument selects which page the listener opens
                UiUtils.collectInLifecycle(binding.qualificationContainer,
                    800L, QualificationLinkClickListener(this, 0))
                UiUtils.collectInLifecycle(binding.recordNumberContainer,
                    800L, QualificationLinkClickListener(this, 1))
            }
            TYPE_HAP -> {
                binding.recordNumberText.text = getString(R.string.droi_tong_filing_number)
                UiUtils.collectInLifecycle(binding.qualificationContainer,
                    800L, QualificationLinkClickListener(this, 2))
                UiUtils.collectInLifecycle(binding.recordNumberContainer,
                    800L, QualificationLinkClickListener(this, 3))
            }
        }
    }

}
