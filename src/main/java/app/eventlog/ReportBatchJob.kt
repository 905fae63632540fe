/*
 * Passes the params string to the repository's reportBatchEvent and returns that response
 * directly.
 */
package app.eventlog

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.source.Injection

/**
 * 通过仓库批量上报事件
 */
suspend fun reportBatchJob(params: String): BaseResp<*> {
    return Injection.provideRepository().reportBatchEvent(params)
}
