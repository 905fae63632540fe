/*
 * Drives the store's user-center page. It shows or hides menu entries based on stored config flags
 * and a provider query, and fills in login, restore and virus-scan state. initArgs and initView do
 * one-time setup and click wiring, initData subscribes three UserCenterObserver instances to
 * LiveBus events, and onResume re-applies the login switch. Each time the page becomes visible,
 * onVisible refreshes the account header, restore row, update list and virus tip, then stamps
 * lastVirusScanTime, which onInvisible uses to report how long the page was shown. Both badge
 * methods share one rule: 1 to 9 go in the small text view, 10 and above in the wide one, capped
 * at 99+.
 */
package com.obtezo.appstore.lite.usercenter

import account.LoginManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.util.BitmapIconLoader
import com.obtezo.appstore.lite.contentprovider.RiskInfo
import com.obtezo.appstore.lite.corelib.base.fragment.BaseVBFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyMineLayoutBinding
import app.config.json.Page1Bean
import app.dispatch.AppActionHub
import app.download4.DownloadTaskDao
import app.calrania.AccountHolder
import app.livebus.LiveBus
import app.report.ReportUtils
import app.packages.RestoreManager
import app.riskinfo.collectDialogEvents
import android.widget.ImageView
import app.riskinfo.MineMenuClickListener
import app.riskinfo.RiskInfoListType
import app.riskinfo.UserCenterObserver
import ipc.migrate.StringUtils2
import app.log.UiUtils
import app.update.AppUpdateManager
import app.util2.AppLog
import app.util2.PackageUtil

class MarketManageFragment : BaseVBFragment<ZyMineLayoutBinding>() {
    /**
     * Observers handed to LiveBus in initData; all three are the same class, built with this
     * fragment and told apart only by the int passed in.
     */
    val logoutListener = UserCenterObserver(this, 0)
    val appUpdateListener = UserCenterObserver(this, 1)
    val loginListener = UserCenterObserver(this, 2)

    override fun onResume() {
        super.onResume()
        initLoginView()
    }

    /**
     * Assigned in initArgs; being lateinit, a call to showUserAccountInfo before initArgs has run
     * would throw UninitializedPropertyAccessException when it reaches load().
     */
    lateinit var accountManager: DownloadTaskDao

    /**
     * restoreCount is set by bindAppRestore and read by updateRestoreBadge, while updateCount is
     * read by updateUpdateBadge; the two package fields are matched against the restore list to
     * decide whether icons are reloaded.
     */
    var restoreCount = 0
    var updateCount = 0
    var firstRestorePackage: String? = null
    var secondRestorePackage: String? = null
    /**
     * Holds the wall-clock time at the end of onVisible; onInvisible subtracts it to get the
     * visible duration.
     */
    var lastVirusScanTime: Long? = null

    override fun initArgs() {
        accountManager = (AccountHolder.instance)
        // Collection runs only while the lifecycle is at least STARTED, is suspended while
        // stopped, and is cancelled together with lifecycleScope.
        lifecycleScope.launchWhenStarted { collectDialogEvents(this@MarketManageFragment) }
    }

