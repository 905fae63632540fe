/*
 * Removes the first non-null entry whose package name equals pkg from the app list held in the
 * view model's LiveData. When the result is not a Success, holds no list or has no match, the list
 * stays unchanged.
 */
package app.about

import com.obtezo.appstore.lite.network.base.BaseResult
import com.obtezo.appstore.lite.setting.AppManageViewModel
import kotlinx.coroutines.CoroutineScope
import model.InstalledAppInfo

class InstalledAppRemover(
    private val killer: AppManageViewModel,
    private val pkg: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = killer
        val cur = vm.resultLiveData.value
        if (cur is BaseResult.Success<*>) {
            val list = cur.data as MutableList<InstalledAppInfo?>?
            if (list != null) {
                val itr = list.iterator()
                while (itr.hasNext()) {
                    val appInfo = itr.next()
                    if (appInfo == null) continue
                    val packageInfo = appInfo.packageInfo ?: continue
                    val packageName = packageInfo.packageName
                    if (pkg == packageName) {
                        itr.remove()
                        // Reassigning the same mutated result object notifies observers. The break
                        // stops after one match, so any later entry with the same name stays.
                        vm.resultLiveData.value = cur
                        break
                    }
                }
            }
        }
    }
}
