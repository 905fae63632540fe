/*
 * Base fragment that inflates its ViewBinding by reflection from the generic type argument. It
 * keeps the root view across view recreations. Resume, pause, hide/show and user-visible-hint
 * changes become onVisible and onInvisible callbacks. A visible flag makes each callback fire once
 * per transition, and both pass down to child BaseVBFragments. initArgs runs in onCreate, and
 * initView and initData run on every onViewCreated.
 */
package com.obtezo.appstore.lite.corelib.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.obtezo.appstore.lite.corelib.viewmodel.DialogEventViewModel
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseVBFragment<VB : ViewBinding> : Fragment() {
    /**
     * 视图绑定对象
     */
    @get:JvmName("bindingOf")
    lateinit var binding: VB

    /** binding as the type the caller names (the fragment's own binding class). */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> getBinding(): T = binding as T

    /**
     * 是否可见
     */
    protected var visible: Boolean = false

    /**
     * 是否第一次加载
     */
    protected var firstLoad = true

    /**
     * rootView
     */
    protected var rootView: View? = null

    /**
     * activity
     */
    protected var attachedActivity: AppCompatActivity? = null

    // 事件分发view model
    val eventViewModel by activityViewModels<DialogEventViewModel>()

    /**
     * Kotlin's simpleName is null for anonymous classes, which is why logTag falls back.
     * onViewCreated overwrites this with the Java simple name.
     */
    var simpleName: String? = this::class.simpleName

    /** The tag the screen logs under: its class name. */
    val logTag: String get() = simpleName ?: javaClass.simpleName

    /**
     * 请尽量少在此方法中使用[binding]，因为此时[binding]尚未初始化
     */
    protected open fun initArgs() {}

    protected open fun initView() {}

    protected open fun initData() {}

    /**
     * 当视图初始化并且对用户可见的时候执行该函数
     * 注：此方法是懒加载方法，只有当试图对用户可见的时候才会触发
     */
    protected open fun onVisible() {}

    protected open fun onInvisible() {}

    private fun dispatchVisible() {
        parentFragment?.let {
            // A child never becomes visible while its BaseVBFragment parent is invisible. The
            // parent's own dispatch reaches the child later.
            if (it is BaseVBFragment<*> && !it.visible) {
                return
            }
        }

        // All four conditions must hold. The !visible check keeps repeated resume or hint calls
        // from firing onVisible twice.
        if (isResumed && !isHidden && userVisibleHint && !visible) {
            visible = true
            onVisible()

            // firstLoad is cleared only after onVisible returns, so a subclass that reads it
            // inside onVisible sees true exactly on the first visibility.
            if (firstLoad) {
                firstLoad = false
            }
            // Children are dispatched after this fragment is marked visible, so their parent check
            // passes.
            for (fg in childFragmentManager.fragments) {
                if (fg is BaseVBFragment<*>) {
                    fg.dispatchVisible()
                }
            }
        }
    }

    private fun dispatchInvisible() {
        // Invisibility cascades to children without any parent check. Any visible descendant is
        // hidden when its ancestor is.
        if (visible) {
            visible = false
            onInvisible()

            for (fg in childFragmentManager.fragments) {
                if (fg is BaseVBFragment<*>) {
                    fg.dispatchInvisible()
                }
            }
        }
    }

    @CallSuper
    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // This requires an AppCompatActivity host. Any other activity makes the cast throw.
        attachedActivity = activity as AppCompatActivity
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgs()
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root view is inflated once and then reused. On reuse it is first removed from its
        // old parent, because a View that still has a parent cannot be added again.
        if (rootView == null) {
            val type = this::class.java.genericSuperclass
            val clazz =
                (type as ParameterizedType).actualTypeArguments[0] as Class<VB>
            try {
                val method: Method = clazz.getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java
                )
                binding = method.invoke(null, layoutInflater) as VB
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // If inflation failed, binding is uninitialized and this read throws
            // UninitializedPropertyAccessException outside the try.
            rootView = binding.root
        } else {
            rootView?.parent?.let {
                (it as? ViewGroup)?.removeView(rootView)
            }
        }
        return rootView
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        simpleName = javaClass.simpleName

        // These run on every view creation, including when the cached root view is reused.
        // Listeners set here are therefore attached again.
        initView()
        initData()
    }

    @CallSuper
    final override fun onDetach() {
        super.onDetach()

        attachedActivity = null
    }

    @CallSuper
    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            dispatchInvisible()
        } else {
            dispatchVisible()
        }
    }

    @CallSuper
    final override fun onPause() {
        super.onPause()

        // Pausing always ends visibility. onResume below restores it only if the fragment is
        // neither hidden nor hinted invisible.
        dispatchInvisible()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        dispatchVisible()
    }

    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint routes to the same dispatch. A true hint given before resume only takes effect
        // once onResume calls dispatchVisible.
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            dispatchVisible()
        } else {
            dispatchInvisible()
        }
    }
}
