/*
 * Plain holder whose items stay null until set; the assigned list is kept as given.
 */
package app.search.item

import com.obtezo.appstore.lite.network.data.SearchAppDetailInfoBto

/** The apps the server recommends for the keyword, shown as one result row. */
class AppDetailGroup {
    var items: List<SearchAppDetailInfoBto>? = null
}
