/*
 * Binds app screenshots into a multi-type list. The item type picks a horizontal or a vertical
 * image layout, and each image gets the larger dimensions unless CommonUtils reports a small
 * screen. Horizontal items and type 4 items are loaded straight into their view through GlideUtils
 * and get a photo click listener. Type 3 items are fetched as a bitmap and handed, with this
 * adapter, to ScreenShotTarget. The constructor's list is given to setNewInstance and is also kept
 * as items.
 */
package com.obtezo.appstore.lite.appdetail.adapter

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseMultiItemQuickAdapter
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseViewHolder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyAppDetailScreenShotHorizontalImageBinding
import com.obtezo.appstore.lite.databinding.ZyAppDetailScreenShotVerticalImageBinding
import app.listitem.ListItem
import app.screenshot.ScreenShotTarget
import app.screenshot.OpenPhotoClickListener
import app.log.UiUtils.collectInLifecycle

class AppDetailScreenShotListAdapter(
    val activity: FragmentActivity,
    screenShots: ArrayList<ListItem>,
    ) :
    VBBaseMultiItemQuickAdapter<ListItem>() {

    /**
     * Type 3 binds check this list for the item before starting a bitmap load.
     */
    val items: List<ListItem> = screenShots

    val handler = Handler(Looper.getMainLooper())

    init {
        // Maps item types to bindings: type 5 uses the horizontal layout, and types 4 and 3 share
        // the vertical one.
        addViewBinding2(5, ZyAppDetailScreenShotHorizontalImageBinding::inflate)
        addViewBinding2(4, ZyAppDetailScreenShotVerticalImageBinding::inflate)
        addViewBinding2(3, ZyAppDetailScreenShotVerticalImageBinding::inflate)
        setNewInstance(screenShots)
    }

    override fun convert(holder: VBBaseViewHolder<*>, item: ListItem) {
        val holderBinding = holder.binding
        when (holderBinding) {
            is ZyAppDetailScreenShotHorizontalImageBinding -> {
                val imageView = holderBinding.imgScreenShot
                val lp = imageView.layoutParams
                // Width and height test the same condition, so both sizes always come from the
                // same set, pad or small screen.
                lp.width = if (!CommonUtils.isSmallScreen()) {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_pad_screenshot_width_horizontal)
                } else {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_screenshot_width_horizontal)
                }
                lp.height = if (!CommonUtils.isSmallScreen()) {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_pad_screenshot_height_horizontal)
                } else {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_screenshot_height_horizontal)
                }
                // The params are assigned back so the new size also applies to a recycled view
                // that held another item's size.
                imageView.layoutParams = lp

                val spacing = CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_12)
                GlideUtils.getInstance()
                    .loadRoundedImage(
                        activity, imageView, item.title, spacing,
                        item.flags, R.drawable.ic_big_image_placeholder
                    )
                imageView.collectInLifecycle(800L, OpenPhotoClickListener(this, item, 0))
            }

            is ZyAppDetailScreenShotVerticalImageBinding -> {
                val imageView = holderBinding.imgScreenShot
                val lp = imageView.layoutParams
                lp.width = if (!CommonUtils.isSmallScreen()) {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_pad_screenshot_width_portrait)
                } else {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_screenshot_width_portrait)
                }
                lp.height = if (!CommonUtils.isSmallScreen()) {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_pad_screenshot_height_portrait)
                } else {
                    CommonUtils.getDimenPixelSize(context, R.dimen.zy_app_detail_screenshot_height_portrait)
                }

                imageView.layoutParams = lp

                // Type 3 shows the placeholder first, so a recycled view does not keep an old
                // image while the bitmap loads. The load starts only if indexOf, which matches by
                // equals, finds the item in items.
                if (item.itemType == 3) {
                    imageView.setImageResource(R.drawable.ic_big_image_placeholder)
                    if (items.indexOf(item) != -1) {
                        // 先加载位图，再由目标回调处理
                        Glide.with(activity).asBitmap().load(item.title)
                            .into(ScreenShotTarget(item, this))
                    }
                } else {
                    GlideUtils.getInstance()
                        .loadImage(
                            activity, imageView, item.title,
                            CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_12),
                            R.drawable.ic_big_image_placeholder
                        )

                    // This branch passes 1 to the listener and the horizontal branch passes 0.
                    // Type 3 items get no click listener in this method.
                    imageView.collectInLifecycle(800L, OpenPhotoClickListener(this, item, 1))
                }
            }
        }
    }
}
