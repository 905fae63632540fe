/*
 * Provides a full-screen screenshot viewer that reads a list of AppScreenShotIntentBto from the
 * "detailPhotosBundle" bundle extra and a starting index from the "position" extra. It shows the
 * screenshots in a banner whose nested adapter loads each one with Glide, rotated by its
 * getRotate() value. Tapping a page, the back control or the back key closes the screen. The title
 * bar's top padding equals the status bar height, or zero in multi-window mode, and is
 * recalculated whenever that mode changes.
 */
package com.obtezo.appstore.lite.appdetail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.DrawableIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.bean.AppScreenShotIntentBto
import com.obtezo.appstore.lite.corelib.base.activity.BaseVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyDetailPhotoActivityBinding
import app.log.UiUtils
import app.util2.AppLog
import com.bumptech.glide.load.resource.bitmap.Rotate

/**
 * 详情的照片Activity
 */
class NewAppDetailPhotoActivity: BaseVBActivity<ZyDetailPhotoActivityBinding>() {

    /**
     * Banner adapter that builds one full-size ImageView per page in code and binds it by loading
     * the entry's image URL through Glide.
     */
    class AppDetailPreviewDetailAdapter(private val context: Context, list: ArrayList<AppScreenShotIntentBto>) :
        BannerAdapter<AppScreenShotIntentBto, AppDetailPreviewDetailAdapter.BannerViewHolder>(list) {

        var images: List<AppScreenShotIntentBto>? = null

        override fun onBindView(holder: BannerViewHolder, data: AppScreenShotIntentBto, position: Int, size: Int) {
            if (context == null) {
                AppLog.logWarnWithTag(TAG, "onBindView return>>>>>context is null")
                return
            }
            val requestOptions = RequestOptions()
            // dontAnimate drops Glide's fade-in, Rotate turns the bitmap by getRotate() degrees,
            // and DiskCacheStrategy.DATA caches the downloaded source, so rotated results are
            // redrawn from cached bytes.
            requestOptions.dontAnimate().transform(Rotate(data.getRotate())).diskCacheStrategy(DiskCacheStrategy.DATA)
            // binding image data
            Glide.with(context).load(data.getImageUrl()).apply(requestOptions).into(holder.imageView!!)
        }

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
            // FIT_CENTER shows the whole screenshot, letterboxed, inside the match-parent page.
            val imageView = ImageView(context)
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            val bannerViewHolder = BannerViewHolder(imageView)
            // Stored on the holder so onBindView can reach the view without casting itemView.
            bannerViewHolder.imageView = imageView
            return bannerViewHolder
        }

        inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var imageView: ImageView? = null
        }
    }

    override fun initData() {
    }

    override fun initStatusNavigationBar() {
        GlideUtils.resetStatusBar(this)
        GlideUtils.setStatusBarColor(this, R.color.black)
    }

    override fun initView() {
        var position: Int = -1
        val detailPhotosBundle = intent.getBundleExtra("detailPhotosBundle")
        if (detailPhotosBundle != null) {
            // Unparcelling the custom AppScreenShotIntentBto type needs the class loader that
            // defines it.
            detailPhotosBundle.classLoader = AppScreenShotIntentBto::class.java.getClassLoader()
            val images: ArrayList<AppScreenShotIntentBto> = detailPhotosBundle.getParcelableArrayList<AppScreenShotIntentBto>("detailPhotos")!!
            // Defaults to -1 when the extra is absent, so the banner is told to start at 0; a
            // passed 2 becomes 3.
            position = intent.getIntExtra("position", -1)
            // Returning here also skips the title padding and back-control setup below.
            if (images.isEmpty()) {
                AppLog.logWarnWithTag(TAG, "initView return>>>>>images is null")
                return
            }
            binding.banner
                .setAdapter(AppDetailPreviewDetailAdapter(this@NewAppDetailPhotoActivity, images))
                .setOnBannerListener(OnBannerListener<Any> { newAppScreenShotIntentBto, position ->
                    finish()
                })
                .setIndicator(DrawableIndicator(this@NewAppDetailPhotoActivity, R.drawable.shape_detail_indicator_normal, R.drawable.shape_detail_indicator_selected))
                .setStartPosition(position + 1)
                .addOnPageChangeListener(object :OnPageChangeListener{
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
        }
        // Zero in multi-window mode; otherwise the status bar height, so the title clears the
        // status bar.
        val paddingTop =
            if (CommonUtils.isInMultiWindowMode2(this)) 0 else CommonUtils.getStatusBarHeight(
                this
            )
        CommonUtils.setViewPadding(binding.clTitle, 0, paddingTop, 0, 0)
        // The back control also only finishes the activity.
        UiUtils.collectInLifecycle(binding.flBack, 800L) {
            finish()
        }
    }

    override fun onBackPressed() {
        finish()
        // Passing 0 and 0 removes the exit animation for the back key.
        overridePendingTransition(0, 0)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        AppLog.logInfoWithTag(TAG, "onMultiWindowModeChanged>>>>>")
        // Same padding rule as initView, reapplied because the multi-window state has just
        // changed.
        val paddingTop =
            if (CommonUtils.isInMultiWindowMode2(this)) 0 else CommonUtils.getStatusBarHeight(
                this
            )
        CommonUtils.setViewPadding(binding.clTitle, 0, paddingTop, 0, 0)
    }

    companion object {
        private val TAG = "NewAppDetailPhotoActivity"
    }
}
