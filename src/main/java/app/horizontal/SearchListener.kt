/*
 * Reports a failed request only when list is null. The report is -1 with the failure's message, or
 * an empty string if the result holds no exception. When a list is present it does nothing.
 */
package app.horizontal

import com.obtezo.appstore.lite.horizontalList.HorizontalListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The hot-list request failed: with no cached list shown, the caller's error callback gets -1 and
 * the failure's message.
 */
class SearchListener(
    private val viewModel: HorizontalListViewModel,
    private val list: List<*>?,
    private val errorBack: Function2<Any, Any, Any>,
    private val result: Result<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (list == null) {
            errorBack.invoke(-1, result.exceptionOrNull()?.message ?: "")
        }
    }
}
