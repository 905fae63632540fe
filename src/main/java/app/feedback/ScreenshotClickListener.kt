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
        // kind 0 means preview; any other value means delete. Nothing happens when no listener is
        // set.
        if (kind == 0) adapter.listener?.onPreview(item) else adapter.listener?.onDelete(item)
    }
}
