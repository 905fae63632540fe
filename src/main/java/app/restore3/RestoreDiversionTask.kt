/*
 * Finishes the restore flow once the app-mapping reply arrives. execute reads the MappingInfo list
 * from the shared holder and drops restore entries whose mapping type has neither bit 4 nor bit 5
 * set. It then builds the displayed list from the rest: the top app is left out, and upgrade
 * entries are appended to restoreAppList before clone entries. The result replaces the cached
 * restore list and is posted to the view model, after which restore callbacks are enabled and
 * registered on the task cache. The clear signal is posted in every case, including when the
 * mapping list is empty.
 */
package app.restore3

import android.text.TextUtils
import app.restore2.RestoreManager
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppMappingIPCResponse
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import kotlin.jvm.internal.Ref
import app.util2.AppLog

/**
 * 根据应用映射信息过滤黑名单中的应用并整理恢复列表
 *  - 类型标志第4、5位均未置位的应用从恢复列表中移除
 *  - 跳过置顶应用，其余应用按clone和upgrade类型加入恢复列表
 *  - 保存恢复列表并通过LiveData通知界面更新
 */
class RestoreDiversionTask(private val mappingInfos: Ref.ObjectRef<ArrayList<AppMappingIPCResponse.MappingInfo>?>,
                           private val viewModel: AppRestoreDiversionListViewModel,
                           private val restoreAppInfos: MutableList<RestoreAppInfo>,
                           private val topApp:RestoreAppInfo?,
                           private val restoreAppList:MutableList<RestoreAppInfo>,
                           private val suffix:String?) {

    fun execute(){
        val list = mappingInfos.element
        val tag = viewModel.tag
        // With an empty or null mapping list, nothing is filtered, cached or posted to
        // restoreAppLiveData; only the clear signal at the end goes out.
        if (!CommonUtils.isListEmpty(list) && (list!!.size > 0)) {
            val iterator = list.iterator()
            var typeStr: String?
            var firstBit: String?
            var fifthBit = ""
            var needRemove = false

            while (iterator.hasNext()) {
                val mappingInfo = iterator.next()
                // The binary string is reversed so that index i holds bit i. For example, type=48
                // is "110000", which reverses to "000011"; index 4 is '1', so the app is kept.
                typeStr = StringBuilder(Integer.toBinaryString(mappingInfo.type)).reverse().toString()
                // An entry is marked for removal by default. A type with fewer than five binary
                // digits, such as 15 (1111), has no bit 4 and stays marked.
                needRemove = true

                // 判断是否需要从列表中删除
                if (typeStr!!.length >= 5) {
                    firstBit = typeStr[4].toString()

                    // For type 16 the reversed string is 00001, so index 4 is 1, and fifthBit is
                    // reset to empty instead of keeping the previous mapping's value. Type 32
                    // gives 000001 and is kept through index 5.
                    if (typeStr.length > 5) {
                        fifthBit = typeStr[5].toString()
                    } else {
                        fifthBit = ""
                    }

                    if (TextUtils.equals("1", firstBit) || TextUtils.equals("1", fifthBit)) {
                        needRemove = false
                    }
                }

                AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>> blacklist pkg =${mappingInfo.pkgName}" +
                            "  typeStr=$typeStr  needRemove=$needRemove "
                )

                // Every restore entry with the mapping's package name is removed, so duplicates go
                // too. Entries that have no mapping info are never removed here.
                if (needRemove) {
                    val restoreAppIterator = restoreAppInfos.iterator()
                    while (restoreAppIterator.hasNext()) {
                        val restoreAppInfo = restoreAppIterator.next()
                        if (TextUtils.equals(restoreAppInfo.packageName, mappingInfo.pkgName)) {
                            AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>> blacklist  remove pkg =${mappingInfo.pkgName} ")
                            restoreAppIterator.remove() // 安全删除
                        }
                    }
                }
            }

            AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>>remove blacklist after size =${restoreAppInfos.size}")

            // 更新恢复状态
            RestoreStatusUtil.updateRestoreStatus(restoreAppInfos)

            if (!CommonUtils.isListEmpty(restoreAppInfos)) {
                val size = restoreAppInfos.size
                AppLog.logInfoWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>>  size = ${size}  ")

                val cloneList: MutableList<RestoreAppInfo> = ArrayList()
                val upgradeList: MutableList<RestoreAppInfo> = ArrayList()
                val restoreIterator = restoreAppInfos.iterator()

                // 跳过置顶应用，其余按clone和upgrade场景分类
                while (restoreIterator.hasNext()) {
                    val restoreAppInfo = restoreIterator.next()
                    // The top app is skipped only by package-name match. With a null topApp,
                    // nothing is skipped unless an entry's package name is also null. Entries
                    // whose scene is neither clone nor upgrade are left out of the shown list.
                    if (TextUtils.equals(restoreAppInfo.packageName, this.topApp?.packageName)) {
                        AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>>  remove app =${restoreAppInfo.packageName}")

                    } else if (TextUtils.equals(restoreAppInfo.restoreScene, "clone")) {
                        cloneList.add(restoreAppInfo)
                    } else if (TextUtils.equals(restoreAppInfo.restoreScene, "upgrade")) {
                        upgradeList.add(restoreAppInfo)
                    }
                }

                AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>> clone size=${cloneList.size}")
                AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>> upgrade size=${upgradeList.size}")

                if (!CommonUtils.isListEmpty(upgradeList)) {
                    // restoreAppList is appended to, not cleared. Anything already in it stays
                    // first, followed by the upgrade entries and then the clone entries.
                    this.restoreAppList.addAll(upgradeList)
                }

                if (!CommonUtils.isListEmpty(cloneList)) {
                    this.restoreAppList.addAll(cloneList)
                }
            }

            AppLog.logWarnWithTag(tag,"RESTORE>>>DETAIL getIPCResponseAppInfoStatus>>> saveRestoreAppInfos size=${this.restoreAppList.size}")
            RestoreStatusUtil.pool.getRestoreListCache().replaceRestoreAppInfos(this.restoreAppList)


            val manager = RestoreManager.sLock
            // The flag is switched on here and cleared when the detail page stops.
            if (!RestoreManager.detailRestoreNeedCallback) {
                RestoreManager.detailRestoreNeedCallback = true
            }

            // registerCallback and refreshRestoreState run on every non-empty mapping reply,
            // whether or not the flag was already set.
            manager.getRestoreTaskCache().registerCallback(0L)
            manager.getRestoreTaskCache().refreshRestoreState()

            this.viewModel.restoreAppLiveData.postValue(this.restoreAppList)
        }

        // The clear key is the view model's packageName followed by suffix, with a null part
        // written as null.
        this.viewModel.clearLiveData.postValue(this.viewModel.packageName + suffix)
    }

}
