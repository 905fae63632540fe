/*
 * Requests the server configuration once. On a successful response with data, it hands that
 * response to AuthorizationChecker's three config methods and records when the next request is
 * due. Any Throwable, including one thrown by those methods, is printed and swallowed.
 */
package config

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp
import com.obtezo.appstore.lite.network.source.IDataSource
import com.obtezo.appstore.lite.network.source.Injection

import app.storage.StoragePaths

/**
 * 获取configuration的协程
 */
suspend fun fetchConfigCoroutine() {
    try {
        val repo: IDataSource = Injection.provideRepository()
        val baseReq = BaseReq()
        val it: BaseResp<ConfigurationInfoResp> = repo.getConfig(baseReq)
        if (it.isSuccessWithData() ) {
            AuthorizationChecker.saveMarketConfig(it.data as ConfigurationInfoResp?)

            AuthorizationChecker.applyHomeConfig(it.data as ConfigurationInfoResp?)

            // The next request time is now plus StoragePaths.counter seconds, so applyHomeConfig
            // must run first; with a counter of 3600 and now at 1,000,000 ms, the stored value is
            // 4,600,000.
            val mill = System.currentTimeMillis()
            val buffer1 = StoragePaths.counter * 1000L
            PrefsHelper.getInstance("sp_name_app_config").putLong("home_splash_configuration_req", mill + buffer1,true)

            AuthorizationChecker.applyExtendedConfig(it.data as ConfigurationInfoResp?)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
