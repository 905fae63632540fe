/*
 * Each secondary constructor fixes itemType to one code and fills the matching field. The setters
 * are private, so exactly one content field is non-null for the item's whole life. An adapter
 * picks the row layout from itemType and then reads only that field.
 */
package app.search.item

import app.multitype.AdapterItem
import app.searchresult.AppListBlock
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.response.WebSearchDetail

/**
 * One row of the search results; the filled field says which: 101 an app, 102 a block of web
 * apps, 103 the "search the web" entry, 104 the recommended apps of the keyword, 105 the web
 * search detail.
 */
class SearchResultItem private constructor(override val itemType: Int) : AdapterItem {
    /**
     * Stays null unless the item was built from an AppInfoBto.
     */
    var appInfo: AppInfoBto? = null
        private set
    var appListBlock: AppListBlock? = null
        private set
    var browserItem: BrowserItemData? = null
        private set
    var detailGroup: AppDetailGroup? = null
        private set
    var webSearchDetail: WebSearchDetail? = null
        private set

    /**
     * For example, SearchResultItem(appInfo) gives itemType 101 with appInfo set and the four
     * other fields null.
     */
    constructor(appInfo: AppInfoBto) : this(101) {
        this.appInfo = appInfo
    }

    constructor(appListBlock: AppListBlock) : this(102) {
        this.appListBlock = appListBlock
    }

    constructor(browserItem: BrowserItemData) : this(103) {
        this.browserItem = browserItem
    }

    constructor(detailGroup: AppDetailGroup) : this(104) {
        this.detailGroup = detailGroup
    }

    constructor(webSearchDetail: WebSearchDetail) : this(105) {
        this.webSearchDetail = webSearchDetail
    }
}
