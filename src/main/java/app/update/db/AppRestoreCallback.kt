/*
 * Collects the mapping entries of every successful status into one list, then always starts a
 * RestoreDiversionTask, even when the service isn't connected or nothing matched. The top app is
 * resolved first and is the only entry of restoreAppList.
 */
package app.update.db

import app.restore3.RestoreDiversionTask
import app.util2.AppLog
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppMappingIPCResponse
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.util.ResultCallback2
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel
import kotlin.jvm.internal.Ref

/**
 * Hears AppGallery's app-mapping statuses of the apps listed for the restore detail page: the
 * mappings of the successful statuses go to RestoreDiversionTask, which keeps the apps AppGallery
 * can restore, the requested app first, and shows them.
 */
class AppRestoreCallback(
    private val viewModel: AppRestoreDiversionListViewModel,
    private val topPackage: String?,
    private val eventId: String?,
    private val topApp: Ref.ObjectRef<RestoreAppInfo?>,
    private val restoreAppInfos: MutableList<RestoreAppInfo?>,
) : ResultCallback2 {
    override fun onResult(statuses: ArrayList<Status?>?, agServiceNotConnect: Boolean) {
        AppLog.logInfoWithTag(viewModel.tag, "RESTORE>>>DETAIL onResult>>> pkg=$topPackage statuses=${statuses?.size} agServiceNotConnect=$agServiceNotConnect")
        val mappingInfos = Ref.ObjectRef<ArrayList<AppMappingIPCResponse.MappingInfo>?>()
        if (!agServiceNotConnect && statuses != null) {
            for (status in statuses) {
                val response = status?.response
                if (status != null && status.statusCode == 0 && response is AppMappingIPCResponse && response.mappingInfos != null) {
                    // The list is created only on the first match, so with no match the task gets
                    // a null ref rather than an empty list.
                    if (mappingInfos.element == null) {
                        mappingInfos.element = ArrayList()
                    }
                    mappingInfos.element!!.addAll(response.mappingInfos)
                }
            }
        }
        val restoreAppList = ArrayList<RestoreAppInfo>()
        restoreAppList.add(viewModel.resolveAppInfo(topApp.element))
        // filterNotNull makes a new list, so the task gets its own list of the non-null apps
        // rather than the caller's list.
        RestoreDiversionTask(mappingInfos, viewModel, restoreAppInfos.filterNotNull().toMutableList(), topApp.element, restoreAppList, eventId).execute()
    }
}
