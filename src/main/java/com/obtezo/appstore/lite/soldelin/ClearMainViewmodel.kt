/*
 * Holds the state of a junk-clean screen. Scan results arrive through addEntry, which turns each
 * RubbishEntity into a TrashBean and sorts it into one of four lists by matching the category
 * title string. refreshItems then puts entries with a positive size under the four group headers,
 * rebuilds the flat items and result lists, and recomputes the selected size. clearSelectedTrash
 * reads the ticks from those groups, sets matching entities in the RubbishHolder to status 1 and
 * starts the cleaning engine; the listener methods here only log. createDefData resets the headers
 * and holder, and clearList empties the four lists.
 */
package com.obtezo.appstore.lite.soldelin

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import app.context.AppContextHolder
import app.callbacks.DispatchCallback
import app.clean.ConfigHolder
import app.clean.TrashCleanManager
import app.util2.AppLog
import cleaner.CleanProgressListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.list.ListItem
import result.TrashResultEntry
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder
import app.trash.TrashBean
import app.trash.TrashTitleBean
import app.util2.PackageUtil

class ClearMainViewmodel : ViewModel(), CleanProgressListener {

    /**
     * Reset to 0 by createDefData; nothing in this class adds to it.
     */
    var totalSize = 0L
    /**
     * Scan result the engine cleans from; while it is null, clearSelectedTrash does nothing and
     * returns 0.
     */
    var rubbishHolder: RubbishHolder? = null

    /**
     * Cached value of calculateSelectedSize, refreshed only at the end of refreshItems, so tick
     * changes are not reflected until the next refresh.
     */
    var selectedSize = 0L
    var cleanedSize = 0L
    var scanStartTime = 0L

    /**
     * Flat list for the adapter, holding the four group headers in the fixed order cache, junk,
     * install, uninstall, as refreshItems adds them.
     */
    val items = ArrayList<ListItem>()
    /**
     * Per-category beans built by addEntry; they keep growing across calls until clearList runs.
     */
    val cacheEntries = ArrayList<TrashBean>()
    val junkEntries = ArrayList<TrashBean>()
    val installEntries = ArrayList<TrashBean>()
    val uninstallEntries = ArrayList<TrashBean>()

