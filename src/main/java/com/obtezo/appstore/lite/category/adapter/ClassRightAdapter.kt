/*
 * Shows second-level category entries through BaseQuickAdapter, which types its items as Any.
 * onCreateDefViewHolder inflates the item layout through view binding and wraps it in a
 * SubCategoryViewHolder that holds the activity and listener. convert casts the holder and the
 * item back and lets the holder bind the SecondCategoryBean.
 */
package com.obtezo.appstore.lite.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.databinding.DduClassificationCategroyAppItemBinding
import com.obtezo.appstore.lite.network.response.SecondCategoryBean
import callback.AppDownloadListener

class ClassRightAdapter(
    private val activity: FragmentActivity,
    private val listener: AppDownloadListener?
) : BaseQuickAdapter<Any, BaseViewHolder> (R.layout.ddu_classification_categroy_app_item, null) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Both casts throw ClassCastException unless the holder came from onCreateDefViewHolder
        // and the item is a SecondCategoryBean.
        val vh = holder as SubCategoryViewHolder
        val bean = item as SecondCategoryBean
        vh.bindData(bean)
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val itemBinding = DduClassificationCategroyAppItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The listener is passed on as given and may be null.
        return SubCategoryViewHolder(activity, itemBinding, listener)
    }
}
