package app.feedback

import android.view.View
import app.feedback2.ScreenshotBean
import com.obtezo.appstore.lite.feedback.ScreenshotListAdapter

class ScreenshotClickListener(
    private val adapter: ScreenshotListAdapter,
    private val item: ScreenshotBean,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind 0 uploads the screenshot again; any other value deletes it. Nothing happens when no
        // listener is set.
        if (kind == 0) adapter.listener?.onSuccess(item) else adapter.listener?.onFailure(item)
    }
}
