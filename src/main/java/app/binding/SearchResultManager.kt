/*
 * Keeps the paging and de-duplication state of one keyword search and merges each response page
 * into a flat list of result items. search() sends a page request of 16 through the view model
 * only when the manager is active, more pages remain and no request is in flight.
 * buildResultList() reads and updates this state. On the first page it reloads the insert apps,
 * excluded packages, web-app block, detail cards and site positions from the response. On every
 * page it then drops apps whose package was already seen and splices the extra items in. Response
 * positions count across the whole result stream, so insertOffset holds the number of items
 * already returned and each placement subtracts it.
 */
package app.binding

import android.text.TextUtils
import app.crashreport.SortComparator
import app.banner.SearchResultManagerCallback
import app.quadatix.PrivacyAgreeOrSearchCallback
import app.search.searchResult
import app.search.item.AppDetailGroup
import app.searchresult.AppListBlock
import app.search.item.BrowserItemData
import app.search.item.SearchResultItem
import app.util2.AppLog
import com.obtezo.appstore.lite.network.data.SearchAppDetailInfoBto
import com.obtezo.appstore.lite.network.data.SearchInsertAppInfoBto
import com.obtezo.appstore.lite.network.request.SearchResultReq
import com.obtezo.appstore.lite.network.response.SearchResultResp
import com.obtezo.appstore.lite.search.SearchViewModel

class SearchResultManager {
    var active = false
    var requesting = false
    var keyword: String? = null
    /**
     * Packages already placed or excluded, kept across pages so a later page never repeats an app;
     * promoted and excluded packages are recorded before the app list is read.
     */
    var packageNames = LinkedHashSet<String>()
    var insertApps = ArrayList<SearchInsertAppInfoBto>()
    var appDetails = ArrayList<SearchAppDetailInfoBto>()
    
    /**
     * These sites are absolute positions in the whole result stream; -1 means the response had
     * none.
     */
    var searchAppSite = -1
    var webAppSite = -1
    var searchAppDetailSite = -1
    /**
     * Total items returned by earlier pages, including spliced-in ones; subtracting it turns an
     * absolute position into an index in the current page.
     */
    var insertOffset = 0
    var dataSource = ""
    /**
     * hasMore and page are read but not set in this class; items whose slot lies past a page's end
     * wait while hasMore is true.
     */
    var hasMore = false
    var page = 0
    
    var webAppItem: AppListBlock? = null
    var listener: SearchListener? = null
    var viewModel: SearchViewModel? = null
    var requestTime = 0L

