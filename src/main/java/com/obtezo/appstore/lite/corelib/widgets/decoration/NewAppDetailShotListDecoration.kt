/*
 * Puts an 8dp gap before every screenshot except the first. The gap goes on the item's right edge
 * when the default locale is right-to-left and on its left otherwise, so the first item sits flush
 * with the start of the list.
 */
package com.obtezo.appstore.lite.corelib.widgets.decoration

import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * 新的详情，屏幕快照列表的分割间距间距8dp
 */
class NewAppDetailShotListDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition != 0) {
            // At density 2.0 this is 16px; toInt drops any fraction.
            val itemGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.context.resources.displayMetrics).toInt()

            if(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
                outRect.right = itemGap
            else
                outRect.left = itemGap
        }

    }
}
