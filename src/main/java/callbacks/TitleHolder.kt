/*
 * Looks up the title row's views once, when the holder is made, so binding code can reuse them.
 */
package callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R

/** The title row of the discover list: the title and its "more" link. */
class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
    val root: View = view
    val titleText: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_title)!!
    /**
     * This is the same view as titleText, so tapping the title is the primary click.
     */
    val primaryClick: View = view.findViewById<View>(R.id.tv_title)!!
    val secondaryClick: View = view.findViewById<View>(R.id.tv_more)!!
}
