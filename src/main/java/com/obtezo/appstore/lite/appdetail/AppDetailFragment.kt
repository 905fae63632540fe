/*
 * Fills the app detail page from an AppDetailInfoBto read from the fragment arguments under
 * "app_detail_info". initArgs must store that object before initView runs, because initView
 * asserts it is non-null throughout. initView builds a horizontal screenshot strip from
 * appShotInfoList and then shows or hides each info block (tips, about, developer, ICP, update
 * date, complaint) depending on whether its field is blank. Clickable rows hand an
 * AppDetailClickAction with its own integer code to UiUtils.collectInLifecycle. onDestroyView
 * detaches the strip's adapter.
 */
package com.obtezo.appstore.lite.appdetail

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.adapter.AppDetailScreenShotListAdapter
import com.obtezo.appstore.lite.corelib.base.fragment.BaseVBFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.decoration.NewAppDetailShotListDecoration
import com.obtezo.appstore.lite.databinding.FragmentAppDetailBinding
import com.obtezo.appstore.lite.network.data.AppDetailInfoBto
import app.appdetail.callbacks.AppDetailClickAction
import app.format.NumberFormatUtils
import app.listitem.ListItem
import app.log.UiUtils
import app.util2.AppLog

class AppDetailFragment : BaseVBFragment<FragmentAppDetailBinding>() {

    /**
     * Null until initArgs runs; also stays null if the arguments hold no parcelable under that
     * key.
     */
    var appDetailInfo: AppDetailInfoBto? = null
    lateinit var screenShotAdapter: AppDetailScreenShotListAdapter

    override fun initArgs() {
        arguments?.apply {
            appDetailInfo = getParcelable("app_detail_info")
        }
    }