    override fun initView() {
        //文件传输开关
        var fileTransfer =
            PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("MediaFileTransferEnable", 1)
        AppLog.logInfoWithTag(this.logTag, "---initView--fileTransferSwitch------------$fileTransfer")
        // The flag defaults to 1 when the key is absent; 1 shows the file transfer entry and hides
        // view5, and any other value does the reverse, so exactly one of the two is visible.
        binding.zyTvFileTransferTitle.visibility = if (fileTransfer == 1) View.VISIBLE else View.GONE
        binding.view5.visibility = if (fileTransfer == 1) View.GONE else View.VISIBLE
        //病毒管理入口
        var isCanShowVirusManage = false
        try {
            AppLog.logInfo("=========isCanShowVirusManage=======begin=========")
            // Asks a system content provider whether the feature is supported; a null Bundle, a
            // missing "data" key or any exception all leave the flag false.
            val result = requireContext().contentResolver.call(
                Uri.parse("content://com.huawei.security.restriction.provider.AppRestrictionManagerProvider"),
                "isSupportAppRestriction",
                null,
                null
            )
            AppLog.logInfo("=========isCanShowVirusManage========end========" + Gson().toJson(result) + "=============")
            isCanShowVirusManage = result?.getBoolean("data") ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // INVISIBLE rather than GONE keeps the entry's space in the layout when the feature is
        // unsupported.
        binding.zyTvVirusManage.visibility = if (isCanShowVirusManage) View.VISIBLE else View.INVISIBLE

        //根据配置显示登录入口
        initLoginView()

        // One-element list shared by every click listener below.
        val dataList: ArrayList<Page1Bean> = ArrayList()
        dataList.add(Page1Bean(null, "mainMine", "mainMine"))


        // Every entry is wired through collectInLifecycle with the same 800L value; the int given
        // to MineMenuClickListener is what tells the entries apart, while the login row uses the
        // constructor without one.
        UiUtils.collectInLifecycle(binding.viewLogin, 800L, MineMenuClickListener(this, dataList))
        //应用恢复
        UiUtils.collectInLifecycle(binding.viewAppRestore, 800L, MineMenuClickListener(dataList, this, 6))
        //应用更新
        UiUtils.collectInLifecycle(binding.llUpdateManage, 800L, MineMenuClickListener(dataList, this, 7))
        // 安装管理
        UiUtils.collectInLifecycle(binding.zyTvInstallTitle, 800L, MineMenuClickListener(dataList, this, 8))
        // 卸载管理
        UiUtils.collectInLifecycle(binding.zyTvUnInstallTitle, 800L, MineMenuClickListener(dataList, this, 9))
        // 垃圾清理
        UiUtils.collectInLifecycle(binding.zyTvSoldeLinTitle, 800L, MineMenuClickListener(dataList, this, 10))
        // 病毒扫描
        UiUtils.collectInLifecycle(binding.zyTvVirusScanTitle, 800L, MineMenuClickListener(dataList, this, 11))
        // 文件传输
        UiUtils.collectInLifecycle(binding.zyTvFileTransferTitle, 800L, MineMenuClickListener(dataList, this, 12))
        // 病毒管理
        UiUtils.collectInLifecycle(binding.zyTvVirusManage, 800L, MineMenuClickListener(dataList, this, 13))
        // 应用管理
        UiUtils.collectInLifecycle(binding.rlAppManage, 800L, MineMenuClickListener(dataList, this, 0))
        // 权限管理
        UiUtils.collectInLifecycle(binding.rlPermissionManage, 800L, MineMenuClickListener(dataList, this, 1))
        // 设置管理
        UiUtils.collectInLifecycle(binding.rlSetting, 800L, MineMenuClickListener(dataList, this, 2))
        // 问题反馈
        UiUtils.collectInLifecycle(binding.rlFeedback, 800L, MineMenuClickListener(dataList, this, 3))
        // 关于管理
        UiUtils.collectInLifecycle(binding.rlAbout, 800L, MineMenuClickListener(dataList, this, 4))
    }

    override fun initData() {
        // Three subscriptions tied to this fragment, one per UserCenterObserver; only
        // APP_UPDATE_CHANGE passes true as the third argument.
        LiveBus.observeEvent(
            this,
            "LOGOUT_SUCCESS",
            false, logoutListener
        )
        LiveBus.observeEvent(
            this,
            "APP_UPDATE_CHANGE",
            true, appUpdateListener
        )
        LiveBus.observeEvent(
            this,
            "APP_LOGIN_CHANGE",
            false, loginListener
        )

    }

    // 根据配置显示登录入口
    fun initLoginView() {
        AppLog.logInfoWithTag(
            this.logTag,
            "initLoginView  sp_login_switch = "
                    + PrefsHelper.getInstance("sp_name_app_config")
                .preferences
                .getInt(
                    "SP_LOGIN_SWITCH",
                    1
                )
        )
        // SP_LOGIN_SWITCH defaults to 1, and the value 1 hides the login row; this runs from both
        // initView and onResume, so a changed preference shows up when the page returns.
        if (PrefsHelper.getInstance("sp_name_app_config")
                .preferences.getInt(
                    "SP_LOGIN_SWITCH",
                    1
                ) ==
            1
        ) {
            binding.viewLogin.visibility = View.GONE
        } else {
            binding.viewLogin.visibility = View.VISIBLE
        }
    }

    fun bindAppRestore() {
        // 更新应用备份
        AppLog.logInfoWithTag(this.logTag, "RESTORE>>> onRestoreAppChange>>>")
        // Any exception from the restore manager or the views is logged and swallowed, leaving the
        // row in whatever state it had reached.
        try {
            val restoreList =
                RestoreManager.getRestoreManager().allRestoreAppList
            AppLog.logInfoWithTag(
                this.logTag,
                "RESTORE>>> onRestoreAppChange>>>size" + restoreList.size
            )
            restoreCount = restoreList.size
            AppLog.logInfoWithTag(this.logTag, "app restore count = $restoreCount")
            // An empty list hides the whole restore row; otherwise the badge is refreshed and the
            // title width is capped at 164 dp converted to pixels.
            if (restoreCount > 0) {
                UiUtils.setVisible(binding.viewAppRestore)
                updateRestoreBadge()
                binding.zyTvAppRestoreTitle.maxWidth = CommonUtils.dpToPxWithContext(
                    MarketApplication.getRootContext(),
                    164f
                )
                // Both extra icons are hidden first; they come back only through the early-return
                // branch below or through the icon loader.
                binding.zyIvRestoreTwo.visibility = View.GONE
                binding.zyIvRestoreThree.visibility = View.GONE
                var one = false
                var two = false
                // Sets one or two when an entry matches firstRestorePackage or
                // secondRestorePackage; the else-if means one entry sets at most one flag, and the
                // loop stops once both are found. Example: for list [a, b, c] with first = c and
                // second = a, index 0 sets two and index 2 sets one.
                for (i in restoreList.indices) {
                    if (!TextUtils.isEmpty(firstRestorePackage) && TextUtils.equals(restoreList[i].packageName, firstRestorePackage)) {
                        one = true
                    } else if (!TextUtils.isEmpty(secondRestorePackage) && TextUtils.equals(restoreList[i].packageName, secondRestorePackage)) {
                        two = true
                    }
                    if (one && two) {
                        break
                    }
                }

                AppLog.logInfoWithTag(
                    this.logTag,
                    "RESTORE>>> bindAppRestore>>> one = " + firstRestorePackage + "  two = " + secondRestorePackage
                )
                // Both remembered packages are still in the restore list, so the two icon views
                // are shown again without calling the loader.
                if (one && two) {
                    binding.zyIvRestoreTwo.visibility = View.VISIBLE
                    binding.zyIvRestoreThree.visibility = View.VISIBLE
                    return
                }

                val iconList: MutableList<ImageView> = ArrayList()
                iconList.add(binding.zyIvRestoreThree)
                iconList.add(binding.zyIvRestoreTwo)
                // A fragment with no activity skips the loader, so the extra icons stay hidden.
                val currentActivity = activity
                if (currentActivity != null) {
                    BitmapIconLoader.showBitmapIcon(
                        0, 0,
                        currentActivity, AppActionHub(this, 4), restoreList, iconList
                    )
                }
            } else {
                UiUtils.setGone(binding.viewAppRestore)
            }

        } catch (e: Exception) {
            StringUtils2.logError("onRestoreAppChange exception>>>>>", e.message, this.logTag)
        }
    }

    fun updateRestoreBadge() {
        // Example: 5 writes "5" to tvRestoreCount1 and shows it; 42 writes "42" to
        // tvRestoreCount2; 150 writes "99+" to tvRestoreCount2. Zero or a negative count hides
        // both views, and only the view being shown gets new text.
        if (restoreCount > 0) {
            if (restoreCount > 99) {
                binding.tvRestoreCount2.text = "99+"
            } else if (restoreCount > 9) {
                binding.tvRestoreCount2.text = restoreCount.toString()
            } else {
                binding.tvRestoreCount1.text = restoreCount.toString()
            }
            if (restoreCount > 9) {
                UiUtils.setGone(binding.tvRestoreCount1)
                UiUtils.setVisible(binding.tvRestoreCount2)
            } else {
                UiUtils.setVisible(binding.tvRestoreCount1)
                UiUtils.setGone(binding.tvRestoreCount2)
            }
        } else {
            UiUtils.setGone(binding.tvRestoreCount1)
            UiUtils.setGone(binding.tvRestoreCount2)
        }
    }

    /**
     * Same rule as updateRestoreBadge, driven by updateCount and the tvUpdateCount views.
     */
    fun updateUpdateBadge() {
        if (updateCount > 0) {
            if (updateCount > 99) {
                binding.tvUpdateCount2.text = "99+"
            } else if (updateCount > 9) {
                binding.tvUpdateCount2.text = updateCount.toString()
            } else {
                binding.tvUpdateCount1.text = updateCount.toString()
            }
            if (updateCount > 9) {
                UiUtils.setGone(binding.tvUpdateCount1)
                UiUtils.setVisible(binding.tvUpdateCount2)
            } else {
                UiUtils.setVisible(binding.tvUpdateCount1)
                UiUtils.setGone(binding.tvUpdateCount2)
            }
        } else {
            UiUtils.setGone(binding.tvUpdateCount1)
            UiUtils.setGone(binding.tvUpdateCount2)
        }
    }


    /**
     * 显示登陆账号的用户信息
     */
    fun showUserAccountInfo() {
        var phone: String
        // 在登录状态会更新用户信息
        AppLog.logInfoWithTag(this.logTag, "updateUser")
        AppLog.logInfoWithTag(this.logTag, "showUserAccountInfo>>>>>")
        // A logged-in user with a live activity gets the logged-in avatar and a masked phone; a
        // destroyed activity or no login falls back to the default avatar and the login prompt
        // text.
        if (LoginManager.loginInfo != null) {
            if (!UiUtils.isActivityDestroyed(activity)) {
                AppLog.logWarnWithTag(this.logTag, "showUserAccountInfo return>>>>>account is not null")
                binding.zyManageUserAvatar.setImageResource(R.drawable.ic_avatar_login)
                phone = LoginManager.loginInfo?.phone ?: ""
                if (!AppLog.isBlank(phone)) {
                    // Keeps the first three characters and everything from index 7 on; for
                    // example, 12345678901 becomes 123****8901.
                    phone = StringUtils2.concat(phone.substring(0, 3), "****", phone.substring(7))
                    binding.textViewTitle.text = phone
                }
            } else {
                AppLog.logWarnWithTag(this.logTag, "showUserAccountInfo return>>>>>activity is null")
                binding.zyManageUserAvatar.setImageResource(R.drawable.ic_avatar)
                binding.textViewTitle.setText(R.string.login_account)
            }
        } else {
            binding.zyManageUserAvatar.setImageResource(R.drawable.ic_avatar)
            binding.textViewTitle.setText(R.string.login_account)
        }
        // Reached on every path, so load() runs even when nobody is logged in.
        accountManager.load()
    }

    override fun onVisible() {
        showUserAccountInfo()
        bindAppRestore()

        // Only asks for a refresh; nothing in this method reads its result.
        AppUpdateManager.getInstance().refreshUpdateList()

        AppLog.logInfoWithTag(this@MarketManageFragment.logTag, "changeVirusScanTip>>>>>")
        try {
            val virusScanString =
                PrefsHelper.getInstance("sp_name_app_config").getString("droiScanVirusList")
            // A blank string or "{}" counts as no stored scan result and hides the tip.
            if (AppLog.isBlank(virusScanString)) {
                AppLog.logWarnWithTag(
                    this@MarketManageFragment.logTag,
                    "changeVirusScanTip>>>>>sp is null"
                )
                // 上次没有扫描结果
                UiUtils.setGone(binding.vVirusScanTip)
            } else if (virusScanString == "{}") {
                AppLog.logWarnWithTag(
                    this@MarketManageFragment.logTag,
                    "changeVirusScanTip>>>>>sp is null"
                )
                UiUtils.setGone(binding.vVirusScanTip)
            } else {
                // Parses the stored JSON into RiskInfo entries and removes those whose package is
                // no longer installed; the tip shows only if at least one entry remains.
                val infoList: MutableList<RiskInfo> = Gson().fromJson<Any>(
                    virusScanString,
                    RiskInfoListType().getType()
                ) as MutableList<RiskInfo>
                val iterator: MutableIterator<RiskInfo> = infoList.iterator()
                while (iterator.hasNext()) {
                    val info = iterator.next()
                    if (!PackageUtil.isPackageInstalled(context, info.pkgName)) {
                        // 应用已卸载
                        iterator.remove()
                    }
                }
                if (CommonUtils.isListEmpty(infoList)) {
                    AppLog.logWarnWithTag(
                        this@MarketManageFragment.logTag,
                        "changeVirusScanTip>>>>>data is null"
                    )
                    UiUtils.setGone(binding.vVirusScanTip)
                } else {
                    AppLog.logInfoWithTag(
                        this@MarketManageFragment.logTag,
                        "changeVirusScanTip>>>>>show"
                    )
                    UiUtils.setVisible(binding.vVirusScanTip)
                }
            }
        } catch (e: Exception) {
            // A parse or lookup failure hides the tip.
            AppLog.logErrorWithTag(
                this@MarketManageFragment.logTag,
                "changeVirusScanTip>>>>>" + e.message
            )
            UiUtils.setGone(binding.vVirusScanTip)
        }
        // Stamped after the tip update and read by onInvisible as the start of the visible period.
        lastVirusScanTime = System.currentTimeMillis()
        ReportUtils.reportPageShowName("me")
    }

    override fun onInvisible() {
        val currentTimeMillis = System.currentTimeMillis()
        val showTime = lastVirusScanTime

        // Reports only when onVisible has recorded a start and the clock has moved forward; for
        // example, a start of 1000 and a current time of 4000 reports 3000 ms for the "me" page.
        if (showTime != null && currentTimeMillis - showTime > 0) {
            val visibleTime = currentTimeMillis - showTime
            ReportUtils.reportPageShowTime(visibleTime, "me")
        }
    }
}
