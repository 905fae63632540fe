/*
 * Turns a restore row's click into one of two actions. The two public constructors take the same
 * arguments in opposite order, and that order alone sets openDetail. Adapter first launches the
 * installed app, and row first opens AppRestoreDetailActivity for the package. Both actions start
 * from the adapter's activity.
 */
package restore

import android.content.Intent
import android.view.View
import app.util2.PackageUtil
import com.obtezo.appstore.lite.apprestore.AppRestoreDetailActivity
import com.obtezo.appstore.lite.apprestore.adapter.AppRestoreListAdapter
import com.obtezo.appstore.lite.apprestore.data.AppRestoreListInfo

/**
 * The buttons of a one-key restore row: with the adapter first it opens the installed app, with
 * the row first it opens the restore detail page of the app.
 */
class AppRestoreClickListener private constructor(
    private val adapter: AppRestoreListAdapter,
    private val info: AppRestoreListInfo,
    private val openDetail: Boolean,
) : View.OnClickListener {
    constructor(adapter: AppRestoreListAdapter, info: AppRestoreListInfo) : this(adapter, info, false)

    constructor(info: AppRestoreListInfo, adapter: AppRestoreListAdapter) : this(adapter, info, true)

    override fun onClick(view: View) {
        // A row with no appInfoBto or no package name ignores the click.
        val packageName = info.appInfoBto?.packageName ?: return
        if (openDetail) {
            val intent = Intent(adapter.activity, AppRestoreDetailActivity::class.java)
            // The detail page receives the package under the PKG_NAME extra.
            intent.putExtra(AppRestoreDetailActivity.PKG_NAME, packageName)
            adapter.activity.startActivity(intent)
        } else {
            PackageUtil.launchApp(adapter.activity, packageName)
        }
    }
}
