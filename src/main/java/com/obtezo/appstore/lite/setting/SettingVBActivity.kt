/*
 * Builds the main settings screen: install and update options, privacy, protocol, qualification
 * and license rows, and the logout and unregister buttons. initListener sizes the install section
 * by whether INSTALL_PACKAGES is granted and binds each row to a listener chosen by an index.
 * updateLogoutButtons runs there and again on every resume, and shows the account buttons from the
 * SP_LOGIN_SWITCH preference and the login state. Confirmed dialogs come back through
 * processDialogCallbackEvent, which either logs out through loginViewModel or shows a
 * BottomLoadingDialog that dismissBottomLoadingDialog later finds by its tag.
 */
package com.obtezo.appstore.lite.setting

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import account.LoginManager
import app.config.json.Page1Bean
import app.category.callbacks.ApiErrorHandler
import app.category.callbacks.CallbackDispatcher2
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.LoginViewModel
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivitySettingBinding
import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.uninstall.BottomLoadingDialog
import app.startup.AppInitializer
import coroutine.CoroutineScopeUtil
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.livebus.LiveBus
import app.util2.AppLog
import app.report.ReportUtils
import app.selfupdate.ActionDelegate
import app.about.ActivityCallback
import app.about.ResultCallbackHandler
import app.about.SettingActionListener
import app.about.SiteSwitchListener
import app.about.SettingItemClickListener
import ipc.migrate.StringUtils2
import app.log.UiUtils

class SettingVBActivity : BaseTitleVBActivity<ZyLayoutActivitySettingBinding>() {
    /**
     * This stays null until initView. The logout branch reaches it through ?., so an event that
     * arrives earlier sends no request.
     */
    private var loginViewModel: LoginViewModel? = null
    companion object {
        const val defaultValue = 0
    }