    companion object {
        /**
         * Builds the item list for one response page and advances insertOffset by its length; with
         * isNewSearch it first replaces all per-search state with what the response carries.
         */
        fun buildResultList(
            searchResultManager: SearchResultManager,
            logicalSource: String,
            isNewSearch: Boolean,
            response: SearchResultResp?
        ): ArrayList<SearchResultItem> {
            val list = ArrayList<SearchResultItem>()
            val appDetails = searchResultManager.appDetails
            val insertApps = searchResultManager.insertApps
            val packageNames = searchResultManager.packageNames
            
            if (isNewSearch) {
                packageNames.clear()
                insertApps.clear()
                appDetails.clear()
                searchResultManager.webAppItem = null
                // A null response or an absent site falls back to -1, which disables that item.
                searchResultManager.searchAppSite = response?.searchAppSite ?: -1
                searchResultManager.webAppSite = response?.webAppSite ?: -1
                searchResultManager.searchAppDetailSite = response?.searchAppDetailSite ?: -1
                searchResultManager.insertOffset = 0
                
                // Process insert apps
                response?.insertAppList?.let { insertAppList ->
                    val list1 = ArrayList<SearchInsertAppInfoBto>()
                    for (appInfo in insertAppList) {
                        if (!TextUtils.isEmpty(appInfo.packageName)) {
                            list1.add(appInfo)
                        }
                    }
                    // After sorting, the first entry for a package wins, and entries with a
                    // negative position are skipped.
                    val mutableList2 = list1.sortedWith(SortComparator(6))
                    for (appInfo in mutableList2) {
                        if (!packageNames.contains(appInfo.packageName) && 
                            !insertApps.contains(appInfo) && 
                            appInfo.position >= 0) {
                            insertApps.add(appInfo)
                            packageNames.add(appInfo.packageName!!)
                        }
                    }
                }
                
                // Process delete packages
                response?.deletePackages?.let {
                    if (!it.isNullOrEmpty()) {
                        for (pkg in it) {
                            if (!TextUtils.isEmpty(pkg)) {
                                packageNames.add(pkg)
                            }
                        }
                    }
                }
                
                // Process web apps
                response?.webAppList?.let { webAppList ->
                    if (!webAppList.isNullOrEmpty()) {
                        response.browser?.let { browser ->
                            if (!browser.isNullOrEmpty()) {
                                // The block always wraps the whole web app list; the loop only
                                // requires some entry with a non-empty package, and each such
                                // entry rebuilds it from the same arguments.
                                for (webApp in webAppList) {
                                    if (!TextUtils.isEmpty(webApp.packageName)) {
                                        searchResultManager.webAppItem = AppListBlock(
                                            logicalSource,
                                            webAppList,
                                            browser
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Process app details
                response?.searchAppDetail?.let { searchAppDetail ->
                    val list1 = ArrayList<SearchAppDetailInfoBto>()
                    for (appDetail in searchAppDetail) {
                        if (!TextUtils.isEmpty(appDetail.pkgName)) {
                            list1.add(appDetail)
                        }
                    }
                    for (appDetail in list1) {
                        appDetails.add(appDetail)
                    }
                }
            }
            
            // Process app list
            response?.appList?.let { appList ->
                if (!appList.isNullOrEmpty()) {
                    for (appInfo in appList) {
                        if (!TextUtils.isEmpty(appInfo.packageName)) {
                            // Entries with an empty package bypass de-duplication and are always
                            // kept.
                            if (packageNames.contains(appInfo.packageName)) continue
                            packageNames.add(appInfo.packageName!!)
                        }
                        list.add(SearchResultItem(appInfo))
                    }
                }
            }
            
            // Place insert apps at their positions
            if (insertApps.isNotEmpty()) {
                for (insertApp in insertApps) {
                    // Example: with insertOffset 16 and position 20 the item lands at index 4 of
                    // this page; a negative result means its slot lies in an earlier page, so it
                    // is skipped.
                    var position = insertApp.position - searchResultManager.insertOffset
                    if (position >= 0) {
                        // Past the end of this page the item waits for a later page, except on the
                        // last page, where it is appended.
                        if (position >= list.size) {
                            if (!searchResultManager.hasMore) {
                                val size = list.size
                                if (position > size) {
                                    position = size
                                }
                                list.add(position, SearchResultItem(insertApp))
                            }
                        } else {
                            list.add(position, SearchResultItem(insertApp))
                        }
                    }
                }
            }
            
            // Add site items
            if (list.isNotEmpty()) {
                val searchSite = searchResultManager.searchAppSite
                val webSite = searchResultManager.webAppSite
                val netSite = searchSite - searchResultManager.insertOffset
                val site = searchResultManager.webAppSite - searchResultManager.insertOffset
                
                if (netSite >= 0 || site >= 0) {
                    // With only one site set, that item alone is placed; addWebAppItem also needs
                    // the built block.
                    if (searchSite < 0 || webSite < 0) {
                        if (searchSite >= 0) {
                            searchResultManager.addSearchAppSite(logicalSource, list)
                        }
                        if (searchResultManager.webAppSite >= 0) {
                            searchResultManager.addWebAppItem(list)
                        }
                    } else if (searchSite < webSite) {
                        searchResultManager.addSearchAppSite(logicalSource, list)
                        searchResultManager.addWebAppItem(list)
                    } else {
                        searchResultManager.addWebAppItem(list)
                        searchResultManager.addSearchAppSite(logicalSource, list)
                    }
                }
            }
            
            // Add app details if site is valid
            if (isNewSearch && list.isNotEmpty() && searchResultManager.searchAppDetailSite >= 0) {
                val isDetailValid = try {
                    appDetails.isNotEmpty() && 
                        !TextUtils.isEmpty(appDetails[0].pkgName) && 
                        !TextUtils.isEmpty(appDetails[0].appName) && 
                        !TextUtils.isEmpty(appDetails[0].iconUrl) && 
                        appDetails[0].notInstalledText.isNotEmpty() && 
                        appDetails[0].installedText.isNotEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                if (isDetailValid) {
                    // Cards whose package is already in the seen set are removed from the
                    // manager's own list.
                    val toRemove = ArrayList<SearchAppDetailInfoBto>()
                    for (appDetail in appDetails) {
                        if (packageNames.contains(appDetail.pkgName)) {
                            toRemove.add(appDetail)
                        }
                    }
                    if (toRemove.isNotEmpty()) {
                        appDetails.removeAll(toRemove)
                    }
                    if (appDetails.isNotEmpty()) {
                        val site = searchResultManager.searchAppDetailSite
                        if (site - searchResultManager.insertOffset >= 0) {
                            val sizeAppDetail = list.size
                            // On a new search insertOffset is 0, so the site is used as is and
                            // clamped to the end: site 20 on a 12-item page puts the group at 12.
                            val index = if (site > sizeAppDetail) sizeAppDetail else site
                            val appDetailGroup = AppDetailGroup()
                            appDetailGroup.items = appDetails
                            list.add(index, SearchResultItem(appDetailGroup))
                        }
                    }
                }
            }
            
            // Add web search detail if available
            if (list.size > 0 && response != null) {
                response.webSearchDetail?.let { detail ->
                    if (detail.site >= 0 && detail.site < list.size) {
                        list.add(detail.site, SearchResultItem(detail))
                    }
                }
            }
            
            // Counted after every insertion, so the next page's offsets match the items actually
            // returned.
            searchResultManager.insertOffset += list.size
            return list
        }
    }

    /**
     * Places a browser item, built from logicalSource or an empty string, at searchAppSite
     * converted to a page index; for example, site 18 with insertOffset 16 gives index 2.
     */
    fun addSearchAppSite(logicalSource: String?, list: ArrayList<SearchResultItem>) {
        if (searchAppSite < 0) return
        
        var site = searchAppSite - insertOffset
        if (site < 0) return
        
        // Past the end of this page the item only goes in once there are no more pages
        if (site >= list.size) {
            if (!hasMore) {
                val size = list.size
                if (site > size) site = size
                list.add(site, SearchResultItem(BrowserItemData(logicalSource ?: "")))
            }
        } else {
            val size = list.size
            if (site > size) site = size
            list.add(site, SearchResultItem(BrowserItemData(logicalSource ?: "")))
        }
    }

    /**
     * Places the prebuilt web-app block by the same rules as addSearchAppSite, and does nothing
     * while the block is null.
     */
    fun addWebAppItem(list: ArrayList<SearchResultItem>) {
        if (webAppSite >= 0 && webAppItem != null) {
            var site = webAppSite - insertOffset
            if (site < 0) return
            
            if (site >= list.size) {
                if (!hasMore) {
                    val size = list.size
                    if (site > size) site = size
                    list.add(site, SearchResultItem(webAppItem!!))
                }
            } else {
                val size = list.size
                if (site > size) site = size
                list.add(site, SearchResultItem(webAppItem!!))
            }
        }
    }

    /**
     * Clears de-duplication, insert and site state and drops viewModel and listener; with active
     * false, search() returns at once until active is set again.
     */
    fun reset() {
        packageNames.clear()
        viewModel = null
        listener = null
        insertApps.clear()
        webAppItem = null
        webAppSite = -1
        searchAppSite = -1
        insertOffset = 0
        active = false
    }

    fun search(tag: String?) {
        // Returns at once while inactive, when no further page exists, or while a request is in
        // flight.
        if (!active || !hasMore || requesting) return
        
        requestTime = System.currentTimeMillis()
        requesting = true
        // Page 0 starts a new search, so the data source is cleared and isNewSearch true is handed
        // to the result callback.
        val isNewSearch = page == 0
        if (isNewSearch) {
            dataSource = ""
        }
        
        AppLog.logInfo("search request:is new search = $isNewSearch | data source = $dataSource")
        
        viewModel?.let { vm ->
            val onResult = PrivacyAgreeOrSearchCallback(this, isNewSearch, tag)
            val onError = SearchResultManagerCallback(this, tag)
            // Requests 16 items for the current page, sending an empty keyword when none is set.
            val req = SearchResultReq(keyword ?: "", page, 16, dataSource)
            // The request runs in the view model; success goes to the result callback, and
            // failures go to the error callback with their code and message.
            vm.launchRequest(
                { searchResult(req) },
                { resp -> onResult(resp) },
                { e -> onError(e.errCode, e.message) }
            )
        }
    }
}
