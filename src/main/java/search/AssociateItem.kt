/*
 * Adapter list entry holding optional app info, a search word and optional extra text, plus the
 * itemType that AdapterItem requires.
 */
package search

import app.exposure.ExposureTimer
import app.multitype.AdapterItem
import com.obtezo.appstore.lite.network.data.AppInfoBto

class AssociateItem(
    val appInfo: AppInfoBto?,
    val searchWord: String,
    val extraInfo: String?,
    override val itemType: Int
): ExposureTimer(), AdapterItem
