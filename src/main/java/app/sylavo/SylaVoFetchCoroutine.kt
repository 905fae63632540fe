/*
 * Suspending wrapper that calls loadHomeHotList and returns its result untyped.
 */
package app.sylavo

import com.obtezo.appstore.lite.main.more.SylaVoViewModel

internal class SylaVoFetchCoroutine(private val viewModel: SylaVoViewModel) {
    suspend operator fun invoke(): Any? = viewModel.loadHomeHotList()
}
