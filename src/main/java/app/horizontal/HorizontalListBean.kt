package app.horizontal

import app.multitype.AdapterItem
import com.obtezo.appstore.lite.network.data.AppInfoBto

data class HorizontalListBean(
    val appInfo: AppInfoBto?,
    private val itemType: Int,
) : AdapterItem {
    /**
     * Lets the adapter choose a layout from the type given at construction.
     */
    override fun getItemType(): Int = itemType
}
