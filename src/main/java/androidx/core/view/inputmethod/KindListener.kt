/*
 * Implements five library callback interfaces plus two plain methods, and each instance is built
 * for one role: the method invoked decides how target is cast, so only the methods that match
 * target's type may be called. onChildCheckToggled keeps the parent and child check marks of the
 * trash and virus lists consistent and then asks the screen to update its button. refreshList
 * reloads the screen or search panel held in target.
 */
package androidx.core.view.inputmethod

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentResultListener
import app.binding.SearchResultPanel
import app.list.ListItem
import app.trash.TrashBean
import app.trash.TrashTitleBean
import virusmodel.VirusItem
import virusmodel.VirusScanAppItem
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.huawei.appgallery.agd.api.ResultCallback
import com.huawei.appgallery.coreservice.api.PendingCall
import com.huawei.appmarket.framework.coreservice.Status
import com.youth.banner.listener.OnBannerListener
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.appdetail.NewAppDetailPhotoActivity
import com.obtezo.appstore.lite.category.SecondaryCategoryMoreListActivity
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter
import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import java.io.File
import okhttp3.Call
import okhttp3.EventListener
import kotlin.jvm.functions.Function2

/**
 * One listener object serves many callback interfaces; target is cast to whatever the invoked
 * callback expects, and type picks the branch where a method has several. (The libraries' own roles
 * are KindListenerLibraryRoles.kt, out of the build.)
 */
class KindListener(@JvmField val target: Any, @JvmField val type: Int) :
    FragmentResultListener,
    PendingCall.Callback,
    EventListener.Factory,
    OnBannerListener<Any?>,
    DiskCache.Factory {
    /**
     * The fragment result is passed unchanged to a two-argument function held in target.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as Function2<String, Bundle, Unit>).invoke(requestKey, result)
    }

    /**
     * The received status is handed to a ResultCallback, so one AGD result handler can serve both
     * callback styles.
     */
    override fun onReceiveStatus(status: Status) {
        (target as ResultCallback).onResult(status)
    }

    override fun build(): DiskCache {
        // Uses the app's internal files directory, not its cache directory, so the system does not
        // clear these files when storage runs low.
        val file = (target as Context).getFilesDir()
        // The Glide disk cache lives in a hidden ".glide" folder under the app's files directory,
        // capped at 125829120 bytes (120 * 1024 * 1024, i.e. 120 MiB).
        return DiskLruCacheWrapper.get(File(file, ".glide"), 125829120L)
    }

    /**
     * Toggling a child flips every sibling with the same filePath to the opposite of the clicked
     * item's current state, so duplicates stay in step.
     */
    fun onChildCheckToggled(adapter: BaseQuickAdapter<*, *>, position: Int) {
        when (type) {
            7 -> {
                val act = target as SoldeLinActivity
                // position indexes the flat trashList, where title rows and item rows sit
                // together, so the row must be a TrashBean before anything changes.
                val item = act.trashList!![position] as ListItem
                if (item is TrashBean) {
                    // getParentPosition finds the row of the header that owns item, and only a
                    // TrashTitleBean header is updated.
                    val item1 = (act.trashList!!.get(adapter.getParentPosition(item)) as ListItem)
                    if (item1 is TrashTitleBean) {
                        // newState is taken once, before the loop, so every matching sibling gets
                        // the same value even if the clicked item is flipped partway through.
                        val newState = !item.isChange
                        item1.subItems?.forEach() {
                            if (it.filePath == item.filePath) {
                                it.isChange = newState
                            }
                        }
                        // A parent is checked only while all of its children are checked, so
                        // unchecking one child always clears it.
                        if (!item.isChange) {
                            item1.isChange = false
                        } else {
                            // Example: if all three children are checked after the toggle, the
                            // parent becomes checked; if any child is still unchecked, or subItems
                            // is null, the parent stays unchecked.
                            item1.isChange = item1.subItems?.all { it.isChange } == true
                        }
                    }
                }
                // The whole list is refreshed because the toggle can change sibling rows and the
                // parent row as well as the clicked one.
                adapter.notifyDataSetChanged()
                // Marks the screen as having a user change before the button state is recomputed.
                act.scanState = 1
                act.changeButton()
            }
            else -> {
                val act = target as VirusScanActivity
                val item = act.virusList!![position] as ListItem
                if (item is VirusScanAppItem) {
                    val item1 = act.virusList!![adapter.getParentPosition(item)] as ListItem
                    // packageManager holds the root Context, and its own package name is the one
                    // checked.
                    var packageManager = MarketApplication.getRootContext()
                    var granted = false
                    // If the permission check throws, granted stays false and the single-selection
                    // path below is taken.
                    try {
                        val result = PermissionChecker.checkPermission(
                            packageManager,
                            Manifest.permission.DELETE_PACKAGES,
                            Process.myPid(),
                            Process.myUid(),
                            packageManager.packageName
                        )
                        // Checks whether this app's own process holds DELETE_PACKAGES.
                        granted = result == PackageManager.PERMISSION_GRANTED
                    } catch (e: java.lang.Exception) {

                    }
                    // Without the delete permission every other selection is cleared
                    if (!granted) {
                        // All virus headers and every other package are unchecked, which leaves at
                        // most the clicked package selected; rows of the clicked package keep
                        // their state at this point.
                        act.virusList!!.forEach {
                            if (it is VirusItem) {
                                it.checked = false
                            }
                            if (it is VirusScanAppItem && it.packageName != item.packageName) {
                                it.checked = false
                            }
                        }
                    }
                    if (item1 is VirusItem) {
                        // The clearing above never touches the clicked package, so item.checked
                        // still holds its state from before this click.
                        val newState = !item.checked
                        item1.subItems.forEach() {
                            if (it.packageName == item.packageName) {
                                it.checked = newState
                                Log.d("=====", "=====item======" + it.checked)
                            }
                        }
                        // Same parent rule as the trash branch: one unchecked child clears the
                        // header, otherwise it is checked only when every child is.
                        if (!item.checked) {
                            item1.checked = false
                        } else {
                            val subItems = item1.subItems
                            var selected = true
                            for (subItem in subItems) {
                                if (!subItem.checked) {
                                    selected = false
                                }
                            }
                            item1.checked = selected
                        }
                    }

                }
                // Unlike the trash branch, this branch does not set scanState before changeButton.
                adapter.notifyDataSetChanged()
                act.changeButton()
            }
        }

    }

    /**
     * Types 6 and 8 reload a more-list screen; any other type assumes target is a
     * SearchResultPanel and does nothing if it has no searchRequest.
     */
    fun refreshList() {
        when (type) {
            6 -> {
                val requestBuilder = target as SecondaryCategoryMoreListActivity
                requestBuilder.loadData()
            }
            8 -> {
                val requestBuilder = target as SylaVoListActivity
                requestBuilder.loadData()
            }
            else -> {
                val requestBuilder = target as SearchResultPanel
                // Runs the panel's stored search request again, passing null to search.
                requestBuilder.searchRequest?.search(null)
            }
        }

    }

    override fun create(call: Call): EventListener {
        // Every Call gets the same EventListener from target, so events from all calls made
        // through this factory reach one shared object.
        return target as EventListener
    }

    /**
     * Any banner click closes the photo screen with no exit animation.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        val activity = target as NewAppDetailPhotoActivity
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
