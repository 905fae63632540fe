/*
 * Feeds banner images to the banner library's BannerAdapter. The library creates holders through
 * onCreateHolder and passes each data item straight to onBindView, which loads its image; no tap
 * handling is set up here.
 */
package com.obtezo.appstore.lite.main.components.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ItemDiscoverBannerItemSmallBinding
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import com.youth.banner.adapter.BannerAdapter

/** The images of the sliding banner on small screens. */
class DiscoverSmallBannerAdapter(val activity: FragmentActivity, data: List<ImageAssInfoBto>) :
    BannerAdapter<ImageAssInfoBto, DiscoverSmallBannerAdapter.Holder>(data) {

    class Holder(val binding: ItemDiscoverBannerItemSmallBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemDiscoverBannerItemSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The library hands in the item itself, so no lookup by position is needed; position and size
     * go unused.
     */
    override fun onBindView(holder: Holder, data: ImageAssInfoBto, position: Int, size: Int) {
        GlideUtils.getInstance().loadImage(activity, holder.binding.icon, data.imageUrl, 12, R.drawable.ic_big_image_placeholder)
    }
}