    /**
     * Headers start with type -1, which the adapter shows with no status icon; createDefData
     * replaces all four with type 0 headers, which show a spinning icon.
     */
    var cacheGroup =
        TrashTitleBean(
            com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_application_cache, "getString(...)"),
            -1
        )
    var junkGroup =
        TrashTitleBean(com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_junk_files, "getString(...)"), -1)
    var installGroup =
        TrashTitleBean(
            com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_installation_package, "getString(...)"),
            -1
        )
    var uninstallGroup =
        TrashTitleBean(
            com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_uninstall_leftovers, "getString(...)"),
            -1
        )

    //result
    val resultEntries: ArrayList<TrashResultEntry> =
        ArrayList<TrashResultEntry>()


    /**
     * Sums bytes to clean: a group marked isChange counts its whole subItemSize, otherwise only its
     * children marked isChange are added. Entries of the items list that are not TrashTitleBean are
     * skipped.
     */
    fun calculateSelectedSize(): Long {
        var sum = 0L
        for (item in items) {
            if (item is TrashTitleBean) {
                // Example: a ticked group with subItemSize 500 adds 500 whatever its children say;
                // an unticked group with a ticked child of 100 and an unticked one of 200 adds
                // 100.
                if (item.isChange) {
                    sum += item.subItemSize
                } else {
                    item.subItems?.forEach {
                        if (it.isChange) {
                            sum += it.size!!
                        }
                    }
                }
            }
        }
        return sum
    }


    /**
     * Builds one TrashBean from a scan entity and appends it to the list picked by comparing type
     * with the localized category titles. Any type matching none of the first three, null
     * included, goes to the uninstall list. parentType is set to 0 cache, 1 junk, 2 install or 3
     * uninstall, which the adapter uses to pick fallback icons.
     */
    fun addEntry(context: Context, type: String?, entry: RubbishEntity) {
        // Defaults first, so fields a branch does not set hold empty values rather than null.
        val bean = TrashBean()
        bean.parentType = 0
        bean.name = ""
        bean.iconPath = ""
        bean.drawable = null
        bean.isChange = false
        bean.filePath = ""
        bean.size = 0L
        bean.tips = ""

        // Suggested entries get the recommend label and start ticked; others get the careful label
        // and start unticked.
        val tips = if (entry.isSuggest
        ) {
            AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_recommend_cleaning)
        } else {
            AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_up_carefully)
        }

        if (TextUtils.equals(
                type,
                AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_application_cache)
            )
        ) {
            // An app icon is loaded only for entries with a nonzero size and a package name.
            if (entry.size.toInt() != 0 && !TextUtils.isEmpty(entry.packageName)) {
                bean.drawable = PackageUtil.getAppIcon(context, entry.packageName)
            }
            bean.parentType = 0
            bean.name = entry.appName
            bean.tips = tips
            bean.size = entry.size
            bean.isChange = entry.isSuggest
            if (!CommonUtils.isListEmpty(entry.rubbishKey)) {
                bean.filePath = entry.rubbishKey.get(0) as String
            }

            cacheEntries.add(bean)
        } else if (TextUtils.equals(
                type,
                AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_junk_files)
            )
        ) {
            // Junk entries never get an icon here, so the adapter shows its file icon for them.
            bean.parentType = 1
            bean.name = entry.description
            bean.tips = tips
            bean.size = entry.size
            bean.isChange = entry.isSuggest
            bean.filePath = entry.rubbishKey.get(0) as String
            junkEntries.add(bean)
        } else if (TextUtils.equals(
                type,
                AppContextHolder.getAppContext().resources.getString(R.string.zy_clear_installation_package)
            )
        ) {
            // Installation packages prefer the icon read from the package file at the first key,
            // and fall back to the installed app's icon by package name.
            if (entry.size.toInt() != 0 && !CommonUtils.isListEmpty(entry.rubbishKey)
                && !TextUtils.isEmpty(
                    entry.rubbishKey.get(0) as String
                )
            ) {
                bean.drawable =
                    PackageUtil.getApkIcon(context, entry.rubbishKey.get(0) as String)
            } else if (!TextUtils.isEmpty(entry.packageName)) {
                bean.drawable = PackageUtil.getAppIcon(context, entry.packageName)
            }
            bean.parentType = 2
            bean.name = entry.appName
            bean.tips = tips
            bean.size = entry.size
            bean.isChange = entry.isSuggest
            if (!CommonUtils.isListEmpty(entry.rubbishKey)) {
                bean.filePath = entry.rubbishKey.get(0) as String
            }
            installEntries.add(bean)
        } else {
            // Leftovers get an icon only from a package file; without one the adapter shows its
            // uninstall icon.
            if (entry.size.toInt() != 0 && !CommonUtils.isListEmpty(entry.rubbishKey) && !TextUtils.isEmpty(
                    entry.rubbishKey.get(0) as String
                )
            ) {
                bean.drawable =
                    PackageUtil.getApkIcon(context, entry.rubbishKey.get(0) as String)
            }
            bean.parentType = 3
            bean.name = entry.appName
            bean.tips = tips
            bean.size = entry.size
            bean.isChange = entry.isSuggest
            if (!CommonUtils.isListEmpty(entry.rubbishKey)) {
                bean.filePath = entry.rubbishKey.get(0) as String
            }
            uninstallEntries.add(bean)
        }

        // Status mirrors the suggestion, 1 or 0; clearSelectedTrash later overwrites it from the
        // user's ticks.
        entry.setStatus(
            if (entry.isSuggest)
                1
            else
                0
        )
    }

    /**
     * Rebuilds the header list and the result list from the four category lists. Entries of size 0
     * are left out of both, so a cache entry of 0 bytes never shows. size!! relies on addEntry
     * having set every size.
     */
    fun refreshItems() {

        items.clear()
        resultEntries.clear()

        for (item: TrashBean in cacheEntries) {
            if (item.size!! > 0) {
                cacheGroup.addItem(item)
                //result
                val entry = TrashResultEntry(
                    item.parentType,
                    item.name,
                    item.filePath,
                    item.size,
                    item.tips
                )
                resultEntries.add(entry)
            }
        }

        for (item in junkEntries) {
            if (item.size!! > 0) {
                junkGroup.addItem(item)
                //result
                val entry = TrashResultEntry(
                    item.parentType,
                    item.name,
                    item.filePath,
                    item.size,
                    item.tips
                )
                resultEntries.add(entry)
            }
        }

        for (item in installEntries) {
            if (item.size!! > 0) {
                installGroup.addItem(item)
                //result
                val entry = TrashResultEntry(
                    item.parentType,
                    item.name,
                    item.filePath,
                    item.size,
                    item.tips
                )
                resultEntries.add(entry)
            }
        }

        for (item in uninstallEntries) {
            if (item.size!! > 0) {
                uninstallGroup.addItem(item)
                //result
                val entry = TrashResultEntry(
                    item.parentType,
                    item.name,
                    item.filePath,
                    item.size,
                    item.tips
                )
                resultEntries.add(entry)
            }
        }

        items.add(cacheGroup)
        items.add(junkGroup)
        items.add(installGroup)
        items.add(uninstallGroup)
        // Computed last, once the groups hold their children.
        selectedSize = calculateSelectedSize()
    }

    /**
     * New, empty group headers, each showing that its scan runs, and no total yet.
     */
    fun createDefData() {
        cacheGroup = TrashTitleBean(com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_application_cache, "getString(...)"), 0)
        junkGroup = TrashTitleBean(com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_junk_files, "getString(...)"), 0)
        installGroup = TrashTitleBean(com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_installation_package, "getString(...)"), 0)
        uninstallGroup = TrashTitleBean(com.obs.services.internal.CommonHelper.getString(R.string.zy_clear_uninstall_leftovers, "getString(...)"), 0)
        totalSize = 0L
        // Without a holder, clearSelectedTrash returns 0 until a new holder is set.
        rubbishHolder = null
    }

    /**
     * Empties only the per-category lists; headers, items and resultEntries keep their contents
     * until createDefData or refreshItems.
     */
    fun clearList() {
        cacheEntries.clear()
        junkEntries.clear()
        installEntries.clear()
        uninstallEntries.clear()
    }

    /**
     * Has the cleaning engine delete what is marked (a marked group counts whole) and returns the
     * size of it.
     */
    fun clearSelectedTrash(): Long {
        val holder = rubbishHolder ?: return 0L
        val size = calculateSelectedSize()
        // Selection is matched by path. Each entity whose first key equals a ticked bean's
        // filePath gets status 1 and all others 0, replacing the status set in addEntry.
        val paths = HashSet<String?>()
        for (item in items) {
            if (item is TrashTitleBean) {
                item.subItems?.forEach {
                    // A ticked group selects every child, whatever the child's own tick.
                    if (item.isChange || it.isChange) {
                        paths.add(it.filePath)
                    }
                }
            }
        }
        // The engine cleans the entries whose status is 1.
        val entities = ArrayList<RubbishEntity>(holder.getmInstallRubbishes().values)
        entities.addAll(holder.getmSystemRubbishes().values)
        entities.addAll(holder.getmApkRubbishes())
        entities.addAll(holder.getmUnInstallRubbishes().values)
        for (entity in entities) {
            entity.setStatus(if (paths.contains(entity.rubbishKey.firstOrNull())) 1 else 0)
        }
        // The returned size is computed before the clean starts, not reported by the engine; this
        // view model is handed to the callback.
        ConfigHolder.lazyCleanManager.value.cleanManager.cleanRubbish(holder, true, DispatchCallback(7, this, this, false))
        return size
    }

    /**
     * Progress callbacks only log; no state here changes when a clean starts, ends or fails.
     */
    override fun onCleanStarted() {
        AppLog.logInfoWithTag(TAG, "onCleanStarted>>>>>")
    }

    override fun onCleanPathChanged(aCleanPath: String) {
        AppLog.logInfoWithTag(TAG, "onCleanPathChanged>>>>>$aCleanPath")
    }

    override fun onCleanFinished() {
        AppLog.logInfoWithTag(TAG, "onCleanFinished>>>>>")
    }

    override fun onCleanFailed() {
        AppLog.logInfoWithTag(TAG, "onCleanFailed>>>>>")
    }

    companion object {
        /**
         * Tagged with TrashCleanManager's simple name, so these logs appear under that class name.
         */
        @JvmField
        val TAG = TrashCleanManager::class.simpleName
    }

}
