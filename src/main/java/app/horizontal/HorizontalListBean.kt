package app.horizontal

import app.multitype.AdapterItem
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * The adapter chooses a layout from the type given at construction.
 */
data class HorizontalListBean(
    val appInfo: AppInfoBto?,
    override val itemType: Int,
) : AdapterItem
