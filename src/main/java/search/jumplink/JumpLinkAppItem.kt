/*
 * One jump-link list row, whose view type tells the header, web-URL apps and other apps apart.
 */
package search.jumplink

import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.multitype.AdapterItem

/**
 * 描述：点搜 跳转网页游戏 列表数据项
 */
class JumpLinkAppItem(val appInfo : AppInfoBto? = null) : AdapterItem {

    /**
     * No appInfo gives 0, AppSource.ICP_WEBURL gives 1, and any other source gives 2.
     */
    override val itemType: Int
        get() = if (appInfo == null) {
            0
        } else{
            if (appInfo.iAppSource == AppSource.ICP_WEBURL) {
                1
            } else {
                2
            }
        }

}
