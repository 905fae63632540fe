/*
 * Routes each DialogEvent from a flow to the owner chosen by field. Field 0 means a
 * MarketManageFragment, which reacts only to event code 15 by redisplaying account info. Field 1
 * means a RequestPermissionActivity, and any other value means a BaseVBActivity; both of these
 * handle the event themselves.
 */
package app.riskinfo

import app.dialog.event.DialogEvent
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.base.activity.BaseVBActivity
import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import com.obtezo.appstore.lite.usercenter.MarketManageFragment
import kotlinx.coroutines.flow.FlowCollector

class DialogEventCollector(private val target: Any,private val field: Int) : FlowCollector<DialogEvent> {
    override suspend fun emit(value: DialogEvent) {
        when (field) {
            0 -> when(value.eventCode){
                15 -> {
                    AppLog.logInfoWithTag((target as MarketManageFragment).simpleName,"Login Success>>>>>DialogCallback")
                    (target as MarketManageFragment).showUserAccountInfo()
                }
            }
            1 -> (target as RequestPermissionActivity).processDialogCallbackEvent(value)
            else ->  (target as BaseVBActivity<*>).processDialogCallbackEvent(value)
        }
    }
}
