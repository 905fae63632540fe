/*
 * A suspend function that deletes on the IO dispatcher and then updates the screen on Main. The
 * order matters, because cleanedSize and the button state must be set only after the deletion
 * returns.
 */
package soldelin

import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The clean that the cleaning screen's button starts (MultiClickHandler kind 5): deletes the
 * selected trash off the main thread, then shows the screen's finished state.
 */
class SoldeLinJob(private val activity: SoldeLinActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        // The deletion runs on IO, and its returned value is stored as cleanedSize.
        viewModel.cleanedSize = withContext(Dispatchers.IO) { viewModel.clearSelectedTrash() }
        withContext(Dispatchers.Main) {
            // 5: all selected trash cleared
            activity.scanState = 5
            // The clear button is re-enabled before changeButton redraws it for the new state.
            activity.binding.clearButton.isEnabled = true
            activity.changeButton()
        }
    }
}
