/*
 * Turns a banner tap into a call to the large-banner adapter's clickHandler, passing the tapped
 * banner data and the holder's layout position as read at the moment of the click.
 */
package com.obtezo.appstore.lite.main.components.adapter

import android.view.View
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto

class LargeBannerClickHandler(
    private val adapter: DiscoverLargeBannerAdapter,
    private val bto: ImageAssInfoBto,
    private val holder: DiscoverLargeBannerAdapter.LargeBannerViewHolder
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        adapter.clickHandler.invoke(bto,holder.layoutPosition)
    }
}