    override fun initView() {
        binding.tvDownloadNum.text = NumberFormatUtils.formatDownloadNum(appDetailInfo!!.downNum)
        binding.tvAgeTop.text = getString(R.string.detail_age_top, appDetailInfo!!.age)
        binding.tvAgeBottom.text = getString(R.string.detail_age_bottom, appDetailInfo!!.age)
        // Left and right padding use dp_16 and top and bottom use dp_10, all converted to pixels
        // against the host activity.
        val paddingLeft = CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_16)
        val paddingTop = CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10)
        val paddingRight = CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_16)
        val paddingBottom = CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10)
        // With clipToPadding off, screenshots scroll through the padding area instead of being
        // clipped at it.
        binding.rvPreview?.apply {
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        binding.rvPreview?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // Keeps the horizontal strip out of the parent's nested scrolling.
        binding.rvPreview.isNestedScrollingEnabled = false
        binding.rvPreview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPreview.addItemDecoration(NewAppDetailShotListDecoration())
        val screenShotInfoList = appDetailInfo!!.appShotInfoList
        // A null or empty list hides the whole strip and creates no adapter.
        if (!screenShotInfoList.isNullOrEmpty()) {
            val imageList = mutableListOf<ListItem>()
            for (i in screenShotInfoList.indices) {
                val screenShotInfo = screenShotInfoList[i]
                // Entries that are null or have an empty imageUrl are skipped, so the list can be
                // shorter than appShotInfoList.
                if (screenShotInfo != null && !TextUtils.isEmpty(screenShotInfo.imageUrl)) {
                    // Image-only entry: the URL goes in title, and rotateType and orientation
                    // choose flags and itemType.
                    if (TextUtils.isEmpty(screenShotInfo.videoUrl)) {
                        val image = ListItem().apply {
                            title = screenShotInfo.imageUrl!!
                            // rotateType 0, 1 and 2 give flags 0, 90 and 180; any other value,
                            // such as 3 or -1, gives 270.
                            when (screenShotInfo.rotateType) {
                                0 -> flags = 0
                                1 -> flags = 90
                                2 -> flags = 180
                                else -> flags = 270
                            }
                            // orientation 1 gives itemType 4 and 2 gives 5; anything else gives 3.
                            when (screenShotInfo.orientation) {
                                1 -> itemType = 4
                                2 -> itemType = 5
                                else -> itemType = 3
                            }
                        }
                        imageList.add(image)
                    } else {
                        // Video entry: title holds the cover image and subtitle the video URL;
                        // flags keeps its default, and orientation 1, 2 or other gives itemType 1,
                        // 2 or 0.
                        val image = ListItem().apply {
                            title = screenShotInfo.imageUrl!!
                            subtitle = screenShotInfo.videoUrl!!
                            when (screenShotInfo.orientation) {
                                1 -> itemType = 1
                                2 -> itemType = 2
                                else -> itemType = 0
                            }
                        }
                        imageList.add(image)
                    }
                }
            }
            activity?.apply {
                // A finishing or destroyed activity gets no adapter, and the strip stays visible
                // but empty.
                if (isFinishing || isDestroyed) {
                    AppLog.logWarnWithTag(logTag, "initPreview return>>>>>activity is null")
                    return@apply
                }
                screenShotAdapter = AppDetailScreenShotListAdapter(this, ArrayList(imageList))
                binding.rvPreview.adapter = screenShotAdapter
            }
        } else {
            UiUtils.setGone(binding.rvPreview)
        }
        // The warning card is shown only for a non-blank appTips; a blank or null value hides it.
        var hasShowTips = false
        appDetailInfo?.appTips?.let {
            if (it.isNotEmpty() && !it.isBlank()) {
                binding.cvWarningTip.setText(it)
                UiUtils.setVisible(binding.cvWarningTip)
            } else {
                UiUtils.setGone(binding.cvWarningTip)
            }
            hasShowTips = true
        } ?: run {
            hasShowTips = false
        }
        if (!hasShowTips) {
            UiUtils.setGone(binding.cvWarningTip)
        }
        // The about block is hidden only when version, brief and description are all blank.
        if (AppLog.isBlank(appDetailInfo!!.versionName) && AppLog.isBlank(appDetailInfo!!.appBrief) && AppLog.isBlank(appDetailInfo!!.appDetailDesc)) {
            UiUtils.setGone(binding.llAbout)
        } else {
            UiUtils.setVisible(binding.llAbout)
            binding.layoutTitleAbout.titleText.text = getString(R.string.about_this_app)
            UiUtils.collectInLifecycle(
                binding.layoutTitleAbout.moreText,
                800L,
                action = AppDetailClickAction(this, 2)
            )
            UiUtils.collectInLifecycle(
                binding.layoutTitleAbout.moreIcon,
                800L,
                action = AppDetailClickAction(this, 3)
            )
            if (AppLog.isBlank(appDetailInfo!!.versionName)) {
                UiUtils.setGone(binding.tvVersion)
            } else {
                UiUtils.setVisible(binding.tvVersion)
                binding.tvVersion.text =
                    getString(R.string.detail_version, appDetailInfo!!.versionName)
            }
            if (AppLog.isBlank(appDetailInfo!!.appBrief) && AppLog.isBlank(appDetailInfo!!.appDetailDesc)) {
                UiUtils.setGone(binding.tvIntroduce)
            } else {
                // The description wins over the brief: with a blank appDetailDesc and a brief of
                // "Fast notes", the text is "Fast notes".
                val appText: String? =
                    if (AppLog.isBlank(appDetailInfo!!.appDetailDesc)) appDetailInfo!!.appBrief else appDetailInfo!!.appDetailDesc
                binding.tvIntroduce.text = appText
            }
        }
        // The literal string "null" is treated as a missing developer name.
        if (AppLog.isBlank(appDetailInfo!!.developerName) || appDetailInfo!!.developerName == "null") {
            UiUtils.setGone(binding.llDeveloper)
        } else {
            UiUtils.setVisible(binding.llDeveloper)
            binding.layoutTitleDeveloper.titleText.text =
                getString(R.string.developer)
            binding.tvDeveloper.text = appDetailInfo!!.developerName
        }
        // The ICP row is hidden for a null or blank icp.
        if (AppLog.isBlank(appDetailInfo?.icp)) {
            UiUtils.setGone(binding.llIcp)
        } else {
            binding.layoutTitleIcp.titleText.text =
                getString(R.string.detail_icp)
            binding.tvIcp.text = appDetailInfo!!.icp
            UiUtils.setVisible(binding.llIcp)
        }
        if (AppLog.isBlank(appDetailInfo!!.updateTime)) {
            UiUtils.setGone(binding.llUpdateDate)
        } else {
            UiUtils.setVisible(binding.llUpdateDate)
            binding.layoutTitleUpdateDate.titleText.text =
                getString(R.string.detail_update_date)
            binding.tvUpdateDate.text = appDetailInfo!!.updateTime
        }
        // The privacy and permission rows are always wired, with codes 4 and 1.
        UiUtils.collectInLifecycle(
            binding.clPrivacyPolicy,
            800L,
            action = AppDetailClickAction(this, 4)
        )
        UiUtils.collectInLifecycle(
            binding.clAppPermission,
            800L,
            action = AppDetailClickAction(this, 1)
        )
        // The complaint row, code 0, appears only when a package name is present.
        if (AppLog.isBlank(appDetailInfo?.packageName)) {
            UiUtils.setGone(binding.clAppComplaint)
        } else {
            UiUtils.collectInLifecycle(
                binding.clAppComplaint,
                800L,
                action = AppDetailClickAction(this, 0)
            )
            UiUtils.setVisible(binding.clAppComplaint)
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter before super lets the RecyclerView release it when the view is torn
        // down.
        binding.rvPreview.adapter = null
        super.onDestroyView()
    }
}
