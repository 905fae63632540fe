package listener

import android.view.View
import app.calrania.CalraNiaBean
import com.obtezo.appstore.lite.calraNia.CalraNiaAdapter

/**
 * A click on a list row, by what [target] is and by [mapLoc]. For the install manager's list
 * ([target] its CalraNiaAdapter, [data] the row, [extra] the row's position in its section):
 * mapLoc 0 opens or closes a downloaded row, 1 a downloading row; an opened row shows its
 * delete button, and only one row of a section is open at a time.
 */
class AppMappingRequester(
    private val target: Any?,
    private val data: Any?,
    private val extra: Any? = null,
    private val mapLoc: Int = 0,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (target) {
            is CalraNiaAdapter -> {
                val bean = data as CalraNiaBean
                val position = extra as Int
                if (mapLoc == 0) {
                    target.selectedCompletePos = if (target.selectedCompletePos == position) -1 else position
                    bean.isExpand = target.selectedCompletePos == position
                    target.refreshDownloadComplete()
                } else {
                    target.selectedDownloadingPos = if (target.selectedDownloadingPos == position) -1 else position
                    bean.isExpand = target.selectedDownloadingPos == position
                    target.refreshDownloading()
                }
            }
        }
    }
}
