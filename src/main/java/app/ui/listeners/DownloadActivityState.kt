/*
 * Binds each AppInfoBto into a SecondaryCategoryMoreViewHolder. onCreateViewHolder inflates the
 * row binding, and convert fills text and icon, sets the download button state and click
 * processor, binds exposure, and registers an install-click listener. The report path for a row is
 * a fresh copy of pendingItems with an AppBean for that row appended, and the download and install
 * handlers share it.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.callbacks.AppInstallClickListener
import app.config.json.AppBean
import app.download.click.AppDownloadClickProcessor
import app.log.UiUtils
import callback.AppDownloadListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryMoreViewHolder
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewSecondaryCategoryMoreItemBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import java.lang.ref.WeakReference

/**
 * The app row of the paged app lists (hot list, a category's apps): icon, name, description,
 * download count and download button. It holds the download activity together with a weak
 * reference and the page entries built up by the owner, which every row's report starts with.
 */
class DownloadActivityState(
    activity: BaseDownloadVBActivity<*>,
    val activityRef: WeakReference<AppDownloadListener>
) : BaseItemProvider<AppInfoBto>() {
    val activity: FragmentActivity = activity
    /**
     * Read on every convert, so entries the owner adds show up in rows bound afterwards, while
     * rows already bound keep the copy taken at their bind.
     */
    val pendingItems = ArrayList<Any>()

    override val itemViewType: Int = 0

    override val layoutId: Int = R.layout.zy_view_secondary_category_more_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        SecondaryCategoryMoreViewHolder(
            ZyViewSecondaryCategoryMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun convert(helper: BaseViewHolder, item: AppInfoBto) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        val holder = helper as SecondaryCategoryMoreViewHolder
        val binding = holder.binding
        // Copying keeps the AppBean out of the shared list: with pendingItems [page] and a row at
        // position 3, siteList is [page, AppBean(name, 3)] and pendingItems is unchanged.
        val siteList = ArrayList<Any?>(pendingItems)
        siteList.add(AppBean(item.name, holder.layoutPosition))
        binding.tvName.text = item.name
        binding.tvDesc.text = item.briefDesc
        binding.tvDownloadNum.text = item.getDowntimeString()
        GlideUtils.getInstance().loadImage(activity, binding.ivIcon, item.imgUrl, 12, R.drawable.shape_placeholder_app_icon)
        binding.btnDownload.updateState(item.packageName, item.versionCode, null)
        binding.btnDownload.setOnClickListener(AppDownloadClickProcessor(activity, item, activityRef, siteList))
        binding.exposeLayout.bind(item, holder)
        UiUtils.collectInLifecycle(binding.root, 800L, AppInstallClickListener(item, siteList, activity, "", 0))
    }
}
