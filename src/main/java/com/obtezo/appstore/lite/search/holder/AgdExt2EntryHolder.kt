/*
 * Binds a search result entry that lists web apps into a card with a fixed title, an optional
 * "more" link, a disclaimer link and at most two app rows. bindEntry decides which rows, dividers
 * and links are visible, then passes each present app to bindAppItem with that row's views. App,
 * more and disclaimer clicks go to the EventCallback. Download clicks go to an AppClickListener
 * that receives the download listener only through a weak reference.
 */
package com.obtezo.appstore.lite.search.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.BaseViewHolder
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView
import com.obtezo.appstore.lite.network.data.AppInfoBto
import appclick.AppClickListener
import java.lang.ref.WeakReference
import java.util.ArrayList
import searchresult.AgdExt2Entry
import l3.setClickListener
import callback.AppDownloadListener
import apputil.AppInstallUtils
import com.obtezo.appstore.lite.corelib.base.api.AppSource

class AgdExt2EntryHolder(
    itemView: View,
    private val eventCallback: EventCallback,
    downloadListener: AppDownloadListener?
) : BaseViewHolder<Any?>(itemView) {
    /**
     * Receives the card's user actions; the holder only forwards them with the bound entry and,
     * for app clicks, the app that was tapped.
     */
    interface EventCallback {
        fun onAppClick(item: AppInfoBto?, agdExt2Entry: AgdExt2Entry?)
        fun onMoreClick(agdExt2Entry: AgdExt2Entry?)
        fun onDisclaimerClick()
    }

    /**
     * Keeping the listener weakly reachable means this holder does not stop it from being garbage
     * collected; the reference itself is handed to every AppClickListener.
     */
    private val listenerRef: WeakReference<AppDownloadListener?>

    private val tvMore: View
    private val ivMore: View
    private val tvDisclaimer: View

    /**
     * Row 1 and row 2 have matching view fields; bindAppItem takes one row's set as parameters so
     * that both rows share the same binding code.
     */
    private val itemSingleLine1: ViewGroup
    private val clAppLayout1: ConstraintLayout
    private val ivIcon1: AppCompatImageView
    private val tvName1: AppCompatTextView
    private val tvUrl1: AppCompatTextView
    private val tvGet1: ShapeTextView
    private val btnDownload1: DownLoadProgressButton
    private val dividerLine1: View

    private val itemSingleLine2: ViewGroup
    private val clAppLayout2: ConstraintLayout
    private val ivIcon2: AppCompatImageView
    private val tvName2: AppCompatTextView
    private val tvUrl2: AppCompatTextView
    private val tvGet2: ShapeTextView
    private val btnDownload2: DownLoadProgressButton
    private val dividerLine2: View

    init {
        listenerRef = WeakReference<AppDownloadListener?>(downloadListener)

        // The title is fixed for every entry, so it is set once here rather than on each bind.
        itemView.findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.result_from_net)

        this.tvMore = itemView.findViewById<View>(R.id.tv_more)
        this.ivMore = itemView.findViewById<View>(R.id.iv_more)
        this.tvDisclaimer = itemView.findViewById<View>(R.id.tv_disclaimers)

        // 第一个应用项
        this.itemSingleLine1 = itemView.findViewById<ViewGroup>(R.id.item_single_line_1)
        // Both rows inflate the same child ids, so each lookup is scoped to its row container to
        // get distinct views.
        this.clAppLayout1 =
            itemSingleLine1.findViewById<ConstraintLayout>(R.id.cl_app)
        this.ivIcon1 = itemSingleLine1.findViewById<AppCompatImageView>(R.id.iv_icon)
        this.tvName1 = itemSingleLine1.findViewById<AppCompatTextView>(R.id.tv_name)
        this.tvUrl1 = itemSingleLine1.findViewById<AppCompatTextView>(R.id.tv_url)
        this.tvGet1 = itemSingleLine1.findViewById<ShapeTextView>(R.id.tv_get)
        this.btnDownload1 =
            itemSingleLine1.findViewById<DownLoadProgressButton>(R.id.btn_download)
        this.dividerLine1 = itemSingleLine1.findViewById<View>(R.id.v_line)

        // 第二个应用项
        this.itemSingleLine2 = itemView.findViewById<ViewGroup>(R.id.item_single_line_2)
        this.clAppLayout2 =
            itemSingleLine2.findViewById<ConstraintLayout>(R.id.cl_app)
        this.ivIcon2 = itemSingleLine2.findViewById<AppCompatImageView>(R.id.iv_icon)
        this.tvName2 = itemSingleLine2.findViewById<AppCompatTextView>(R.id.tv_name)
        this.tvUrl2 = itemSingleLine2.findViewById<AppCompatTextView>(R.id.tv_url)
        this.tvGet2 = itemSingleLine2.findViewById<ShapeTextView>(R.id.tv_get)
        this.btnDownload2 =
            itemSingleLine2.findViewById<DownLoadProgressButton>(R.id.btn_download)
        this.dividerLine2 = itemSingleLine2.findViewById<View>(R.id.v_line)
    }

    private fun dispatchAppClick(item: AppInfoBto, entry: AgdExt2Entry?) {
        if (eventCallback != null) {
            eventCallback.onAppClick(item, entry)
        }
    }

    /**
     * Row 1 takes appList[0] and row 2 takes appList[1]; any further apps are only reachable
     * through the "more" link.
     */
    fun bindEntry(activity: FragmentActivity, data: AgdExt2Entry) {
        var item: AppInfoBto? = null
        // An empty list returns before any view is touched, so visibility and text from the
        // previous bind stay as they were.
        if (data.appList.isEmpty()) {
            return
        }

        val itemList: List<AppInfoBto> = data.appList
        // The more link needs at least three apps and a non-empty moreLink. With 3 apps and a link
        // it is shown; with 2 apps it is hidden even when a link exists.
        val isMore = itemList.size >= 3 && !TextUtils.isEmpty(data.moreLink)
        item = (if (itemList.isEmpty()) null else itemList.get(0))

        var item2: AppInfoBto? = null
        if (itemList.size >= 2) {
            item2 = itemList.get(1)
        }


        tvMore.setVisibility(if (isMore) View.VISIBLE else View.GONE)
        ivMore.setVisibility(if (isMore) View.VISIBLE else View.GONE)

        // Only the text view gets a click listener; the icon beside it is shown or hidden with it
        // but does not react to taps.
        tvMore.setClickListener {
            eventCallback.onMoreClick(data)
        }


        tvDisclaimer.setClickListener {
            eventCallback.onDisclaimerClick()
        }

        if (item != null) {
            itemSingleLine1.setVisibility(View.VISIBLE)
            bindAppItem(
                activity,
                data,
                item,
                clAppLayout1,
                ivIcon1,
                tvName1,
                tvUrl1,
                tvGet1,
                btnDownload1,
                dividerLine1,
                0
            )
        } else {
            itemSingleLine1.setVisibility(View.GONE)
        }

        // 控制第一个分割线
        if (item != null && item2 != null) {
            // This runs after bindAppItem has set row 1's divider from position 0, so it overrides
            // that result. The divider stays visible only when a second row follows it.
            dividerLine1.setVisibility(View.VISIBLE)
        } else {
            dividerLine1.setVisibility(View.GONE)
        }

        // 绑定第二个item
        if (item2 != null) {
            // Passing position 1 makes bindAppItem hide this row's divider, because no row is
            // drawn below it.
            itemSingleLine2.setVisibility(View.VISIBLE)
            bindAppItem(
                activity,
                data,
                item2,
                clAppLayout2,
                ivIcon2,
                tvName2,
                tvUrl2,
                tvGet2,
                btnDownload2,
                dividerLine2,
                1
            )
        } else {
            itemSingleLine2.setVisibility(View.GONE)
        }
    }

    /**
     * Each call sets the row's click listeners again, so a recycled row forwards clicks for the
     * app being bound now. The row's button depends on the app's source: ICP_WEBURL apps get the
     * download progress button, and every other source gets the get/open text button.
     */
    private fun bindAppItem(
        activity: FragmentActivity,
        data: AgdExt2Entry,
        item: AppInfoBto,
        clAppLayout: ConstraintLayout,
        ivIcon: AppCompatImageView,
        tvName: AppCompatTextView,
        tvUrl: AppCompatTextView,
        tvGet: ShapeTextView,
        btnDownload: DownLoadProgressButton,
        dividerLine: View,
        position: Int
    ) {
        // 基本信息
        clAppLayout.setOnClickListener {
            dispatchAppClick(item, data)
        }
        // The icon is loaded with the dp_12 dimension converted to pixels, and the placeholder
        // drawable is shown until the image arrives.
        GlideUtils.getInstance().loadImage(
            activity, ivIcon, item.getImgUrl(),
            CommonUtils.getDimenPx(activity, R.dimen.dp_12), R.drawable.shape_placeholder_app_icon
        )
        tvName.setText(item.getName())
        tvUrl.setText(item.getDownUrl())

        // 根据IAppSource的值区分显示按钮
        if (item.getIAppSource() == AppSource.ICP_WEBURL) {
            // 显示下载按钮，隐藏"获取"按钮
            tvGet.setVisibility(View.GONE)
            // The download button is reset before it is bound to this item's package, version code
            // and SHA-256. The state it was showing for a previously bound app therefore does not
            // carry over.
            btnDownload.setVisibility(View.VISIBLE)
            btnDownload.resetState()
            btnDownload.bindPackage(
                item.packageName,
                item.getVersionCode(),
                null, item.getIAppFileSha256()
            )
            // The listener gets the weak reference rather than the download listener itself, along
            // with a new empty list on every bind.
            btnDownload.setOnClickListener(
                AppClickListener(
                    activity,
                    item,
                    listenerRef,
                    ArrayList()
                )
            )
        } else {
            // 其它来源:显示"获取"按钮，隐藏下载按钮
            btnDownload.setVisibility(View.GONE)
            tvGet.setVisibility(View.VISIBLE)

            // An installed package makes the text button say "open" with the installed background
            // and text colour. Otherwise it says "get" with the idle style. Because all three
            // properties are set in both branches, a recycled button never keeps the other state's
            // look.
            if (AppInstallUtils.isInstalled(activity, item.packageName)) {
                tvGet.setText(activity.getString(R.string.zy_app_open))
                tvGet.setBackgroundResource(R.drawable.zy_shape_agd_ext2_app_btn_bg_state_installed)
                tvGet.setTextColor(activity.getColor(R.color.color_button_text_download_complete_1))
            } else {
                tvGet.setText(activity.getString(R.string.zy_web_app_get))
                tvGet.setBackgroundResource(R.drawable.zy_shape_agd_ext2_app_btn_bg_state_idle)
                tvGet.setTextColor(activity.getColor(R.color.color_button_text_1))
            }
        }

        // Only the first row keeps its divider here; bindEntry then hides row 1's divider again
        // when there is no second app.
        dividerLine.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
    }
}