    /**
     * Finds the dialog by the same tag that processDialogCallbackEvent shows it under, and the
     * is-check also covers the case where no fragment is found. dismissAllowingStateLoss lets the
     * dismissal go through even after the activity state has been saved.
     */
    fun dismissBottomLoadingDialog() {
        AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>")
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("BottomLoadingDialog")
        if (fragment is BottomLoadingDialog) {
            AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>is")
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Opens an activity in the settings package by its explicit component. The
     * isSupportUpdateCheck extra is put only when the preference is true, so otherwise it is
     * absent rather than false. Any exception, such as the component not existing on the device,
     * is caught and logged instead of ending the activity.
     */
    fun startAboutEnvironmentToolsPage() {
        try {
            val intent = Intent()
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            if (PrefsHelper.getInstance("sp_name_app_config").preferences.getBoolean("supportUpdateCheck", false)) {
                intent.putExtra("isSupportUpdateCheck",
                    PrefsHelper.getInstance("sp_name_app_config").preferences.getBoolean("supportUpdateCheck", false))
            }
            intent.component = ComponentName("com.android.settings",
                "com.android.settings.Settings\$MirrorToolInformationActivity")
            startActivity(intent)
        } catch (e: Exception) {
            StringUtils2.logJoined("startAboutEnvironmentToolsPage Exception = ", e.message, "AboutCenterPageActivity")
        }
    }

    override fun getActivityTitle(): String {
        return getString(R.string.zy_manage_setting)
    }

    /**
     * Loaded in initIntent, defaulting to "0" when the key is missing.
     */
    var droiTongVerCode: String? = "0"

    override fun initIntent(bundle: Bundle?): Boolean {
        droiTongVerCode = PrefsHelper.getInstance("sp_name_app_config").preferences.getString("droiTongVerCode", "0")
        StringUtils2.logJoined("initData droiTongVerCode = ", droiTongVerCode, TAG)
        return super.initIntent(bundle)
    }

    override fun initView() {
        super.initView()
        // The view model is scoped to this activity through ViewModelProvider.
        // processDialogCallbackEvent uses this instance for the logout request.
        loginViewModel =
            ViewModelProvider(this).get(LoginViewModel::class.java)
        // Subscribes activityCallback to the APP_LOGIN_CHANGE event key for this activity.
        LiveBus.observeEvent(
            this, "APP_LOGIN_CHANGE",
            false,
            activityCallback
        )
    }

    /**
     * This is the ActivityCallback built with index 1, and it is the observer that initView
     * registers for APP_LOGIN_CHANGE.
     */
    private val activityCallback = ActivityCallback(this, 1)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only landscape and portrait reapply the buttons. Here their visibility depends on the
        // switch value alone, and SP_LOGIN_SWITCH defaults to 1, which hides both.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            val switch = PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("SP_LOGIN_SWITCH", 1)
            if (switch == 1) {
                binding.logoutTextView.visibility = View.GONE
                binding.unregisterTextView.visibility = View.GONE
            } else {
                binding.logoutTextView.visibility = View.VISIBLE
                binding.unregisterTextView.visibility = View.VISIBLE
                CommonUtils.setBottomButtonStyle(this, binding.logoutTextView)
                CommonUtils.setBottomButtonStyle(this, binding.unregisterTextView)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        val rootContext: Context = MarketApplication.getRootContext()
        // Checks INSTALL_PACKAGES for this process's own pid and uid against the root context's
        // package. Any exception counts as not granted.
        val isInstallPackagePermissionEnabled = try {
            PermissionChecker.checkPermission(
                rootContext,
                Manifest.permission.INSTALL_PACKAGES,
                Process.myPid(),
                Process.myUid(),
                rootContext.packageName
            ) == PermissionChecker.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
        // With the permission, the section reads as install and update and shows the auto-update
        // row and its divider. Without it, only the install title remains and no switch listener
        // is attached.
        binding.installAndUpdateTextView.text = if (isInstallPackagePermissionEnabled) {
            getString(R.string.zy_install_and_update)
        } else {
            getString(R.string.zy_app_install)
        }
        binding.installUpdateItemBinding.autoUpdateContainer.visibility =
            if (isInstallPackagePermissionEnabled) View.VISIBLE else View.GONE

        binding.installUpdateItemBinding.autoUpdateLine.visibility =
            if (isInstallPackagePermissionEnabled) View.VISIBLE else View.GONE


        if (isInstallPackagePermissionEnabled) {

            val pageBeans = ArrayList<Page1Bean>().apply {
                add(Page1Bean(null, "setting",
                    "setting"))
            }
            // The switch starts checked only when the install-update mode equals 2; a mode of 1,
            // for example, shows it off.
            binding.installUpdateItemBinding.autoUpdateSwitch.isChecked =
                CoroutineScopeUtil.getInstallUpdateMode(this) ==
                        2
            binding.installUpdateItemBinding.autoUpdateSwitch.setOnCheckedChangeListener(
                SiteSwitchListener(
                    this,
                    pageBeans
                )
            )
        }
        // Every row listener below shares this list. Indices 10 to 16 cover the flow-install and
        // apk rows, 0 to 3 the hap rows, 4 to 7 the tool rows, and 8 and 9 the two licenses.
        // updateLogoutButtons uses 17 and 18.
        val pageBeans = ArrayList<Page1Bean>().apply {
            add(Page1Bean(null, "setting",
                "setting"))
        }
        // The last argument selects which entry the listener handles
        UiUtils.collectInLifecycle(
            binding.installUpdateItemBinding.flowInstallContainer, 800L,
            SettingItemClickListener(this, pageBeans, 10)
        )

        // SettingActionListener with index 0 handles auto clean. The same class with index 1 is
        // where a successful logout is dispatched.
        UiUtils.collectInLifecycle(
            binding.autoCleanLayout, 800L, SettingActionListener(this,
                0)
        )

        UiUtils.collectInLifecycle(
            binding.apkPrivacyPolicyLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                11
            )
        )

        UiUtils.collectInLifecycle(
            binding.apkUserProtocolLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                12
            )
        )


        UiUtils.collectInLifecycle(
            binding.personalInfoListLayout, 800L, SettingItemClickListener(
                pageBeans, this,
                13
            )
        )
        UiUtils.collectInLifecycle(
            binding.thirdShareInfoListLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                14
            )
        )
        UiUtils.collectInLifecycle(
            binding.thirdSdkListLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                15
            )
        )

