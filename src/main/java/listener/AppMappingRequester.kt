/*
 * One listener class serves three lists, and the runtime type of target decides how data and extra
 * are read. onClick handles the install manager and discover targets and ignores any other.
 * onLongClick handles only the file-list holder and returns false for anything else, so the long
 * press stays unconsumed. mapLoc defaults to 0, which is the downloaded section for the install
 * manager.
 */
package listener

import android.content.Intent
import android.view.View
import app.calrania.CalraNiaBean
import com.obtezo.appstore.lite.calraNia.CalraNiaAdapter
import com.obtezo.appstore.lite.main.components.adapter.DiscoverV2Adapter
import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import com.obtezo.appstore.transfer.adapter.FileListAdapter
import model.FileInfo

/**
 * A click on a list row, by what [target] is and by [mapLoc].
 * - The install manager's list ([target] its CalraNiaAdapter, [data] the row, [extra] the row's
 *   position in its section): mapLoc 0 opens or closes a downloaded row, 1 a downloading row; an
 *   opened row shows its delete button, and only one row of a section is open at a time.
 * - The discover page's hot-app block ([target] its DiscoverV2Adapter): the title and the "more"
 *   link both open the whole hot list, with the data source and page context the page was given.
 * - A long press on a row of the file transfer list ([target] its FileListAdapter.MyViewHolder,
 *   [data] the row's FileInfo, [extra] the row's binding; mapLoc 1 grid, 2 list): outside select
 *   mode it enters select mode with that file selected.
 */
class AppMappingRequester(
    private val target: Any?,
    private val data: Any?,
    private val extra: Any? = null,
    private val mapLoc: Int = 0,
) : View.OnClickListener, View.OnLongClickListener {

    override fun onClick(v: View?) {
        when (target) {
            is CalraNiaAdapter -> {
                val bean = data as CalraNiaBean
                // extra must be a boxed Int here, or the cast throws.
                val position = extra as Int
                if (mapLoc == 0) {
                    // Tapping the open row closes it (-1), tapping another row moves the open
                    // mark: with row 2 open, tapping 5 opens 5, tapping 5 again gives -1.
                    target.selectedCompletePos = if (target.selectedCompletePos == position) -1 else position
                    bean.isExpand = target.selectedCompletePos == position
                    target.refreshDownloadComplete()
                } else {
                    target.selectedDownloadingPos = if (target.selectedDownloadingPos == position) -1 else position
                    // The tapped bean's flag follows the section's selection, so it is true only
                    // when this row is the open one.
                    bean.isExpand = target.selectedDownloadingPos == position
                    target.refreshDownloading()
                }
            }

            is DiscoverV2Adapter -> {
                // The title and the "more" link get the same intent, built from the adapter's tab
                // and page names.
                val intent = Intent(target.activity, SylaVoListActivity::class.java)
                intent.putExtra("dataSource", target.tabName)
                intent.putExtra("pageContext", target.pageName)
                target.activity.startActivity(intent)
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // Any target other than a file-list holder returns false, leaving the press to other
        // handlers.
        val holder = target as? FileListAdapter.MyViewHolder ?: return false
        val adapter = holder.adapter
        // Already in select mode, the press isn't consumed, so the row's normal tap handling
        // applies.
        if (adapter.selectModeLiveData.value == true) {
            return false
        }
        val fileInfo = data as FileInfo
        // The file is marked before the LiveData updates, so observers reacting to select mode
        // already see it selected.
        fileInfo.selected = true
        adapter.selectModeLiveData.value = true
        // Select mode is switched on before the selected file is published, so a selected-file
        // observer always runs in select mode.
        adapter.selectedFileLiveData.value = fileInfo
        return true
    }
}
