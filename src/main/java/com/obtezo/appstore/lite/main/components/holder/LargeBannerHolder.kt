/*
 * Holds the views of one large-banner row: a nested RecyclerView with its own snap helper, the
 * row's container, and a mutable current position that starts at -1. Each findViewById result is
 * forced non-null, so binding a layout without these ids throws.
 */
package com.obtezo.appstore.lite.main.components.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.main.components.adapter.CustomSnapHelper

class LargeBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tag = "LargeBannerHolder"
    val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv)!!
    private val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.container)!!
    val snapHelper = CustomSnapHelper()
    var currentPosition = -1

    companion object {
        const val ZERO_VALUE = 0
    }

}
