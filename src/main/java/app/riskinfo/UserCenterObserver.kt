/*
 * Updates MarketManageFragment's views from values delivered to an androidx Observer, with field
 * choosing how the untyped value is read. Field 0 treats each change as a signal to redisplay
 * account info. Field 1 takes a list of UpdateAppInfo and refreshes the update count, badge, title
 * width and up to two app icons. Any other field takes a Boolean that decides whether the login
 * view is rebuilt.
 */
package app.riskinfo

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.usercenter.MarketManageFragment

class UserCenterObserver(private val fragment: MarketManageFragment, private val field: Int) :
    Observer<Any?> {

    /**
     * 0：账号信息更新
     * 1：检测更新个数
     * 其他：登录状态变化
     */
    override fun onChanged(dataO: Any?) {
        when (field) {
            0 -> {
                // A non-null value that is not a String makes this cast throw; the value's content
                // does not affect the refresh.
                val changed = dataO as String?
                fragment.showUserAccountInfo()
            }

            1 -> {
                // At runtime this cast checks only that the value is a list. Elements are checked
                // as UpdateAppInfo only when read inside the try below.
                val listData = dataO as MutableList<UpdateAppInfo>?
                try {
                    // A null list counts as zero updates.
                    val updateAppRealCount = listData?.size ?: 0
                    fragment.updateCount = updateAppRealCount
                    AppLog.logInfoWithTag(fragment.simpleName,"update count = $updateAppRealCount")
                    fragment.updateUpdateBadge()
                    val binding = fragment.binding
                    // The title is capped at 164dp wide when at least one update exists and at
                    // 250dp otherwise, converted to pixels with the application context.
                    if (fragment.updateCount > 0) {
                        with(binding.zyTvUpdateTitle) {
                            val maxWidth =  CommonUtils.dpToPxWithContext(MarketApplication.getRootContext(),164f)
                            setMaxWidth(maxWidth)
                        }
                    } else {
                        with(binding.zyTvUpdateTitle) {
                            val maxWidth =  CommonUtils.dpToPxWithContext(MarketApplication.getRootContext(),250f)
                            setMaxWidth(maxWidth)
                        }
                    }
                    // Both icon slots are hidden first, so a shorter list leaves no stale icon;
                    // only the indexes present show theirs again.
                    binding.zyIvUpdateTwo.visibility = View.GONE
                    binding.zyIvUpdateThree.visibility = View.GONE
                    listData?.let {
                        if (it.isNotEmpty()) {
                            val size = listData.size
                            // Only indexes 0 and 1 act. The first app's icon goes into
                            // zyIvUpdateThree and the second into zyIvUpdateTwo. With five
                            // updates, two icons show and the other three are skipped.
                            for (i in 0 until (size)) {
                                when (i) {
                                    0 -> {
                                        val activity: FragmentActivity? = fragment.getActivity()
                                        if (activity != null) {
                                            GlideUtils.getInstance()
                                                .loadImage(
                                                    activity,
                                                    binding.zyIvUpdateThree, listData[i].iAppIconUrl,
                                                    CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_6),
                                                    R.drawable.shape_placeholder_app_icon_24
                                                )
                                        }
                                        // The slot becomes visible even when the fragment is
                                        // detached and no image was requested.
                                        binding.zyIvUpdateThree.visibility = View.VISIBLE
                                    }

                                    1 -> {
                                        val activity: FragmentActivity? = fragment.getActivity()
                                        if (activity != null) {
                                            GlideUtils.getInstance()
                                                .loadImage(
                                                    activity,
                                                    binding.zyIvUpdateTwo, listData[i].iAppIconUrl,
                                                    CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_6),
                                                    R.drawable.shape_placeholder_app_icon_24
                                                )
                                        }
                                        binding.zyIvUpdateTwo.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in this branch, such as an element that is not an
                    // UpdateAppInfo, is logged and leaves the views as far as they got.
                    AppLog.logInfoWithTag(fragment.simpleName, "onUpdateAppChange exception>>>>>${e.message}")
                }
            }

            else -> {
                // A null or non-Boolean value makes this cast throw, since this branch has no try.
                val isRefresh = dataO as Boolean
                AppLog.logInfoWithTag(fragment.simpleName, "loginChange refreshRestoreObserver>>>")
                if(isRefresh){
                    fragment.initLoginView()
                }else{
                    AppLog.logWarnWithTag(fragment.simpleName, "loginChange refreshRestoreObserver return>>>!isRefresh")
                }
            }
        }
    }
}
