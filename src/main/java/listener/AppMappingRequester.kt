package listener

import android.content.Intent
import android.view.View
import com.obtezo.appstore.lite.main.components.adapter.DiscoverV2Adapter
import com.obtezo.appstore.lite.main.more.SylaVoListActivity

/**
 * The title (mapLoc 0) and the "more" link (mapLoc 1) of the discover page's hot-app block: both
 * open the whole hot list, with the data source and page context the discover page was given.
 */
class AppMappingRequester(
    private val target: Any?,
    private val pageList: List<Any?>?,
    private val mapLoc: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = target as DiscoverV2Adapter
        val intent = Intent(adapter.activity, SylaVoListActivity::class.java)
        intent.putExtra("dataSource", adapter.tabName)
        intent.putExtra("pageContext", adapter.pageName)
        adapter.activity.startActivity(intent)
    }
}
