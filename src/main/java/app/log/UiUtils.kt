/*
 * Stateless Android helpers for views, activities and intents: null-tolerant visibility and
 * text-color setters, an intent probe, nullable comparison and index checks, Kotlin-to-Java class
 * mapping, logging, and a throttled click handler built from coroutine flows. Many helpers exist
 * twice, once as a @JvmStatic extension and once as a plain-argument wrapper that forwards to it,
 * so Kotlin and Java callers reach the same code. Every click alias ends in collectInLifecycle,
 * which owns the view's click listener for as long as its coroutine scope keeps collecting.
 */
package app.log

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.huawei.secure.android.common.intent.SafeIntent

import app.download.util.PermissionUtils

import coroutine.CoroutineScopeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import java.lang.Void
import kotlin.reflect.KClass

object UiUtils {

    @JvmStatic
    fun View?.setVisible() {
        this ?: return
        visibility = View.VISIBLE
    }

    @JvmStatic
    fun View?.setInvisible() {
        this ?: return
        visibility = View.INVISIBLE
    }

    @JvmStatic
    fun View?.setGone() {
        this ?: return
        visibility = View.GONE
    }

    @JvmStatic
    fun TextView?.setTextColorRes(context: Context?, @ColorRes color: Int) {
        // Does nothing unless both are present; the context is needed to resolve the color
        // resource into a color value.
        if (this == null || context == null) {
            return
        }
        setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * 打开通知设置页面
     */
    @JvmStatic
    fun Activity.notificationSettingsIntent(): Intent {
        val activity = this
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        // Prefers the per-app notification settings screen and falls back to
        // CoroutineScopeUtil.settingsIntent when PermissionUtils.isIntentAvailable rejects it; the
        // intent is only built, and starting it is left to the caller.
        return if (!PermissionUtils.isIntentAvailable(activity, intent)) CoroutineScopeUtil.settingsIntent(activity) else intent
    }

    @JvmStatic
    fun Intent?.hasIntentBomb(): Boolean {
        // Starts true, so a null intent or an intent whose extras throw on read both report a
        // bomb; only a successful probe clears it.
        var hasIntentBomb = true
        val intent = this
        if (intent == null) {
            Log.d("IntentUtils", "intent is null")
        } else {
            if (intent is SafeIntent) {
                if (!TextUtils.isEmpty("safe intent")) {
                    Log.i("IntentUtils", "safe intent")
                }
                // Kotlin prefers a member over an extension, so this calls SafeIntent's own method
                // instead of recursing.
                hasIntentBomb = intent.hasIntentBomb()
            } else {
                try {
                    // Reading any extra, even a missing key, forces the extras to be unparcelled;
                    // if that throws, the empty catch leaves the flag true.
                    intent.getStringExtra("ANYTHING")
                    hasIntentBomb = false
                } catch (e: Throwable) {
                }
            }
        }
        if (hasIntentBomb) {
            Log.d("IntentUtils", "hasIntentBomb")
        }
        return hasIntentBomb
    }

    @JvmStatic
    fun Int.checkPositive(name: String) {
        require(this > 0) { "$name > 0 required but it was $this" }
    }

    /**
     * Compares two nullable values; null sorts before any non-null value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int =
        when {
            // The identity check makes two nulls equal without calling compareTo; e.g.
            // compareNullable(null, 5) is -1. Non-null values go through a's compareTo by an
            // unchecked cast, so b must be a type a can compare against.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any?>).compareTo(b)
        }

    /**
     * Comprueba que `toIndex` no sea mayor que el tamaño de envoltura.
     */
    @JvmStatic
    fun checkToIndex(index: Int, size: Int) {
        // Equal to size is allowed, as for an exclusive end: with size 5, index 5 passes and 6
        // throws.
        if (index > size) throw IndexOutOfBoundsException("toIndex ($index) is greater than size ($size).")
    }

    @JvmStatic
    fun ViewGroup.inflate(layoutResId: Int): View {
        // The parent supplies LayoutParams but attachToRoot is false, so the caller must add the
        // returned view itself.
        return LayoutInflater.from(context).inflate(layoutResId, this, false)
    }

    @JvmStatic
    fun <T : Any> KClass<T>.toJavaClass(): Class<T> = this.java

    /**
     * Returns the boxed class for primitive types, otherwise the class itself.
     */
    @JvmStatic
    fun KClass<*>.toJavaObjectType(): Class<*> {
        val type: Class<*> = this.java
        if (!type.isPrimitive) {
            return type
        }
        // Matches on the primitive's Java name: Int::class is backed by primitive int, so it maps
        // to java.lang.Integer; void maps to java.lang.Void.
        return when (type.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> type
        }
    }

    @JvmStatic
    fun logFileTrans(msg: String) {
        Log.i("FileTrans_V2.1.45", msg)
    }

    @JvmStatic
    fun logInfo(msg: String?) = logFileTrans(msg.toString())

    @JvmStatic
    fun Activity?.isFinishingOrDestroyed(): Boolean {
        if (this == null) {
            return true
        }
        return isFinishing || isDestroyed
    }

    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean = activity.isFinishingOrDestroyed()

    /**
     * Calls [action] for clicks on this view, dropping clicks that come within
     * [timeoutMs] of the last handled one. Runs in the view's lifecycle scope if there is one.
     */
    @JvmStatic
    fun View.collectInLifecycle(timeoutMs: Long, action: (View) -> Any?) {
        val view = this
        val clicks = callbackFlow {
            // Setting this listener replaces any click listener already on the view.
            view.setOnClickListener { trySend(Unit) }
            // Clears the listener once collection is cancelled, so the view stops feeding this
            // flow.
            awaitClose { view.setOnClickListener(null) }
        }
        val throttled = flow {
            // Starting at 0 lets the first click through; the window counts from the last handled
            // click, so with timeoutMs 800, clicks at 0, 500 and 900 ms run the action at 0 and
            // 900 only.
            var lastEmitTime = 0L
            clicks.collect { value ->
                val now = System.currentTimeMillis()
                if (now - lastEmitTime >= timeoutMs) {
                    lastEmitTime = now
                    emit(value)
                }
            }
        }
        val handled = throttled.onEach { action(view) }
        // With a ViewTreeLifecycleOwner, collection and the listener end with its lifecycle scope;
        // otherwise a new Main scope is created that nothing here cancels.
        val scope: CoroutineScope = ViewTreeLifecycleOwner.get(view)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        handled.launchIn(scope)
    }

    // The same helpers for callers that pass the view as an argument: UiUtils.setGone(view).
    @JvmName("setVisibleOf")
    fun setVisible(view: View?) = view.setVisible()

    @JvmName("setInvisibleOf")
    fun setInvisible(view: View?) = view.setInvisible()

    @JvmName("setGoneOf")
    fun setGone(view: View?) = view.setGone()

    @JvmName("setTextColorResOf")
    fun setTextColorRes(view: TextView?, context: Context?, @ColorRes color: Int) = view.setTextColorRes(context, color)

    @JvmName("collectInLifecycleOf")
    fun collectInLifecycle(view: View, timeoutMs: Long, action: (View) -> Any?) = view.collectInLifecycle(timeoutMs, action)

    // Other names the screens use for the same throttled click.
    @JvmStatic
    fun doOnClick(view: View, timeoutMs: Long, action: (View) -> Any?) = view.collectInLifecycle(timeoutMs, action)

    @JvmStatic
    fun onClick(view: View, timeoutMs: Long, action: (View) -> Any?) = view.collectInLifecycle(timeoutMs, action)

    @JvmStatic
    fun onDebouncedClick(view: View, timeoutMs: Long, action: (View) -> Any?) = view.collectInLifecycle(timeoutMs, action)

    @JvmStatic
    fun setOnDebouncedClickListener(view: View, timeoutMs: Long, action: (View) -> Any?) = view.collectInLifecycle(timeoutMs, action)

    @JvmStatic
    fun show(view: View?) = view.setVisible()

    /**
     * Uses GONE, not INVISIBLE, so the view also gives up its layout space.
     */
    @JvmStatic
    fun hide(view: View?) = view.setGone()

    @JvmStatic
    fun inflateView(parent: ViewGroup, layoutResId: Int): View = parent.inflate(layoutResId)

    /**
     * Alias for collectInLifecycle() with a standard timeout
     */
    @JvmStatic
    fun View.collectInLifecycleWithDefaultDelay(action: (View) -> Any?) = this.collectInLifecycle(800L, action)

    @JvmName("collectInLifecycleWithDefaultDelayOf")
    fun collectInLifecycleWithDefaultDelay(view: View, action: (View) -> Any?) = view.collectInLifecycle(800L, action)

}
