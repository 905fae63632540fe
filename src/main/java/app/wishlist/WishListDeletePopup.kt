/*
 * Builds a PopupWindow holding a single delete entry, entirely in init from a layout. Taps on that
 * entry go to the listener passed in. The popup sizes to its content and can be closed by touching
 * outside it.
 */
package app.wishlist

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.obtezo.appstore.lite.R

class WishListDeletePopup(
    private val context: Context?,
    private val onDelClickListener: View.OnClickListener,
) : PopupWindow() {

    init {
        // The context must be non-null in practice, because LayoutInflater.from looks up a system
        // service on it.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_popup_window_wish_list_delete, null)
            .let {
                // The !! makes construction throw if the inflated layout has no menu_delete_wish
                // view.
                it.findViewById<TextView>(R.id.menu_delete_wish)!!
                    .apply {
                        setOnClickListener(onDelClickListener)
                        setBackgroundResource(R.drawable.ddu_drawable_selector_comment_filter_item_tv_bg)
                    }
                contentView = it
            }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A fully transparent background is set, so the popup draws no frame of its own around the
        // layout.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        isOutsideTouchable = true
        // Being focusable lets the popup take key input, so Back closes it. Together with
        // isOutsideTouchable, a touch outside also closes it.
        isFocusable = true
    }
}
