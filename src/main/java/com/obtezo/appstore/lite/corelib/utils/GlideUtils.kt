/*
 * Loads images into ImageViews through Glide, cast to the app's GlideRequestManager, and sets
 * system bar colors through ImmersionBar. loadImage is the entry point for URL strings: it
 * normalizes the scheme, then routes .gif paths to loadGifImage and everything else to
 * loadStaticImage. Every loader reads its placeholder list the same way, and each request is given
 * one of the companion's two shared GlideLogListener values. The companion also holds a lazily
 * created shared instance, and its loadImage and loadAppIcon forward to that instance.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.net.GlideRequestManager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import kotlin.math.max
import kotlin.math.min

class GlideUtils {
    //加载应用图标
    fun loadAppIcon(
        context: Context, view: ImageView, resource: PackageInfo?, roundingRadius: Int,
        @DrawableRes vararg placeholders: Int
    ) {
        // Any exception here, including a failed cast of Glide.with to GlideRequestManager, is
        // printed and swallowed, so it never reaches the caller.
        val requestOptions = RequestOptions()
        try {
            val requestManager = Glide.with(context) as GlideRequestManager
            val builderGlide = requestManager
                .load(resource)
                .setListener(defaultTransition)
            // roundingRadius is in dp and goes through CommonUtils.dpToPx first; a value of 0 or
            // less skips rounding and leaves only the center crop.
            if (roundingRadius > 0) {
                val scale = CommonUtils.dpToPx(roundingRadius.toFloat())
                requestOptions.transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(scale)
                    )
                )
            } else {
                requestOptions.transform(MultiTransformation(CenterCrop()))
            }
            // Every loader here uses the same placeholder rule: entry 0 shows while loading and
            // entry 1 shows on error. A single entry is used for both, and an empty list sets
            // neither.
            if (placeholders.isNotEmpty()) {
                requestOptions.placeholder(placeholders[0])
                if (placeholders.size > 1) {
                    requestOptions.error(placeholders[1])
                } else {
                    requestOptions.error(placeholders[0])
                }
            }
            builderGlide.apply(requestOptions).into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载gif格式的图片
     *
     * @param context
     * @param view
     * @param url
     * @param scale
     * @param placeholders
     */
    fun loadGifImage(
        context: Context, view: ImageView, url: String?, scale: Int,
        @DrawableRes placeholders: IntArray
    ) {
        // scale goes straight to RoundedCorners as a pixel radius, with no dp conversion. DATA
        // caches the fetched source bytes rather than the transformed result.
        val requestOptions = RequestOptions()
        requestOptions.transform(
            CenterCrop(),
            RoundedCorners(scale)
        ).diskCacheStrategy(DiskCacheStrategy.DATA)
        if (placeholders.isNotEmpty()) {
            requestOptions.placeholder(placeholders[0])
            if (placeholders.size > 1) {
                requestOptions.error(placeholders[1])
            } else {
                requestOptions.error(placeholders[0])
            }
        }
        // The request decodes as an animated GIF and is the only one that reports through
        // crossFadeTransition. Exceptions are not caught here; only loadImage wraps this call in a
        // try.
        val builderGlide = (Glide.with(context) as GlideRequestManager)
            .asGif()
            .loadPath(url)
            .applyOptions(requestOptions)
            .setListener(crossFadeTransition)
        builderGlide.into(view)
    }

    /**
     * 加载静态图片
     *
     * @param context
     * @param view
     * @param url
     * @param scale
     * @param placeholders
     */
    fun loadStaticImage(
        context: Context, view: ImageView, url: String?, scale: Int,
        @DrawableRes placeholders: IntArray
    ) {
        val requestOptions = RequestOptions()
        // dontAnimate disables Glide's appearance transition. The transforms run in order: crop
        // first, then rounding by scale pixels.
        requestOptions.dontAnimate()
            .transform(CenterCrop(), RoundedCorners(scale))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        if (placeholders.isNotEmpty()) {
            requestOptions.placeholder(placeholders[0])
            if (placeholders.size > 1) {
                requestOptions.error(placeholders[1])
            } else {
                requestOptions.error(placeholders[0])
            }
        }
        (Glide.with(context) as GlideRequestManager)
            .load(url)
            .applyOptions(requestOptions)
            .setListener(defaultTransition)
            .into(view)
    }

    /**
     * The transforms run in the listed order, and radius is handed to Rotate as degrees. For
     * example, radius 90 with scale 16 gives a quarter turn, then a crop to the view, then 16 px
     * corners. The activity is passed as a Context, which selects that overload of Glide.with.
     */
    fun loadRoundedImage(
        activity: FragmentActivity,
        view: AppCompatImageView,
        url: String?,
        scale: Int,
        radius: Int,
        vararg placeholders: Int
    ) {
        val requestOptions = RequestOptions()
        requestOptions.dontAnimate()
            .transform(
                Rotate(radius),
                CenterCrop(),
                RoundedCorners(scale)
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        if (placeholders.isNotEmpty()) {
            requestOptions.placeholder(placeholders[0])
            if (placeholders.size > 1) {
                requestOptions.error(placeholders[1])
            } else {
                requestOptions.error(placeholders[0])
            }
        }
        (Glide.with(activity as Context) as GlideRequestManager)
            .load(url)
            .applyOptions(requestOptions)
            .setListener(defaultTransition)
            .into(view)
    }

    /**
     * A null context or view makes this call a no-op. The whole body sits inside a try, so
     * failures from the gif and static loaders are printed rather than thrown.
     */
    @JvmOverloads
    fun loadImage(
        context: Context?,
        view: ImageView?,
        imageRes: String?,
        radius: Int,
        @DrawableRes vararg placeholders: Int
    ) {
        if (view == null || context == null) {
            return
        }
        try {
            if (imageRes is String) {
                var url = imageRes.toString().trim()
                // A value starting with // gains http: in front, and a bare path becomes http:
                // followed by the path. The test is case-sensitive, so an upper-case HTTPS: prefix
                // also gets http: added.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    url = "http:$url"
                }
                // Only a lower-case .gif ending selects the animated path. Upper-case .GIF, or
                // anything after .gif such as a query string, goes to loadStaticImage.
                if (url.endsWith(".gif")) {
                    loadGifImage(context, view, url, radius, placeholders)
                } else {
                    loadStaticImage(context, view, url, radius, placeholders)
                }
                return
            }
            // This code is reached only when imageRes is null, because every non-null String has
            // already returned above.
            val resource: Any? = imageRes
            val isResId = resource is Int
            val requestOptions = RequestOptions()
            requestOptions.dontAnimate()
                .transform(CenterCrop(), RoundedCorners(radius))
                .diskCacheStrategy(if (isResId) DiskCacheStrategy.NONE else DiskCacheStrategy.DATA)
            val glide = (Glide.with(context) as GlideRequestManager)
                .load(resource)
                .applyOptions(requestOptions)
                .setListener(defaultTransition)
            glide.into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "GlideUtils"

        @JvmField
        var instance: GlideUtils? = null

        @JvmStatic
        fun getInstance(): GlideUtils {
            if (instance == null) {
                synchronized(GlideUtils::class.java) {
                    instance = GlideUtils()
                }
            }
            return instance!!
        }

        /** The shared instance's loadImage, for callers that name the class. */
        fun loadImage(context: Context?, view: ImageView?, imageRes: String?, radius: Int, @DrawableRes vararg placeholders: Int) =
            getInstance().loadImage(context, view, imageRes, radius, *placeholders)

        /** The shared instance's loadAppIcon, for callers that name the class. */
        fun loadAppIcon(context: Context, view: ImageView, resource: PackageInfo?, roundingRadius: Int, @DrawableRes vararg placeholders: Int) =
            getInstance().loadAppIcon(context, view, resource, roundingRadius, *placeholders)

        /**
         * 重置状态栏配置
         */
        @JvmStatic
        fun resetStatusBar(activity: Activity) {
            // The bar settings go back to their defaults, and nothing takes effect until init()
            // runs at the end.
            ImmersionBar.with(activity).reset().init()
        }

        /**
         * Makes the status bar transparent and paints the navigation bar with the given color
         * resource, both with light icons. The bars stay shown and the content is not fitted to
         * the system windows. None of these settings apply until init() runs.
         */
        @JvmStatic
        fun setStatusBarColor(
            activity: Activity, @ColorRes color: Int,
        ) {
            ImmersionBar.with(activity).apply {
                fitsSystemWindows(false)
                hideBar(BarHide.FLAG_SHOW_BAR)
                barParams.statusBarColor = ContextCompat.getColor(
                    activity,
                    android.R.color.transparent
                )
                barParams.navigationBarColor = ContextCompat.getColor(
                    activity,
                    color
                )
                statusBarDarkFont(false)
                navigationBarDarkIcon(false)
            }.init()
        }

        /**
         * 按深色模式设置状态栏和导航栏颜色
         */
        @JvmStatic
        fun updateStatusBarStyle(
            activity: Activity,
            useTransparentStatus: Boolean,
            darkIcons: Boolean
        ) {
            // Dark mode is read from the application's configuration, not the activity's, by
            // testing the UI_MODE_NIGHT_YES bit. The navigation bar always follows it: black with
            // light icons in dark mode, color_bg with dark icons otherwise.
            val immersionBar = ImmersionBar.with(activity)
            val isDarkMode =
                (MarketApplication.getInstance()!!
                    .getResources().getConfiguration().uiMode and
                        Configuration.UI_MODE_NIGHT_YES) != 0
            val navColorRes = if (isDarkMode) R.color.black else R.color.color_bg
            immersionBar.barParams.navigationBarColor = ContextCompat.getColor(activity, navColorRes)
            immersionBar.navigationBarDarkIcon(!isDarkMode)
            // In multi-window mode, as judged by CommonUtils.isInMultiWindowMode2, the status bar
            // is left untouched. Otherwise it is either transparent or takes the same theme color
            // as the navigation bar, and darkIcons picks its text shade in both cases.
            if (!CommonUtils.isInMultiWindowMode2(activity)) {
                if (useTransparentStatus) {
                    immersionBar.barParams.statusBarColor = Color.TRANSPARENT
                    immersionBar.statusBarDarkFont(darkIcons)
                } else {
                    val statusColorRes = if (isDarkMode) R.color.black else R.color.color_bg
                    immersionBar.barParams.statusBarColor = ContextCompat.getColor(activity, statusColorRes)
                    immersionBar.statusBarDarkFont(darkIcons)
                }
            }
            immersionBar.init()
        }

        @JvmStatic
        @JvmOverloads
        fun updateStatusBarStyleDefault(
            activity: Activity,
            transparent: Boolean = false,
            flags: Int = 0
        ) {
            // The bit with value 2 forces an opaque status bar whatever transparent says. With
            // transparent true, flags 2 or 3 give false while flags 1 keeps true. Status icons end
            // up dark exactly when the app is in light mode.
            val noImmersive = (flags and 2) != 0
            val actualTransparent = if (noImmersive) false else transparent
            val isDarkMode =
                (MarketApplication.getInstance()!!
                    .getResources().getConfiguration().uiMode and
                        Configuration.UI_MODE_NIGHT_YES) != 0
            updateStatusBarStyle(activity, actualTransparent, !isDarkMode)
        }

        @JvmStatic
        fun applyGradientBackground(utils: GlideUtils, view: View, tintColor: Int) {
            // With the fractions below, the three alphas come to 12, 25 and 51 out of 255 on
            // tintColor's RGB, whatever alpha tintColor itself carried.
            try {
                // 透明度递增的三个色点
                val colors = intArrayOf(
                    withAlpha(0.05f, tintColor),
                    withAlpha(0.10f, tintColor),
                    withAlpha(0.20f, tintColor)
                )

                // The LEFT_RIGHT passed to the constructor is replaced by BOTTOM_TOP below. As a
                // result, the first and faintest color sits at the bottom and the strongest at the
                // top.
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                ).apply {
                    cornerRadius = 0f
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP
                }
                view.setBackground(drawable)

            } catch (e: Exception) {
                com.obs.services.internal.CommonHelper.logError(e, StringBuilder("loadPaletteImage Exception = "), TAG)
            }
        }

        @JvmStatic
        fun withAlpha(alphaPercent: Float, @ColorInt color: Int): Int {
            // The fraction is scaled to 0..255, truncated and clamped: 0.2f gives 51 and 1.5f
            // gives 255. The color's own alpha byte is discarded, so 0.2f applied to 0xFF3366CC
            // returns 0x333366CC.
            val alpha = min(255, max(0, (alphaPercent * 255f).toInt()))
            return alpha shl 24 or (color and 0x00ffffff)
        }

        /**
         * Shared listener for loadAppIcon, loadStaticImage, loadRoundedImage and loadImage's null
         * path.
         */
        @JvmField
        val defaultTransition = GlideLogListener(0)

        /**
         * Used only by loadGifImage.
         */
        @JvmField
        val crossFadeTransition = GlideLogListener(1)
    }
}
