/*
 * Looks up all six views once when the holder is made and fails at once if the layout lacks any of
 * them. The three package fields start null and pair by position with iconOne, iconTwo and
 * iconThree.
 */
package callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R

/**
 * The restore row of the discover list: up to three icons of the apps waiting to be restored,
 * their count, a close button and the way to the restore list. The package names of the icons
 * shown are kept, so a rebind with the same apps keeps the icons.
 */
class AppRestoreHolder(view: View) : RecyclerView.ViewHolder(view) {
    val root: View = view
    val iconOne: ImageView = view.findViewById<ImageView>(R.id.zy_iv_restore_one)!!
    val iconTwo: ImageView = view.findViewById<ImageView>(R.id.zy_iv_restore_two)!!
    val iconThree: ImageView = view.findViewById<ImageView>(R.id.zy_iv_restore_three)!!
    val countText: TextView = view.findViewById<TextView>(R.id.zy_tv_restore_count)!!
    val closeView: View = view.findViewById<View>(R.id.iv_clear_app_restore)!!
    val moreView: View = view.findViewById<View>(R.id.tv_go_restore)!!
    /**
     * Null means no app has been recorded for that icon yet.
     */
    var pkgOne: String? = null
    var pkgTwo: String? = null
    var pkgThree: String? = null
}
