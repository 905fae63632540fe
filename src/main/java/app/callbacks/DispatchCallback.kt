/*
 * Implements many unrelated callback interfaces in one class, using an integer kind and two
 * untyped slots, primary and secondary, that hold whatever collaborators each role needs. The
 * constructors fill the slots in different orders or pre-build caches, and each callback casts the
 * slots back to the type it expects, so a mismatched kind and slot content throws
 * ClassCastException. The roles cover banner clicks, permission results, forwarding of cleaning
 * progress, virus-scan results written into a Bundle and handed to a waiting function,
 * phone-number query results, log fan-out, swipe-back layout wiring and a serializer cache lookup.
 * A companion function streams an APK file into a PackageInstaller session.
 */
package app.callbacks

import android.app.Activity
import android.content.pm.PackageInstaller
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import cleaner.CleanProgressListener
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.introspect.TypeResolutionContext
import com.fasterxml.jackson.databind.type.TypeBindings
import com.fasterxml.jackson.databind.type.TypeFactory
import com.fasterxml.jackson.databind.util.LRUMap
import com.fasterxml.jackson.databind.util.TypeKey
import com.google.gson.Gson
import com.qq.taf.jce.JceStruct
import com.youth.banner.listener.OnBannerListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.soldelin.ClearMainViewmodel
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.openAppDetail
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.main.components.adapter.DiscoverV2Adapter
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import com.obtezo.appstore.lite.setting.CSWebViewCommonActivity
import com.obtezo.appstore.lite.setting.WebViewCommonActivity
import app.about.WebViewLauncher
import app.config.json.Component1Bean
import app.config.json.Page1Bean
import app.config.json.WebLinkBean
import app.core.AppHelper
import app.selfupdate.ActionDelegate
import install.InstallCallback2
import app.livebus.LiveBus
import com.elvishew.xlog.LogConfiguration
import app.util2.AppLog
import com.elvishew.xlog.printer.Printer
import naming.MethodNameBuilder
import permission.PermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import app.report.ReportUtils
import ipc.migrate.StringUtils2
import swipeback.SwipeBackListener
import tasks.ClearTaskRunnable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import me.imid.swipebacklayout.lib.SwipeBackLayout
import pelmelix.common.module.numbermarker.INumQueryRetListener
import pelmelix.common.module.numbermarker.NumQueryRet
import pelmelix.common.module.numbermarker.OnNumMarkReportFinish
import pelmelix.common.module.qscanner.QScanListener
import pelmelix.common.module.qscanner.QScanResultEntity
import pelmelix.fg.module.cleanV2.ICleanTaskCallBack
import pelmelix.core.a8_2
import pelmelix.core.l6_2
import pelmelix.core.nb
import pelmelix.core.sd

/**
 * Only some methods branch on kind; the rest use the slots directly, so they are called only on
 * instances built with matching slot contents.
 */
class DispatchCallback : OnBannerListener<Any?>, TypeResolutionContext, CleanProgressListener, ICleanTaskCallBack, QScanListener, l6_2, PermissionCallback, OnPermissionPageCallback {

    /** Kind 27: back from the settings page that the complaint page opened; nothing waits for it. */
    override fun onGranted() {
    }


