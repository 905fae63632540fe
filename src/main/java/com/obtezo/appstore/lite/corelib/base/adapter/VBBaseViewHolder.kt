/*
 * A view holder that keeps the typed ViewBinding whose root view it holds.
 */
package com.obtezo.appstore.lite.corelib.base.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class VBBaseViewHolder<VB : ViewBinding>(viewBinding: VB)
    : BaseViewHolder(viewBinding.root) {
    val binding: VB = viewBinding
}
