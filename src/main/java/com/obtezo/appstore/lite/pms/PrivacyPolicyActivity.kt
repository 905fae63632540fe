/*
 * Builds the welcome screen that asks the user to accept the user agreement and privacy policy.
 * onCreate sets the layout, then initView binds the views, checks whether this process holds
 * INSTALL_PACKAGES, and wires the two buttons. The check result shows or hides the auto-install
 * checkbox, and it is also passed, with the intent's filePath, to the agree action. The body text
 * becomes a SpannableString in which every case-insensitive occurrence of the agreement and policy
 * titles is clickable.
 */
package com.obtezo.appstore.lite.pms

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.PermissionChecker
import app.log.UiUtils.collectInLifecycle
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.contentprovider.ViewActionLambda
import app.quadatix.PrivacyAgreeOrSearchCallback
import app.quadatix.PrivacyLinkStyler
import app.core.AppHelper.bindSpanClickFlow

class PrivacyPolicyActivity : Activity() {

    lateinit var tvLeftButton: TextView
    lateinit var tvRightButton: TextView
    lateinit var tvContent: TextView

    lateinit var cbDialogAutoInstall: CheckBox


    fun initView(mContext: Context) {
        // filePath may be null when the extra is absent; the agree action then gets an empty path,
        // which installFromPath refuses.
        val filePath = intent.getStringExtra("filePath")
        // The !! turns a missing view into an immediate exception, so this must run after a layout
        // with these ids has been set, as onCreate does.
        tvLeftButton = findViewById<TextView>(R.id.tv_left_button)!!
        tvRightButton = findViewById<TextView>(R.id.tv_right_button)!!
        tvContent = findViewById<TextView>(R.id.tv_content)!!
        cbDialogAutoInstall = findViewById<CheckBox>(R.id.cb_dialog_auto_install)!!

        // 1. 判断是否有【自动安装】权限
        val rootContext = MarketApplication.getRootContext()
        // Any exception from the check counts as not granted, which leaves the checkbox hidden.
        val hasAutoInstallPermission = try {
            PermissionChecker.checkPermission(
                rootContext,
                "android.permission.INSTALL_PACKAGES",
                android.os.Process.myPid(),
                android.os.Process.myUid(),
                rootContext.packageName
            ) == PermissionChecker.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }

        // 2. 控制CheckBox显示：有权限显示，无权限隐藏
        cbDialogAutoInstall.visibility = if (hasAutoInstallPermission) View.VISIBLE else View.GONE

        tvLeftButton.text = mContext.getString(R.string.user_agreement_update_disagree)
        tvLeftButton.collectInLifecycle(800L, action = ViewActionLambda(this, 9))

        tvRightButton.text = mContext.getString(R.string.user_agreement_update_agree)
        // The agree action gets the same flag that decides the checkbox's visibility, so what it
        // does matches what the user was shown.
        tvRightButton.collectInLifecycle(
            800L,
            action = PrivacyAgreeOrSearchCallback(
                hasAutoInstallPermission,
                this,
                filePath
            )
        )
        val content = mContext.resources.getString(R.string.zy_welcome_brief)
        val ss = SpannableString(content)

        // 处理用户协议链接
        var index = 0
        val userAgreementStr = mContext.resources.getString(R.string.zy_user_agreement_book)
        while (true) {
            // Each search starts at the end of the previous match, so matches never overlap and
            // the loop moves forward. For example, with the title "terms" in "Terms and terms",
            // matches are found at 0 and 10.
            val indexBegin = content.indexOf(userAgreementStr, index, true)
            if (indexBegin == -1) break
            val indexEnd = indexBegin + userAgreementStr.length
            ss.bindSpanClickFlow(
                start = indexBegin,
                end = indexEnd,
                normal = PrivacyLinkStyler(mContext, 0),
                pressed = PrivacyLinkStyler(mContext, 1)
            )
            index = indexEnd
        }

        // 处理隐私政策链接
        index = 0
        val privacyStr = mContext.resources.getString(R.string.zy_privacy_policy_book)
        while (true) {
            val indexBegin = content.indexOf(privacyStr, index, true)
            if (indexBegin == -1) break
            val indexEnd = indexBegin + privacyStr.length
            // Styler codes 2 and 3 give the policy link its normal and pressed looks, as 0 and 1
            // do for the agreement link.
            ss.bindSpanClickFlow(
                start = indexBegin,
                end = indexEnd,
                normal = PrivacyLinkStyler(mContext, 2),
                pressed = PrivacyLinkStyler(mContext, 3)
            )
            index = indexEnd
        }
        tvContent.text = ss
        tvContent.highlightColor = mContext.resources.getColor(R.color.transparent)
        // Without LinkMovementMethod the TextView would not pass taps to the click spans. The
        // transparent highlight hides the default tap highlight.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zy_layout_activity_welcome)
        initView(this)
    }


}
