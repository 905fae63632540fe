/*
 * Binds one sub-category row: a header showing the category name and a horizontal list of its apps
 * that snaps to item starts. bindData collapses both parts when the sub-category has no apps.
 * Otherwise it reuses one lazily built adapter and snap helper per holder, loads the new app list
 * into the adapter and redraws it. Tapping the header opens ClassificationMoreActivity for that
 * category.
 */
package com.obtezo.appstore.lite.category.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.category.ClassificationMoreActivity
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseViewHolder
import com.obtezo.appstore.lite.databinding.DduClassificationCategroyAppItemBinding
import com.obtezo.appstore.lite.network.response.SecondCategoryBean
import java.lang.ref.WeakReference
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible
import callback.AppDownloadListener

class SubCategoryViewHolder(
    val activity: FragmentActivity,
    binding: DduClassificationCategroyAppItemBinding,
    val callback: AppDownloadListener?
) :
    VBBaseViewHolder<DduClassificationCategroyAppItemBinding>(binding) {

    /**
     * Built once per holder and reused on every rebind; the listener is handed over wrapped in a
     * WeakReference.
     */
    private val adapter by lazy {
        ClassRightItemAdapter(
            activity,
            WeakReference(callback)
        )
    }

    private val snapHelper by lazy {
        StartSnapHelper()
    }

    fun bindData(subCategory: SecondCategoryBean) {
        // Cleared on every bind, so the full refresh below runs without item animations.
        binding.rcvList.itemAnimator = null

        // Null and empty app lists take the same path, and the whole row collapses.
        if (subCategory.appList.isNullOrEmpty()) {
            binding.itemViewTop.root.setGone()
            binding.rcvList.setGone()
        } else {
            binding.itemViewTop.root.setVisible()
            binding.rcvList.setVisible()

            binding.itemViewTop.titleText.text = subCategory.cateName
            binding.itemViewTop.root.setOnClickListener {
                onCategoryClick(subCategory)
            }

            // A new horizontal layout manager is set on each bind that has apps.
            binding.rcvList.layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.rcvList.adapter = adapter
            adapter.setAppList(subCategory.appList)
            adapter.notifyDataSetChanged()
            snapHelper.attachToRecyclerView(binding.rcvList)
        }
    }

    private fun onCategoryClick(subCategory: SecondCategoryBean) {
        // Both values are asserted non-null, so tapping the header of a sub-category lacking
        // either throws.
        val cateId = subCategory.cateId!!
        val cateName = subCategory.cateName!!
        ClassificationMoreActivity.start(activity, cateId, cateName)
    }
}
