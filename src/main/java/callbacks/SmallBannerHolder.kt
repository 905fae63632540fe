/*
 * Finds the banner once when the holder is made. Its type arguments are not checked at run time,
 * and the !! fails at once if the layout lacks R.id.banner.
 */
package callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.main.components.adapter.DiscoverSmallBannerAdapter
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import com.youth.banner.Banner

/** The banner row of the discover list on small screens: one sliding banner. */
class SmallBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
    val banner: Banner<ImageAssInfoBto, DiscoverSmallBannerAdapter> = view.findViewById<Banner<ImageAssInfoBto, DiscoverSmallBannerAdapter>>(R.id.banner)!!
}
