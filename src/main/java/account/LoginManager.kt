/*
 * Keeps the logged-in user in memory, restores it from preferences at first use, and clears it on
 * logout. `startLogin` shows the login dialog, whose success handler fills `loginInfo` and writes
 * the Base64 JSON that `init` reads back. `checkLogin` treats the user as logged in only when
 * token, user id and phone are all non-blank.
 */
package account

import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.util.AppUtils2
import com.google.gson.Gson
import com.obtezo.appstore.lite.account.LoginDialog
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import app.livebus.LiveBus
import app.util2.AppLog
import ipc.migrate.StringUtils2

/**
 * 用户登录状态管理类，负责管理用户登录信息、登录状态检测和注销操作
 */
object LoginManager {
    // 上次登录时间
    var lastLoginTime = 0L

    // 最后一次登录的Activity
    var lastLoginActivity = ""

    // 用户信息对象
    var loginInfo: UserInfo? = null

    /**
     * 初始化登录信息
     */
    init {
        val tagName = LoginManager::class.java.simpleName
        try {
            AppLog.logInfoWithTag(tagName, "initAccountLoginInfo>>>>>")
            val accountManager = AppUtils2.getAccountManager()

            // 1、从SharedPreferences中获取Base64编码的账户信息
            var accountLoginInfo: String? = null
            // A missing switch counts as 1, which discards the saved account. Only an explicit
            // value other than 1 restores it.
            if (PrefsHelper.getInstance("sp_name_app_config").preferences
                    .getInt("SP_LOGIN_SWITCH", 1) == 1
            ) {
                // 开关为1时清除已保存的账户信息
                (accountManager.target as SharedPreferences
                ).edit { remove("sp_account") }
            } else {
                accountLoginInfo = (accountManager.target as SharedPreferences).getString("sp_account", null)
            }

            // 2、解码账户信息，并加载到唯一的用户信息对象中
            if (accountLoginInfo != null) {
                // Reverses the save: Base64 `DEFAULT` decode, UTF-8 text, then Gson into
                // `UserInfo`.
                val decodedAccountLoginInfo = String(Base64.decode(accountLoginInfo, Base64.DEFAULT), Charsets.UTF_8)
                val loginInfo = Gson().fromJson(decodedAccountLoginInfo, UserInfo::class.java)
                // 3. 验证登录信息有效性后，将解码后的用户信息加载到唯一的用户信息对象中
                if (!AppLog.isBlank(loginInfo.token) &&
                    !AppLog.isBlank(loginInfo.userId) &&
                    !AppLog.isBlank(loginInfo.phone)
                ) {
                    AppLog.logInfoWithTag(tagName, "initAccountLoginInfo success>>>>>")
                    this.loginInfo = loginInfo
                }
            }
        } catch (exception: Throwable) {
            // 4、解码或加载过程中发生异常，执行本地注销操作
            AppLog.logErrorWithTag(tagName, "initAccountLoginInfo exception>>>>>${exception.message}")
            // 本地注销
            AppLog.logInfoWithTag(tagName, "log out>>>>>")
            // Any decode or parse failure clears the stored account and search history and posts
            // the logout event.
            localLogout()
        }
    }

    /**
     * 检查登录状态
     */
    fun checkLogin(): Boolean {
        // A null `loginInfo` makes every field blank, so the result is false.
        val b = !(AppLog.isBlank(loginInfo?.token) ||
                AppLog.isBlank(loginInfo?.userId) || AppLog.isBlank(loginInfo?.phone))
        StringUtils2.logConcatFlag("isLogin>>>>>", "b", b)
        return b
    }

    /**
     * 本地注销
     */
    fun localLogout() {
        AppLog.logInfoWithTag("b", "localLogout>>>>>")
        //清除账户登录信息
        AppLog.logInfoWithTag("b", "clearAccountLoginInfo>>>>>")
        loginInfo = null
        val sp = AppUtils2.getAccountManager().target as SharedPreferences
        sp.edit {
            remove("sp_account")
        }
        // Posts "LOGOUT_SUCCESS" on the bus before the search history is reset.
        LiveBus.postEvent("", "LOGOUT_SUCCESS")
        // 清空搜索历史记录
        val pf =
            PrefsHelper.getInstance("sp_name_search_data")
        pf.putString2(
            "historyData",
            "[]",
            false
        )
    }

    /**
     * 启动登录流程
     * @param activity 当前Activity
     * @param loginPresenter 登录回调处理器
     */
    fun startLogin(activity: FragmentActivity, loginPresenter: Callback?) {
        AppLog.logInfoWithTag("b", "startLogin>>>>>")
        // Ignores a repeat from the same activity class within 1000 ms: at 5000 then 5600 the
        // second call is dropped, but 6100 shows the dialog. An ignored call does not move the
        // timestamp, and a different activity is never blocked.
        val currentTimeMillis = System.currentTimeMillis()
        // 防止短时间内重复点击登录按钮
        if (lastLoginActivity == activity.javaClass.name &&
            currentTimeMillis - this.lastLoginTime < 1000L
        ) {
            AppLog.logWarnWithTag("b", "startLogin return>>>>>time")
            return
        }
        // 记录当前Activity
        lastLoginActivity = activity.javaClass.name
        this.lastLoginTime = currentTimeMillis
        // 显示登录对话框
        AppLog.logInfoWithTag("b", "startLogin>>>>>show")
        // The presenter is handed to a new dialog each time, and the dialog runs it after a
        // successful login.
        val loginDialog = LoginDialog()
        loginDialog.loginPresenter = loginPresenter
        loginDialog.showByTag(activity, "LoginDialog")
    }
}
