/*
 * Gives RecyclerView a SpringEdgeView for each edge direction, in place of the default edge
 * effect, wherever this factory is set on a list.
 */
package com.obtezo.appstore.lite.main.components.adapter

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import callbacks.SpringEdgeView

class SpringEdgeEffect:RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(recyclerView: RecyclerView,  direction: Int): EdgeEffect {
          return SpringEdgeView(direction, recyclerView, recyclerView.context)
    }
}
