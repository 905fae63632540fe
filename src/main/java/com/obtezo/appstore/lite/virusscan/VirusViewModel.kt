/*
 * Holds virus scan results for the screen. Fixed, non-expandable header items carry each
 * category's title. Scanned items are routed by addItem: items with sub-apps go to groupItems, and
 * the rest go to otherItems. The groups feed both the checked-app selection and the full uninstall
 * list. riskInfos is the list of flagged apps, and removing an entry rewrites it as JSON to
 * preferences.
 */
package com.obtezo.appstore.lite.virusscan

import android.Manifest
import android.os.Process
import androidx.core.content.PermissionChecker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.contentprovider.RiskInfo
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import app.list.ListItem
import app.util2.AppLog
import virusmodel.VirusItem
import virusmodel.VirusScanAppItem

class VirusViewModel : ViewModel() {
    val tag = "VirusViewModel"

    val otherItems = arrayListOf<VirusItem>()
    val groupItems = arrayListOf<ListItem>()
    val pendingItems = arrayListOf<VirusItem>()

    /**
     * These category rows have fixed titles and cannot expand.
     */
    var scanItem = VirusItem().apply {
        this.title = CommonHelper.getString(R.string.zy_virus_scan_text, "getString(...)")
        this.expandable = false
    }

    var unknownItem = VirusItem().apply {
        this.title = CommonHelper.getString(R.string.zy_virus_un_know, "getString(...)")
        this.expandable = false
    }

    var actionItem = VirusItem().apply {
        this.title = CommonHelper.getString(R.string.zy_virus_action, "getString(...)")
        this.expandable = false
    }

    var privateItem = VirusItem().apply {
        this.title = CommonHelper.getString(R.string.zy_virus_private, "getString(...)")
        this.expandable = false
    }

    var fraudItem = VirusItem().apply {
        this.title = CommonHelper.getString(R.string.zy_virus_fraud, "getString(...)")
        this.expandable = false
    }

    var safeItem = VirusItem().apply {
        this.title = CommonHelper.getString(R.string.zy_virus_safe, "getString(...)")
        this.expandable = false
    }

    //危险应用信息列表
    var riskInfos: MutableList<RiskInfo> = mutableListOf()
    val scanCount = MutableLiveData(0)

    // 创建时检查一次是否拥有删除应用的权限
    val hasDeletePermission: Boolean = run {
        val context = MarketApplication.getRootContext()
        var granted = false
        try {
            val result = PermissionChecker.checkPermission(
                /* context = */ context,
                /* permission = */ Manifest.permission.DELETE_PACKAGES,
                /* pid = */ Process.myPid(),
                /* uid = */ Process.myUid(),
                /* packageName = */ context.packageName
            )
            granted = result == PermissionChecker.PERMISSION_GRANTED
        } catch (e: Exception) {
        }
        granted
    }

    fun addItem(bean: VirusItem) {
        // A null or empty sub-list sends the item to otherItems, and only a non-empty one makes it
        // a group.
        if (bean.subItems == null) {
            otherItems.add(bean)
            return
        }

        if (bean.subItems!!.isEmpty()) {
            otherItems.add(bean)
        } else {
            groupItems.add(bean)
        }
    }


    /**
     * 获取分组项中选中的子项
     */
    fun getSelectedSubItems(): ArrayList<VirusScanAppItem> {
        val selectItems = arrayListOf<VirusScanAppItem>()
        for (item in groupItems) {
            // groupItems holds ListItem, so only VirusItem entries are read.
            if (item is VirusItem) {
                item.subItems.forEach {
                    if (it.checked) {
                        selectItems.add(it)
                    }
                }
            }
        }
        return selectItems
    }

    /**
     * Every flagged app of the groups, for uninstalling them all at once.
     */
    fun getUninstallList(): ArrayList<VirusScanAppItem> {
        val apps = arrayListOf<VirusScanAppItem>()
        for (item in groupItems) {
            if (item is VirusItem) {
                // Unlike getSelectedSubItems, this takes every sub-app whether checked or not. A
                // group with null subItems adds nothing.
                item.subItems?.let { apps.addAll(it) }
            }
        }
        return apps
    }

    fun removeRiskInfo(pkgName: String) {
        // Removing through the iterator avoids a concurrent-modification error and drops every
        // entry with that package name, duplicates included.
        val iterator = riskInfos.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.pkgName == pkgName) {
                iterator.remove()
            }
        }

        // An emptied list is saved as an empty string instead of "[]". For example, with two
        // entries, removing one saves a JSON array holding the remaining one.
        val list = if (riskInfos.size > 0) {
            Gson().toJson(riskInfos)
        } else {
            ""
        }
        AppLog.logInfo("更新病毒数据====$list")
        PrefsHelper.getInstance("sp_name_app_config").putString("droiScanVirusList", list, false)
    }
}
