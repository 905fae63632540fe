/*
 * A no-argument callable whose behaviour depends on fnId. fnId 0 refreshes both result adapters
 * from the view model and returns Unit; any other value returns the VirusViewModel scoped to the
 * activity.
 */
package app.virusscan

import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import com.obtezo.appstore.lite.virusscan.VirusViewModel

class VirusScanLazyInit(private val activity: VirusScanActivity, private val fnId: Int):
    () -> Any {
    override fun invoke(): Any {
        return when (fnId) {
            0 -> {
        activity.virusListAdapter!!.notifyDataSetChanged()
        activity.virusSafeAdapter!!.setData(activity.viewModel.otherItems)
        Unit
            }
            else -> {
        ViewModelProvider(activity)[VirusViewModel::class.java]
            }
        }
    }
}
