/*
 * Both fields start null, so a restore or title row is simply a bare instance, and readers have to
 * null-check before use.
 */
package discover

import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto

/**
 * One row of the discover list: the banner row carries [banner], an app row [appInfo]; the
 * restore and title rows carry neither.
 */
class DiscoverItem {
    var banner: List<ImageAssInfoBto>? = null
    var appInfo: AppInfoBto? = null
}
