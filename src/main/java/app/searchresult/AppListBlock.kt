package app.searchresult

import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * The web apps found for [keyWord], shown as one result row; [urlList] names the browsers that
 * can open them. "More" opens the jump-link list of the keyword.
 */
class AppListBlock(val keyWord: String?, val apps: List<AppInfoBto>, val urlList: ArrayList<String>?) {
    /** The block is titled by its keyword; without one there is no list to open with "more". */
    val title: String?
        get() = keyWord
}
