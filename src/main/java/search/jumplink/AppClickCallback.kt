/*
 * A callback that receives the tapped app.
 */
package search.jumplink

import com.obtezo.appstore.lite.network.data.AppInfoBto

/** Told when an app row of the jump-link list is tapped. */
interface AppClickCallback {
    fun onClicked(appInfoBto: AppInfoBto)
}
