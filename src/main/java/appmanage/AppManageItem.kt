/*
 * Looks up its three views once when the holder is made and fails at once if the row layout lacks
 * any of them. appInfo and packageName start null and hold whatever app the row was last bound to.
 */
package appmanage

import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R

/**
 * A row of the app-management list, with the app it shows.
 */
class AppManageItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.zy_app_icon)!!
    val name: TextView = itemView.findViewById(R.id.zy_app_name)!!
    val size: TextView = itemView.findViewById(R.id.tv_size)!!

    var appInfo: PackageInfo? = null
    var packageName: String? = null
}
