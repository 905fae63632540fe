/*
 * Feeds a paged list of search results, where each SearchResultItem carries its own viewType. That
 * value picks one of three row holders, or an empty fallback row for any other value. The
 * LoadMoreListAdapter base keeps the item list and the load state, and resetWithSearchWord empties
 * both before a new query. The stored search word is handed to app-row holders as they are
 * created. The adapter is also the EventCallback of the entry holder. It sends "more" taps to
 * AgdExtAppListActivity and sends app taps to opening the installed app or a web page.
 */
package com.obtezo.appstore.lite.search.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.BaseViewHolder
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog
import com.obtezo.appstore.lite.corelib.widgets.loadmore.LoadMoreListAdapter
import com.obtezo.appstore.lite.main.components.holder.SingleLineOtherHolder
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo
import com.obtezo.appstore.lite.search.agdext.AgdExtAppListActivity
import com.obtezo.appstore.lite.search.agdext.AgdExtNavigator
import com.obtezo.appstore.lite.search.holder.AddWishlistHolder
import com.obtezo.appstore.lite.search.holder.AgdExt2EntryHolder
import com.obtezo.appstore.lite.search.holder.NotFoundStyleHolder
import apputil.AppInstallUtils
import java.util.ArrayList
import searchresult.AgdExt2Entry
import app.search.item.SearchResultItem
import search.SearchLoadAction
import callback.AppDownloadListener
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * 搜索结果列表适配器
 */
class SearchResultListAdapter(
    activity: FragmentActivity?,
    callBack: AppDownloadListener,
    sceneInfos: ArrayList<SceneInfo>?,
    loadAction: SearchLoadAction
) :
    LoadMoreListAdapter<SearchResultItem>(activity, loadAction),
    AgdExt2EntryHolder.EventCallback {
    private val callBack: AppDownloadListener
    private val sceneInfos: ArrayList<SceneInfo>?

    private var activity: FragmentActivity? = null
    /**
     * Read only in createItemViewHolder. The current value is copied into each app-row holder when
     * it is made, so a holder keeps the word it was built with.
     */
    private var searchWord: String = ""

    init {
        this.activity = activity
        this.callBack = callBack
        this.sceneInfos = sceneInfos
    }

    /**
     * Clearing the items and the load state before notifying makes the list redraw empty and lets
     * the base start paging again from the first page for the new word.
     */
    fun resetWithSearchWord(searchWord: String) {
        this.searchWord = searchWord
        items.clear()
        resetLoadState()
        notifyDataSetChanged()
    }

    /**
     * The item decides its own row type. Only 101, 102 and 103 map to real holders in
     * createItemViewHolder, and any other value gets the empty fallback row.
     */
    override fun getContentViewType(position: Int): Int {
        return getItems()[position].viewType
    }

    /**
     * Dispatch goes by holder class, not by viewType. An item of type 102 must carry a non-null
     * ext2Entry, and one of type 103 a non-null wishlist, or the !! throws. The fallback holder
     * gets no binding at all.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems().get(position)
        if (holder is SingleLineOtherHolder) {
            // The app row gets the whole item list along with its own appInfo, and exposure is
            // reported with the adapter position on every bind.
            holder.setData(getItems(), item.appInfo)
            holder.reportExposure(position)
        } else if (holder is AgdExt2EntryHolder) {
            holder.bindEntry(activity, item.ext2Entry!!)
        } else if (holder is AddWishlistHolder) {
            holder.bindWishlistTip(activity, item.wishlist!!)
        }
    }

    /**
     * 创建内容视图的 viewHolder
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: BaseViewHolder
        when (viewType) {
            101 -> {
                val view = View.inflate(activity, R.layout.item_single_line, null)
                // View.inflate with a null parent leaves the view without layout params, so they
                // are set here to make the row span the list width and wrap its height. The same
                // is done for the other two row types.
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                holder = SingleLineOtherHolder(activity, view, sceneInfos, searchWord, callBack)
            }

            102 -> {
                val jumpLinkView =
                    View.inflate(activity, R.layout.item_search_result_jump_link, null)
                jumpLinkView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Passing this adapter as the callback routes the row's more, app and disclaimer
                // taps into onMoreClick, onAppClick and onDisclaimerClick below.
                holder = AgdExt2EntryHolder(jumpLinkView, this@SearchResultListAdapter, callBack)
            }

            103 -> {
                val wishlistView =
                    View.inflate(activity, R.layout.item_search_result_add_wish_list, null)
                wishlistView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                holder = AddWishlistHolder(wishlistView)
            }

            else -> {
                // Fallback for unknown view types: a bare LinearLayout with no content, so the
                // position takes no visible space.
                holder = NotFoundStyleHolder(
                    LinearLayout(
                        activity
                    )
                )
            }
        }

        return holder
    }

    /**
     * A null or empty keyword does nothing. Otherwise the keyword list page opens with the entry's
     * browser list. The activity must be non-null here, or the !! throws.
     */
    override fun onMoreClick(ext2Entry: AgdExt2Entry) {
        if (!TextUtils.isEmpty(ext2Entry.keyword))
            AgdExtAppListActivity.startSearchList(
                activity!!,
                ext2Entry.keyword!!,
                ext2Entry.webBrowsers
            )
    }

    /**
     * Checks run in order. An installed package is opened first, whatever its source. An
     * ICP_WEBURL app goes to openIcpWebApp. Every other source opens as a web app using the
     * entry's browsers, so an uninstalled WEBURL app lands on openWebApp.
     */
    override fun onAppClick(appInfoBto: AppInfoBto, ext2Entry: AgdExt2Entry) {
        if (AppInstallUtils.isAppInstalled(activity, appInfoBto.packageName)) {
            AppInstallUtils.openApp(activity, appInfoBto.packageName ?: "")
        } else if (appInfoBto.iAppSource == AppSource.ICP_WEBURL) {
            AgdExtNavigator.openIcpWebApp(activity, appInfoBto)
        } else {
            AgdExtNavigator.openWebApp(activity, appInfoBto, ext2Entry.webBrowsers)
        }
    }

    override fun onDisclaimerClick() {
        val dialog = CommonPromptDialog.CommonPromptDialogBuilder(11)
            .setTitle(R.string.zy_agd_ext2_disclaimer_dialog_title)
            .setMessage(R.string.zy_web_app_disclaimers)
            .setConfirmText(R.string.zy_agd_ext2_disclaimer_dialog_confirm).build()
        // The fixed tag is passed to showByTag together with the activity.
        dialog.showByTag(activity, "AgdExt2EntryDisclaimerHintDialog")
    }
}