    /**
     * Checked by the permission callbacks (5 versus others), the cleaning callbacks (7 versus
     * others) and onFinish (18 versus others); the constructors fix it at 4, 13 or 15, or take it
     * from the caller.
     */
    val kind: Int
    /**
     * Its meaning depends on kind; each method casts it to the type it needs.
     */
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Puts first into secondary and second into primary, the reverse of the four-argument
     * constructor, so callers must pass the arguments in the order their kind expects.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.secondary = first
        this.primary = second
    }

    /**
     * Puts first into primary and second into secondary; the Boolean only selects this overload
     * and is never read.
     */
    constructor(kind: Int, first: Any?, second: Any?, secondaryArg: Boolean) {
        this.kind = kind
        this.primary = first
        this.secondary = second
    }

    /**
     * Leaves both slots null. Callbacks that cast a slot as nullable and call it with ?. then only
     * log.
     */
    constructor(kind: Int, secondaryArg: Boolean) {
        this.kind = kind
    }

    /**
     * The Activity stored here is what setupSwipeBackLayout and attachSwipeBackLayout work on.
     */
    constructor(activity: Activity) {
        kind = 13
        primary = activity
    }

    constructor(installCallback: InstallCallback2) {
        kind = 4
        primary = MarketApplication.getRootContext()
        secondary = installCallback
    }

    /**
     * Pre-fills the slots by kind: 14 gets a ConcurrentHashMap and a ReferenceQueue, 17 gets only
     * a map in secondary, and every other kind gets an LRUMap and an empty AtomicReference.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                primary = ConcurrentHashMap<Any, Any>()
                secondary = ReferenceQueue<Any>()
            }
            17 -> {
                secondary = ConcurrentHashMap<Any, Any>(16)
            }
            else -> {
                // Math.min(64, 1000) is always 64, so the LRUMap starts sized for 64 entries and
                // caps at 4000.
                val initialEntries = Math.min(64, 1000)
                primary = LRUMap<Any, Any>(initialEntries, 4000)
                secondary = AtomicReference<Any>()
            }
        }
    }

    /**
     * buildMethodName runs before withPrefix; the plain name goes to primary and the prefixed one
     * to secondary.
     */
    constructor(nameBuilder: MethodNameBuilder) {
        kind = 15
        val methodName = nameBuilder.buildMethodName()
        val prefixed = nameBuilder.withPrefix()
        this.primary = methodName
        secondary = prefixed
    }

    /**
     * Needs primary to be the banner's List<ImageAssInfoBto> and secondary the DiscoverV2Adapter;
     * position indexes that list, so it must be below its size. Nothing opens when the adapter's
     * activity is null, finishing or destroyed.
     */
    @Override
    override fun OnBannerClick(data: Any?, position: Int) {
        // The cast only checks the type of data; the clicked item is read from primary by position
        // instead.
        data as ImageAssInfoBto
        val adapter = secondary as DiscoverV2Adapter
        val activity = adapter.activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val items = primary as List<ImageAssInfoBto>
            val img = items[position]
            // linkType 0 only logs, 1 opens the ad app's detail page after applying its site list,
            // and 2 opens the link in a web view and reports the click; any other value does
            // nothing.
            when (img.linkType) {
                0 -> {
                    AppLog.info("DiscoverV2Adapter", "imageJumpAction linkType = 0")
                }
                1 -> {
                    val adAppInfo = img.adAppInfo
                    if (adAppInfo != null) {
                        AppHelper.applySiteList(adAppInfo, adAppInfo.siteList)
                        CommonUtils.openAppDetail(activity, adAppInfo)
                    }
                }
                2 -> {
                    // An empty or null linkTitle falls back to the default web view title string.
                    var title = if (!TextUtils.isEmpty(img.linkTitle)) img.linkTitle else activity.getString(R.string.zy_default_webview_title)
                    WebViewLauncher.openWebViewWithFlags(adapter.activity, title, img.link, true, false, "smallBanner")

                    // The report payload is a JSON array of a page bean, a component bean and a
                    // link bean; a click at position 2 adds a WebLinkBean with the title and 2.
                    val list = ArrayList<Any>()
                    list.add(Page1Bean(null, "mainDiscover", "mainDiscover"))
                    list.add(Component1Bean(0, "41", "mainDiscoverBanner"))

                    title = if (!TextUtils.isEmpty(img.linkTitle)) img.linkTitle else activity.getString(R.string.zy_default_webview_title)
                    list.add(WebLinkBean(title, position))

                    ReportUtils.reportEntranceClick("smallBanner", Gson().toJson(list))
                }
            }
        } else {
            AppLog.warn("DiscoverV2Adapter", "banner OnBannerClick return>>>>>activity is null")
        }
    }

    /**
     * Resolves against the TypeFactory in primary using the TypeBindings in secondary, so it works
     * only on instances whose slots hold those two.
     */
    @Override
    override fun resolveType(type: Type): JavaType {
        return (primary as TypeFactory).resolveMemberType(type, secondary as TypeBindings)
    }

    /**
     * Kind 5 logs and passes true to the function in secondary. Every other kind posts 0 under
     * APP_MEDIA_PHOTO_PERMISSIONS and finishes the RequestPermissionActivity in secondary.
     * allGranted is not checked.
     */
    @Override
    override fun onGranted(requestedPermissions: ArrayList<String>, allGranted: Boolean) {
        when (kind) {
            5 -> {
                val webActivity = primary as CSWebViewCommonActivity

                AppLog.info(webActivity.TAG, "reqCAMERAPermission>>>>>onGranted")

                (secondary as (Any?) -> Any?).invoke(true)
            }
            else -> {
                LiveBus.post(0, "APP_MEDIA_PHOTO_PERMISSIONS")

                (secondary as RequestPermissionActivity).finish()
            }
        }
    }

    /**
     * The path reaches the CleanProgressListener in primary through a CleanProgressTask posted
     * with ThreadUtils.postImmediate, not through a direct call.
     */
    @Override
    override fun onCleanPathChanged(aCleanPath: String) {
        ThreadUtils.postImmediate(androidx.constraintlayout.motion.widget.CleanProgressTask(7, primary as CleanProgressListener, aCleanPath))
    }

    /**
     * Posts a ClearTaskRunnable with 1 for the listener in primary; kind 7's onCleanStarted posts
     * the same runnable type with 0.
     */
    @Override
    override fun onCleanFailed() {
        AppLog.info(ClearMainViewmodel.TAG, "onCleanError>>>>>")
        ThreadUtils.postImmediate(ClearTaskRunnable(primary as CleanProgressListener, 1))
    }

    /**
     * Kind 5 passes false to the function in secondary, then shows the camera settings dialog. For
     * other kinds, doNotAskAgain shows the settings dialog for the permission list in primary and
     * keeps the activity open; otherwise 2 is posted under APP_MEDIA_PHOTO_PERMISSIONS and the
     * activity finishes.
     */
    @Override
    override fun onDenied(requestedPermissions: ArrayList<String>, doNotAskAgain: Boolean) {
        when (kind) {
            5 -> {
                val activity = primary as CSWebViewCommonActivity
                AppLog.info(activity.TAG, "reqCAMERAPermission>>>>>onDenied")
                (secondary as (Any?) -> Any?).invoke(false)
                activity.showExternalStoragePermissionSettingDialog(requestedPermissions, R.string.zy_permission_content_one_camera)
            }
            else -> {
                val activity = secondary as RequestPermissionActivity
                StringUtils2.logConcatFlag("addImage>>>>>onDenied, doNotAskAgain=", activity.logTag, doNotAskAgain)
                if (doNotAskAgain) {
                    activity.showExternalStoragePermissionSettingDialog(primary as List<String>)
                } else {
                    LiveBus.post(2, "APP_MEDIA_PHOTO_PERMISSIONS")
                    activity.finish()
                }
            }
        }
    }

    /**
     * primary must be an Activity (kind 13). This must run before attachSwipeBackLayout, which
     * reads the layout stored here in secondary.
     */
    fun setupSwipeBackLayout() {
        val activity = primary as Activity
        // Clears the window and decor backgrounds; attachSwipeBackLayout later puts the theme's
        // window background on the content view instead.
        activity.window.setBackgroundDrawable(ColorDrawable(0))
        activity.window.decorView.setBackgroundDrawable(null)
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent; it joins the decor view only in attachSwipeBackLayout.
        val layout = inflater.inflate(R.layout.swipeback_layout, null) as SwipeBackLayout
        secondary = layout
        val swipeBackListener = SwipeBackListener(this)
        layout.addSwipeListener(swipeBackListener)
    }

    /**
     * Moves the decor view's first child into the swipe-back layout and puts the layout in the
     * decor in its place.
     */
    fun attachSwipeBackLayout() {
        val layout = secondary as SwipeBackLayout
        val activity = primary as Activity
        layout.setActivity(activity)
        // Reads the theme's windowBackground resource id, or 0 if it is unset, for the content
        // view, and recycles the TypedArray right after.
        val typedArray = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        val backgroundResource = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        val decorView = activity.window.decorView as ViewGroup
        val contentView = decorView.getChildAt(0) as ViewGroup
        contentView.setBackgroundResource(backgroundResource)
        // The content view must leave the decor before layout.addView, because a view can have
        // only one parent.
        decorView.removeView(contentView)
        layout.addView(contentView)
        layout.setContentView(contentView)
        decorView.addView(layout)
    }

    /**
     * primary must be a LogConfiguration and secondary an ActionDelegate. A level below
     * config.logLevel is dropped, for example level 3 when logLevel is 4, and a null message
     * becomes an empty string. Type 0 prints to each non-null Printer in the delegate's listeners
     * map, types 1 to 3 pass their own number to dispatchCallback, and other types do nothing.
     */
    fun notifyListeners(type: Int, level: Int, message: String?) {
        val config = primary as LogConfiguration
        if (level < config.logLevel) {
            return
        }
        val str = message ?: ""
        val actionDelegate = secondary as ActionDelegate
        val tag = config.tag

        if (type == 0) {
            val listeners = actionDelegate.listeners as HashMap<Int, Any?>
            for (key in listeners.keys) {

                val sink = listeners[key]
                if (sink != null) {
                    (sink as Printer).println(level, tag, str)
                }
            }
        } else if (type == 1) {
            actionDelegate.dispatchCallback(level, 1, tag, str)
        } else if (type == 2) {
            actionDelegate.dispatchCallback(level, 2, tag, str)
        } else if (type == 3) {
            actionDelegate.dispatchCallback(level, 3, tag, str)
        }
    }

    /**
     * Reads the LRUMap from the single-argument constructor's default branch under an untyped
     * TypeKey while holding this instance's lock, and returns null on a miss.
     */
    fun findCachedDeserializerByType(type: JavaType): JsonSerializer<*>? {
        synchronized(this) {
            return (primary as LRUMap<Any, Any>).get(TypeKey(type, false)) as JsonSerializer<*>?
        }
    }

    /**
     * Same locked lookup, keyed by the raw class instead of a JavaType.
     */
    fun findCachedDeserializerByClass(cls: Class<*>): JsonSerializer<*>? {
        synchronized(this) {
            return (primary as LRUMap<Any, Any>).get(TypeKey(cls, false)) as JsonSerializer<*>?
        }
    }

    /**
     * Only logs; no listener is told.
     */
    @Override
    override fun onCleanCanceled() {
        AppLog.info("SoldeLinManager", "onCleanCanceled...")
    }

    /**
     * The error code is only logged; the listener in secondary, if any, gets onCleanFailed.
     */
    @Override
    override fun onCleanError(error: Int) {
        AppLog.info("SoldeLinManager", "onCleanError error = $error")
        (secondary as CleanProgressListener?)?.onCleanFailed()
    }

    /**
     * Kind 7 posts a CleanProgressTask with 6, the ClearMainViewmodel in secondary and the
     * listener in primary. Other kinds log and forward to the listener in secondary, if any.
     */
    @Override
    override fun onCleanFinished() {
        when (kind) {
            7 -> {
                val clearMainViewmodel = secondary as ClearMainViewmodel
                val listener = primary as CleanProgressListener
                ThreadUtils.postImmediate(androidx.constraintlayout.motion.widget.CleanProgressTask(6, clearMainViewmodel, listener))
            }
            else -> {
                AppLog.info("SoldeLinManager", "onCleanFinished...")
                (secondary as CleanProgressListener?)?.onCleanFinished()
            }
        }

    }

    /**
     * progress is ignored; only the path is passed on, to onCleanPathChanged.
     */
    @Override
    override fun onCleanProcessChange(progress: Int, aCleanPath: String) {
        AppLog.info("SoldeLinManager", "onCleanProcessChange aCleanPath = ".plus(aCleanPath))
        (secondary as CleanProgressListener?)?.onCleanPathChanged(aCleanPath)
    }

    /**
     * Kind 7 posts a ClearTaskRunnable with 0 for the listener in primary; other kinds forward to
     * the listener in secondary, if any.
     */
    @Override
    override fun onCleanStarted() {
        when (kind) {
            7 -> {
                val listener = primary as CleanProgressListener
                ThreadUtils.postImmediate(ClearTaskRunnable(listener, 0))
            }
            else -> {
                AppLog.info("SoldeLinManager", "onCleanStarted...")
                (secondary as CleanProgressListener?)?.onCleanStarted()
            }
        }
    }

    /**
     * Kind 18 gathers NumQueryRet entries for the INumQueryRetListener in primary; other kinds
     * hand every argument unchanged to the OnNumMarkReportFinish in primary.
     */
    @Override
    override fun onFinish(seqNo: Int, cmdId: Int, retCode: Int, dataRetCode: Int, jceStruct: JceStruct?) {
        when (kind) {
            18 -> {
                val numberMarkerListener = primary as INumQueryRetListener?
                a8_2.d("NumMarkerTag", StringUtils2.startBuilderMixed("Shark::onFinish() seqNo: ", seqNo, " cmdId: ", cmdId, " retCode: ").append(retCode)
                        .append(" dataRetCode: ").append(dataRetCode).toString())
                a8_2.b("NumMarkerTag", "[NumMarkerManager] disconnect for cloudFetchNumberInfo")
                val numberArrayList = ArrayList<NumQueryRet>()

                // One NumQueryRet is built per list element, and only when retCode is 0 and the
                // response is non-null. Any Throwable, such as a failed cast, is logged.
                try {
                    val response = jceStruct as nb?
                    if (retCode == 0 && response != null) {
                        val arrayList = response.a
                        if (arrayList != null) {
                            val list = arrayList as ArrayList<sd>
                            for (numberInfo in list) {
                                val ret = NumQueryRet()
                                ret.a(numberInfo)
                                numberArrayList.add(ret)
                            }
                        }
                    }
                } catch (th: Throwable) {
                    a8_2.a("NumMarkerTag", "===" + th.message, th)
                } finally {
                    // Runs after an exception too, so a non-null listener gets exactly one result,
                    // holding retCode and the entries gathered so far, possibly none.
                    numberMarkerListener?.onResult(retCode, numberArrayList)
                }
            }
            else -> {
                (primary as OnNumMarkReportFinish?)?.onFinish(seqNo, cmdId, retCode, dataRetCode, jceStruct)
            }
        }
    }

    /**
     * Only logs; unlike onScanError and onScanFinished, no waiting function is called.
     */
    @Override
    override fun onScanCanceled(i: Int) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanCanceled scanType = $i")
    }

    @Override
    override fun onScanContinue(i: Int) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanContinue scanType = $i")
    }

    /**
     * A non-null secondary is another DispatchCallback whose primary is an ObjectRef holding a
     * Bundle and whose secondary is a function. The Bundle gets result_code -2 and virus_type -1
     * and is passed to that function.
     */
    @Override
    override fun onScanError(i: Int) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanError errCode = $i")
        val callback = secondary as DispatchCallback?
        if (callback != null) {
            AppLog.info("DispatcherContentProvider", "====================checkUninstalledApk======onScanStonScanErrorarted=======")
            val value = callback.primary as kotlin.jvm.internal.Ref.ObjectRef<*>
            (value.element as Bundle).putInt("result_code", -2)
            (value.element as Bundle).putInt("virus_type", -1)
            (callback.secondary as (Any?) -> Any?).invoke(value.element)
        }
    }

    /**
     * The Bundle goes to the waiting function before the per-entity logging below; when secondary
     * is null, only the logging runs.
     */
    @Override
    override fun onScanFinished(scanType: Int, results: List<*>?) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanFinished scanType = ${scanType} results = ${results?.size}")

        val callback = secondary as DispatchCallback?
        if (callback != null) {
            AppLog.info("DispatcherContentProvider", "====================checkUninstalledApk======onScanFinished=======")

            com.obs.services.internal.CommonHelper.logValue("====================checkUninstalledApk======onScanFinished=======", Gson().toJson(results), "DispatcherContentProvider")

            var virusType = -1
            val value = callback.primary as kotlin.jvm.internal.Ref.ObjectRef<*>

            // Only the first entity counts. scanResult 257 gives virus_type 0; 259, 261 or 262
            // give 1; 260 gives 2; -999 and 263 keep -1; any other value gives -2. A null or empty
            // list reports -2 and -1, as onScanError does.
            if (results != null && results.size > 0) {
                val qScanResultEntity = results.get(0) as QScanResultEntity
                when (qScanResultEntity.scanResult) {
                    -999 -> {
                    }
                    257 -> {
                        virusType = 0
                    }
                    259, 261, 262 -> {
                        virusType = 1
                    }
                    260 -> {
                        virusType = 2
                    }
                    263 -> {
                    }
                    else -> {
                        virusType = -2
                    }
                }
                (value.element as Bundle).putInt("result_code", 0)
                (value.element as Bundle).putInt("virus_type", virusType)
            } else {
                (value.element as Bundle).putInt("result_code", -2)
                (value.element as Bundle).putInt("virus_type", -1)
            }
            (callback.secondary as (Any?) -> Any?).invoke(value.element)
            AppLog.info("DispatcherContentProvider", "====================checkUninstalledApk======end=======")
        }

        if (!CommonUtils.isEmptyList(results)) {
            // Each entity is logged as JSON on its own, with a new Gson each time.
            for (index in results!!.indices) {
                val qScanResultEntity = results[index] as QScanResultEntity
                val gson = Gson()
                val json = gson.toJson(qScanResultEntity)
                com.obs.services.internal.CommonHelper.logValue("startScanUnInstallApks onScanFinished qScanResultEntity = ", json, "VirusScanManager")
            }
        }

    }

    @Override
    override fun onScanPaused(i: Int) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanPaused scanType = $i")
    }

    @Override
    override fun onScanProgress(scanType: Int, errCode: Int, progress: Int, packageName: String?, softName: String?) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanProgress scanType = $scanType  softName = $softName packageName = $packageName")
    }

    /**
     * A non-null secondary only adds a second log line; the waiting function is not called.
     */
    @Override
    override fun onScanStarted(i: Int) {
        AppLog.info("VirusScanManager", "startScanUnInstallApks onScanStarted scanType = $i")
        if ((secondary as DispatchCallback?) != null) {
            AppLog.info("DispatcherContentProvider", "====================checkUninstalledApk======onScanStarted=======")
        }
    }

    companion object {
        /**
         * Copies the whole file into one session entry named after the file, in reads of up to
         * 16384 bytes, then fsyncs. On any Throwable it logs, closes both streams and rethrows the
         * original error; on success the streams are closed after fsync.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun installApkToSession(file: File, session: PackageInstaller.Session) {
            var outputStream: OutputStream? = null
            var fileInputStream: FileInputStream? = null
            try {
                // Offset 0 and the file length are declared up front; a 40000-byte APK might
                // arrive as reads of 16384, 16384 and 7232 bytes.
                outputStream = session.openWrite(file.name, 0, file.length())
                val fileInputStream2 = FileInputStream(file)
                fileInputStream = fileInputStream2
                val bArr = ByteArray(16384)
                while (true) {
                    val read = fileInputStream2.read(bArr)
                    // read returns -1 only at end of file; a short read just writes fewer bytes.
                    if (read < 0) {
                        break
                    }
                    outputStream.write(bArr, 0, read)
                }

                AppLog.warn("f", "installApp addApkToInstallSession return>>>>>read < 0")

                // fsync needs the stream from openWrite to still be open, so it comes before
                // either close.
                session.fsync(outputStream)
            } catch (e: Throwable) {
                try {
                    AppLog.error("f", "installApp addApkToInstallSession exception>>>>>" + e.message)
                    e.printStackTrace()
                } finally {
                    // Closing inside finally releases both streams even if the logging throws,
                    // before the error is rethrown.
                    outputStream?.close()
                    fileInputStream?.close()
                }
                throw e
            }
            outputStream?.close()
            fileInputStream?.close()
        }
    }
}
