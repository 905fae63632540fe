/*
 * Shows the download-tool About page: a title and four link rows (user protocol, privacy policy,
 * qualification, ICP filing number), each bound through UiUtils.collectInLifecycle with 800L to
 * its own AboutLinkClickListener. initIntent reads the stored version code from the app-config
 * prefs before the base class's own handling, and the code is only logged here.
 */
package com.obtezo.appstore.lite.setting

import ipc.migrate.StringUtils2
import android.annotation.SuppressLint
import android.os.Bundle
import app.about.AboutLinkClickListener1
import app.about.AboutLinkClickListener2
import app.about.AboutLinkClickListener3
import app.about.AboutLinkClickListener4
import app.log.UiUtils
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityAboutDroiTongDownloadToolBinding

class AboutDroiTongDownloadToolActivity : BaseTitleVBActivity<ZyLayoutActivityAboutDroiTongDownloadToolBinding>() {
    /**
     * Holds "0" until initIntent runs, and getString falls back to "0" when the key is absent.
     */
    var droiTongVerCode: String? = "0"

    override fun getActivityTitle(): String {
        return getString(R.string.about_droi_tong_download_tool)
    }

    override fun initData() {}

    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        droiTongVerCode = PrefsHelper.getInstance(
            "sp_name_app_config").preferences.getString(
            "droiTongVerCode", "0")
        StringUtils2.logConcat("initData droiTongVerCode = ", droiTongVerCode, TAG)
        // Returns the base class result, so whatever the base decides about the intent still
        // applies.
        return super.initIntent(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()

        UiUtils.collectInLifecycle(binding.zyAppAboutUserProtocol, 800L,
            AboutLinkClickListener1(this))

        UiUtils.collectInLifecycle(binding.zyAppAboutPrivacyPolicy, 800L,
            AboutLinkClickListener2(this))

        UiUtils.collectInLifecycle(binding.zyQualification, 800L,
            AboutLinkClickListener3(this))

        UiUtils.collectInLifecycle(binding.icpFilingNumber, 800L,
            AboutLinkClickListener4(this))
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
    }
}