        UiUtils.collectInLifecycle(
            binding.apkQualificationLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                16
            )
        )

        UiUtils.collectInLifecycle(
            binding.hapPrivacyPolicyLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                0
            )
        )
        UiUtils.collectInLifecycle(
            binding.hapUserProtocolLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                1
            )
        )
        UiUtils.collectInLifecycle(
            binding.hapPersonalInfoListLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                2
            )
        )

        UiUtils.collectInLifecycle(
            binding.hapQualificationLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                3
            )
        )

        UiUtils.collectInLifecycle(
            binding.toolSettingLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                4
            )
        )

        UiUtils.collectInLifecycle(
            binding.toolPrivacyPolicyLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                5
            )
        )
        UiUtils.collectInLifecycle(
            binding.toolUserProtocolLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                6
            )
        )

        UiUtils.collectInLifecycle(
            binding.toolPersonalInfoListLayout, 800L,
            SettingItemClickListener(
                pageBeans, this,
                7
            )
        )


        UiUtils.collectInLifecycle(
            binding.openCodeLicenseLayout, 800L,
            SettingItemClickListener(
                this, pageBeans,
                8
            )
        )

        UiUtils.collectInLifecycle(
            binding.webViewLicenseLayout, 800L,
            SettingItemClickListener(
                this, pageBeans,
                9
            )
        )

        // Called here so the account buttons are set up together with the other listeners;
        // onResume calls it again.
        updateLogoutButtons()

    }

    /**
     * When SP_LOGIN_SWITCH is 1, which is also the default, both buttons are hidden and nothing is
     * bound. Otherwise both are bound (17 for logout, 18 for unregister), styled, and shown only
     * while LoginManager.checkLogin() reports a login. Each call that reaches this branch,
     * including the one on every onResume, calls collectInLifecycle again for both buttons.
     */
    fun updateLogoutButtons() {
        val switch = PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("SP_LOGIN_SWITCH", 1)
        if (switch == 1) {
            binding.logoutTextView.visibility = View.GONE
            binding.unregisterTextView.visibility = View.GONE
        } else {
            val pageBeans = ArrayList<Page1Bean>().apply {
                add(Page1Bean(null, "setting",
                    "setting"))
            }
            UiUtils.collectInLifecycle(
                binding.logoutTextView, 800L, SettingItemClickListener(
                    this, pageBeans,
                    17
                )
            )
            UiUtils.collectInLifecycle(
                binding.unregisterTextView, 800L, SettingItemClickListener(
                    this, pageBeans,
                    18
                )
            )
            CommonUtils.setBottomButtonStyle(this, binding.logoutTextView)
            CommonUtils.setBottomButtonStyle(this, binding.unregisterTextView)
            val b = LoginManager.checkLogin()
            binding.logoutTextView.visibility = if (b) View.VISIBLE else View.GONE
            binding.unregisterTextView.visibility = if (b) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only AppDialogEvent instances of kind 1 are handled, and among them only codes 3 and 13.
     * Every other event gets just the base class handling.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is AppDialogEvent)  {
            if (dialogEvent.kind == 1) {
                // 3: logout confirmed, 13: withdrawal of the consent confirmed
                when (dialogEvent.code) {
                    3 -> {
                        AppLog.logInfoWithTag(TAG,
                            "Logout start>>>>>")
                        // Inside apply, this refers to the view model, so the activity is named as
                        // this@SettingVBActivity for the listeners.
                        loginViewModel?.apply {
                            val req = BaseReq()
                            val onSuccess = CallbackDispatcher2(6,
                                SettingActionListener(this@SettingVBActivity, 1))
                            val onFailure = ResultCallbackHandler(this@SettingVBActivity, 0)
                            // launchWithLoading runs the repository logout. A result goes to
                            // CallbackDispatcher2 with SettingActionListener index 1, and an error
                            // goes through ApiErrorHandler into ResultCallbackHandler index 0.
                            // Both wrapping lambdas end in Unit so that they return that type.
                            launchWithLoading({
                                Injection.provideRepository().logout(req)
                            }, { onSuccess(it); Unit },
                                (ApiErrorHandler({ code, message -> onFailure(code, message); Unit }, 6)))
                        }
                    }
                    13 -> {
                        AppLog.logInfoWithTag(TAG,
                            "showBottomLoadingDialog>>>>>")
                        // Shown under the tag BottomLoadingDialog so that
                        // dismissBottomLoadingDialog can find it. key_content carries the
                        // zy_withdrawing string id, not the text itself.
                        val dialog = BottomLoadingDialog()
                        val bundle = Bundle()
                        bundle.putInt("key_content", R.string.zy_withdrawing)
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, "BottomLoadingDialog")
                        // The withdrawal is reported as privacy operation 2, and ActionDelegate
                        // with index 2 handles what follows.
                        ReportUtils.reportPrivacyOperation(2,
                            ActionDelegate(this, 2))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reread on every resume: code 0 shows zy_open, 1 shows zy_prohibit, and any other code,
        // for example 2, shows zy_ask_every_time.
        val flowInstallState = AppInitializer.installFlowState.code
        val string = when (flowInstallState) {
            0 -> resources.getString(R.string.zy_open)
            1 -> resources.getString(R.string.zy_prohibit)
            else -> resources.getString(R.string.zy_ask_every_time)
        }
        binding.installUpdateItemBinding.flowInstallPolicy.text = string

        updateLogoutButtons()
        // Page reporting runs on each resume, after the buttons have been refreshed.
        ReportUtils.reportPageShowName("setting")
        setReportPageName("setting")
    }
}
