package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import app.log.UiUtils
import app.utils.CoreSystemUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.R
import util.LoadMoreStatusHelper

/**
 * Type 0 uses the custom footer layout and its view ids; any other type uses the stock load-more
 * layout and the base behaviour.
 */
class LoadMoreViewProvider(private val type: Int) : CoreSystemUtils() {

    override fun convertLoadMore(helper: BaseViewHolder, loadMoreStatus: Int) {
        // Only type 0 maps the status itself; other types defer fully to the base class.
        when (type) {
            0 -> {
                // The raw status is first mapped to 0 to 3; any other value leaves the views as
                // they are.
                val status = LoadMoreStatusHelper.getStatus(loadMoreStatus)
                when (status) {
                    // Each branch hides the other three views before showing one, so exactly one
                    // footer state is visible.
                    0 -> { // 加载完成
                        UiUtils.setGone(getLoadingView(helper))
                        UiUtils.setGone(getLoadFailView(helper))
                        UiUtils.setGone(getLoadEndView(helper))
                        UiUtils.setVisible(getLoadCompleteView(helper))
                    }

                    1 -> { // 加载中
                        UiUtils.setGone(getLoadCompleteView(helper))
                        UiUtils.setGone(getLoadFailView(helper))
                        UiUtils.setGone(getLoadEndView(helper))
                        UiUtils.setVisible(getLoadingView(helper))
                    }

                    2 -> { // 加载失败
                        UiUtils.setGone(getLoadingView(helper))
                        UiUtils.setGone(getLoadCompleteView(helper))
                        UiUtils.setGone(getLoadEndView(helper))
                        UiUtils.setVisible(getLoadFailView(helper))
                    }

                    3 -> { // 到达底部，没有更多数据
                        UiUtils.setGone(getLoadingView(helper))
                        UiUtils.setGone(getLoadCompleteView(helper))
                        UiUtils.setGone(getLoadFailView(helper))
                        UiUtils.setVisible(getLoadEndView(helper))
                    }
                    else -> {}
                }
            }

            else -> super.convertLoadMore(helper, loadMoreStatus)
        }
    }

    /**
     * The ids for each type must match the layout inflated in createFooterView, or getView will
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

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return when (type) {
            0 -> holder.getView(R.id.load_complete_view)
            else -> holder.getView(R.id.load_more_load_complete_view)
        }
    }

    /**
     * Type 0 inflates the custom layout that holds the ids looked up above.
     */
    override fun createFooterView(parent: ViewGroup): View {
        return when (type) {
            0 -> UiUtils.inflateView(parent, R.layout.zy_view_custom_load_more)
            else -> UiUtils.inflateView(parent, R.layout.brvah_quick_view_load_more)
        }
    }
}
