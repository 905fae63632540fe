/*
 * Builds view holders for a multi-type list from ViewBinding factories registered per view type.
 * addViewBinding2 stores a factory under its type. onCreateDefViewHolder looks up the factory for
 * the requested type, inflates the binding and wraps it in a VBBaseViewHolder.
 */
package com.obtezo.appstore.lite.corelib.base.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import app.multitype.AdapterItem

abstract class VBBaseMultiItemQuickAdapter<T : AdapterItem> : BaseMultiItemQuickAdapter<T, VBBaseViewHolder<*>>() {

    /**
     * Maps each view type to the inflate function of its binding, for example a generated
     * Binding::inflate.
     */
    private val viewBindings by lazy { SparseArray<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding>() }

    /**
     * 注意：前置条件为：必须付过 addViewBinding2 方法后方可生效。
     */
    final override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBBaseViewHolder<*> {
        // A view type with no registered factory fails immediately with IllegalArgumentException.
        val inflate = viewBindings.get(viewType)
            ?: throw IllegalArgumentException("ViewType: $viewType found ViewBinding，please use addViewBinding2() first!")
        // attachToRoot is false because RecyclerView attaches item views itself.
        val viewBinding = inflate.invoke(LayoutInflater.from(parent.context), parent, false)
        return VBBaseViewHolder(viewBinding)
    }

    fun addViewBinding2(type: Int, factory: (inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) -> ViewBinding) {
        // Registering the same type again replaces the earlier factory.
        viewBindings.put(type, factory)
    }
}
