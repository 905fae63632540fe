/*
 * Adapter over a mutable list of banner images. Each bind loads the image through GlideUtils and
 * sets up a LargeBannerClickHandler that holds this adapter, the bound image and the holder. The
 * handler's work reaches callers through clickHandler.
 */
package com.obtezo.appstore.lite.main.components.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.log.UiUtils
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ItemDiscoverBannerItemLargeBinding
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto

/**
 * The images of the banner row on larger screens, side by side in a horizontal list; a tap hands
 * the image and its position to [clickHandler].
 */
class DiscoverLargeBannerAdapter(val activity: FragmentActivity, val data: MutableList<ImageAssInfoBto>) :
    RecyclerView.Adapter<DiscoverLargeBannerAdapter.LargeBannerViewHolder>() {

    /**
     * Defaults to a no-op, so taps before a handler is set do nothing.
     */
    var clickHandler: (ImageAssInfoBto, Int) -> Unit = { _, _ -> }

    class LargeBannerViewHolder(val binding: ItemDiscoverBannerItemLargeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeBannerViewHolder =
        LargeBannerViewHolder(ItemDiscoverBannerItemLargeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LargeBannerViewHolder, position: Int) {
        val bto = data[position]
        GlideUtils.getInstance().loadImage(activity, holder.binding.icon, bto.imageUrl, 12, R.drawable.ic_big_image_placeholder)
        /**
         * A handler is built per bind with this position's image, so a recycled holder acts on the
         * image it now shows.
         */
        UiUtils.collectInLifecycle(holder.binding.root, 800L, LargeBannerClickHandler(this, bto, holder))
    }

    /**
     * data is read live, so changes to the list must be followed by a notify call from the owner.
     */
    override fun getItemCount(): Int = data.size
}
