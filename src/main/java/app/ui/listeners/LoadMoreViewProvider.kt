/*
 * Provides the adapter's load-more footer in two styles chosen by type. Type 0 inflates a custom
 * layout, looks up its own view ids and shows exactly one of four state views per status. Any
 * other type inflates the library's layout, uses the library-style ids and leaves drawing to the
 * base convert. The type is fixed at construction, so getRootView and the four view getters always
 * agree on one layout.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import app.log.UiUtils
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.R

class LoadMoreViewProvider(private val type: Int) : BaseLoadMoreView() {

    override fun convert(helper: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        // Only type 0 is drawn here; every other type goes to the base class's convert.
        when (type) {
            0 -> {
                // Statuses other than the four handled leave the views as they were.
                when (loadMoreStatus) {
                    // Each status hides the other three views before showing its own, so a view
                    // shown for an earlier status does not stay visible alongside it.
                    LoadMoreStatus.Complete -> { // 加载完成
                        UiUtils.setGone(getLoadingView(helper))
                        UiUtils.setGone(getLoadFailView(helper))
                        UiUtils.setGone(getLoadEndView(helper))
                        UiUtils.setVisible(getLoadComplete(helper))
                    }

                    LoadMoreStatus.Loading -> { // 加载中
                        UiUtils.setGone(getLoadComplete(helper))
                        UiUtils.setGone(getLoadFailView(helper))
                        UiUtils.setGone(getLoadEndView(helper))
                        UiUtils.setVisible(getLoadingView(helper))
                    }

                    LoadMoreStatus.Fail -> { // 加载失败
                        UiUtils.setGone(getLoadingView(helper))
                        UiUtils.setGone(getLoadComplete(helper))
                        UiUtils.setGone(getLoadEndView(helper))
                        UiUtils.setVisible(getLoadFailView(helper))
                    }

                    LoadMoreStatus.End -> { // 到达底部，没有更多数据
                        UiUtils.setGone(getLoadingView(helper))
                        UiUtils.setGone(getLoadComplete(helper))
                        UiUtils.setGone(getLoadFailView(helper))
                        UiUtils.setVisible(getLoadEndView(helper))
                    }
                    else -> {}
                }
            }

            else -> super.convert(helper, position, loadMoreStatus)
        }
    }

    /**
     * The ids for each type must match the layout inflated in getRootView, or getView will
     * not find them.
     */
    override fun getLoadingView(holder: BaseViewHolder): View {
        return when (type) {
            0 -> holder.getView(R.id.loading_view)
            else -> holder.getView(R.id.load_more_loading_view)
        }
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return when (type) {
            0 -> holder.getView(R.id.load_end_view)
            else -> holder.getView(R.id.load_more_load_end_view)
        }
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return when (type) {
            0 -> holder.getView(R.id.load_fail_view)
            else -> holder.getView(R.id.load_more_load_fail_view)
        }
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return when (type) {
            0 -> holder.getView(R.id.load_complete_view)
            else -> holder.getView(R.id.load_more_load_complete_view)
        }
    }

    /**
     * For example, type 0 inflates zy_view_custom_load_more and getLoadingView then reads
     * loading_view, while type 1 inflates brvah_quick_view_load_more and reads
     * load_more_loading_view.
     */
    override fun getRootView(parent: ViewGroup): View {
        return when (type) {
            0 -> UiUtils.inflateView(parent, R.layout.zy_view_custom_load_more)
            else -> UiUtils.inflateView(parent, R.layout.brvah_quick_view_load_more)
        }
    }
}
