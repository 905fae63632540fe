package app.soldelin

import android.content.Context
import app.clean.ScanCallback
import app.report.ReportUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.soldelin.ClearMainViewmodel
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import pelmelix.fg.module.cleanV2.RubbishHolder

/**
 * The junk scan's callback for the clean screen. The untyped fields hold the context, finish
 * callback, directory callback, error callback, found-size callback and view model. (The address
 * query half that the shrinker merged into this class is grs/local/GrsUrlsCallback.kt.)
 */
class ScanCallbackAdapter : ScanCallback {
    @JvmField var context:Any? = null
    @JvmField var queryInfo:Any? = null
    @JvmField var urlCallback:Any? = null
    @JvmField var grsBaseInfo:Any? = null
    @JvmField var cachedUrls:Any? = null
    @JvmField var viewModel:Any? = null
    override fun onScanError() {
        AppLog.logVerbose("----------scan-------onScanError---")
        // In scan mode viewModel holds the view model and grsBaseInfo holds the failure callback;
        // the callback is posted to the UI thread.
        val viewmodel = viewModel as ClearMainViewmodel
        ReportUtils.reportTrashScan(viewmodel.selectedSize.toString() + "",0,"",viewmodel.selectedSize,2)
        val onFailed = grsBaseInfo as () -> Unit
        ThreadUtils.postImmediate(Runnable { onFailed.invoke() })
    }

    override fun onDirectoryChanged(dirPath: String) {
    }

    /**
     * In scan mode cachedUrls is the size callback and urlCallback is the directory callback.
     */
    override fun onRubbishFound(totalSize: Long, dirPath: String?) {
        ThreadUtils.postImmediate(RubbishFoundRunnable(totalSize,
            viewModel as ClearMainViewmodel,cachedUrls as (Long) -> Unit, urlCallback as (String) -> Unit,dirPath))
    }

    override fun onScanFinished(rubbishHolder: RubbishHolder) {
        ThreadUtils.postImmediate(ScanFinishRunnable(rubbishHolder,viewModel as ClearMainViewmodel,
            context as Context,queryInfo as ()->Unit,this))

        (viewModel as ClearMainViewmodel).rubbishHolder = rubbishHolder
    }

    override fun onScanStarted() {
        AppLog.logVerbose("-----------begin scan----------")
    }
}
