/*
 * FeedbackActivityRef's refresh-kernel and indicator methods, which the shrinker had merged into
 * app/download/manager/FeedbackActivityRef.kt: SmartRefreshLayout's own spinner animation and
 * header/footer layout (they read the library's private fields under shrunk names, such as
 * SmartRefreshLayout.C, g, A0), and two view-state setters of library classes (f3.c, g3.b) that
 * no file holds. The replacement of SmartRefreshLayout in stubs/ does that work itself, and nothing
 * in the app calls these, so this file stays out of the build (build-excludes.txt).
 */
package app.download.manager

import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import pelmelix.core.a8_2
import kotlin.math.max

/**
 * Every method casts target to SmartRefreshLayout on each call, so target has to hold one before
 * any call; another type throws ClassCastException, and null fails the cast as well.
 */
class FeedbackActivityRefRefreshKernel(@JvmField var target: Any?) {

    /**
     * Returns whatever layout.g gives for the requested spinner, with 0 and the layout's C and g,
     * null included; nothing here starts or keeps the animator.
     */
    fun createSpinnerAnimator(spinner: Int): ValueAnimator? {
        val layout = target as SmartRefreshLayout
        return layout.g(spinner, 0, layout.C, layout.g)
    }

    // Moves the spinner to the given offset and lays out header and footer accordingly
    fun moveSpinner(spinner: Int, isDragging: Boolean) {
        val s = target as SmartRefreshLayout
        // This returns early when the offset is unchanged and neither z0 nor A0 reports e(). Once
        // c_2 has been set to spinner, a repeat call with the same value does nothing.
        if (s.c_2 != spinner || ((s.z0 != null && s.z0.e()) || (s.A0 != null && s.A0.e()))) {
            var associatedHeader = false
            var associatedFooter = false
            // oldSpinner keeps the previous c_2; every later branch compares it with spinner or
            // with the new c_2 to tell which side the offset came from and whether it moved.
            val oldSpinner = s.c_2
            s.c_2 = spinner
            if (isDragging) {
                val h = s.G0
                // The four branches are tried in order, so past the negative threshold the plain
                // negative case is never reached, and both negative cases are skipped while W is
                // set. With non-negative thresholds, spinner 0 matches none of them and leaves the
                // view state unchanged.
                if (h.e || h.f) {
                    // These are the drag thresholds: past j0 * x0 on the positive side, or past l0
                    // * y0 on the negative side. For example, with j0 = 100 and x0 = 2.0, the
                    // state switches once spinner exceeds 200.
                    if (spinner > s.j0 * s.x0) {
                        if (s.F0 != g3.b.p) {
                            s.E0.setViewState(g3.b.n)
                        }
                    } else if (-spinner > s.l0 * s.y0 && !s.W) {
                        s.E0.setViewState(g3.b.o)
                    } else if (spinner < 0 && !s.W) {
                        s.E0.setViewState(g3.b.k)
                    } else if (spinner > 0) {
                        s.E0.setViewState(g3.b.j)
                    }
                }
            }
            val scrollSync = s.B0
            val scrollStyle = g3.c.d
            // Without B0 neither side is associated and nothing is invalidated here, but the
            // header and footer blocks below still run.
            if (scrollSync != null) {
                // spinner1 stays 0 unless the header or footer passes the m() check. A component
                // that no longer matches still gets associated when the old offset was on its
                // side, so it receives 0.
                var spinner1 = 0
                // At spinner 0 both this check and the footer check run, so both sides can be
                // associated in the same call.
                if (spinner >= 0) {
                    val z0 = s.z0
                    if (z0 != null) {
                        if (s.m(s.I, z0)) {
                            associatedHeader = true
                            spinner1 = spinner
                        } else if (oldSpinner < 0) {
                            associatedHeader = true
                        }
                    }
                }
                if (spinner <= 0) {
                    val a0 = s.A0
                    if (a0 != null) {
                        if (s.m(s.J, a0)) {
                            associatedFooter = true
                            spinner1 = spinner
                        } else if (oldSpinner > 0) {
                            associatedFooter = true
                        }
                    }
                }
                // Example: spinner 60, a failing header check and oldSpinner -20 associate the
                // header through the else branch while spinner1 stays 0, so B0.d gets 0.
                if (associatedHeader || associatedFooter) {
                    s.B0.d(spinner1, s.v, s.w)
                    if (s.W && s.a0 && s.K) {
                        val a0 = s.A0
                        if (a0 is f3.a_2) {
                            if (a0.d() == scrollStyle && s.l(s.F)) {
                                // The footer view is placed at 0 whenever spinner1 is negative.
                                s.A0.getView().translationY = Math.max(0, spinner1).toFloat()
                            }
                        }
                    }
                    val checkHeader = s.G
                    val scrollEnd = g3.c.e
                    // && binds tighter than ||, so a non-zero I0 marks the header by itself,
                    // whatever G and z0 say; J0 does the same for the footer.
                    var headerMarked = checkHeader && s.z0 != null && s.z0.d() == scrollEnd || s.I0 != 0
                    var footerMarked = s.H && s.A0 != null && s.A0.d() == scrollEnd || s.J0 != 0
                    // A spinner1 of 0 satisfies both sides' tests, so any marked side invalidates
                    // then.
                    if (headerMarked && (spinner1 >= 0 || oldSpinner > 0) || footerMarked && (spinner1 <= 0 || oldSpinner < 0)) {
                        s.invalidate()
                    }
                }
            }
            // This also runs when the offset crosses from positive to zero or negative, so the
            // header is driven back to offset 0 rather than being left at its last position.
            if ((spinner >= 0 || oldSpinner > 0) && s.z0 != null) {
                // For a spinner of -40 right after a positive one, offset is 0, so g below
                // receives 0 and percent 0.
                val offset = max(spinner, 0)
                val headerHeight = s.j0
                // A zero header height is divided as 1 to avoid division by zero. For example,
                // offset 50 with j0 = 200 gives percent 0.25.
                val percent = offset * 1.0f / (if (headerHeight == 0) 1 else headerHeight)
                // The product is truncated to an Int. For example, j0 = 200 and p0 = 2.5 gives
                // 500.
                val headerTranslationViewId = (headerHeight * s.p0).toInt()
                // Outside this gate the header is neither moved nor measured, and it gets no g or
                // b call, whatever the offset.
                if (s.l(s.E) ||
                    s.F0 == g3.b.w && !isDragging) {
                    // c_2 already equals spinner, so this only tests whether the offset changed; a
                    // call let through the top check by z0 or A0 reporting e() with the same
                    // offset skips straight to the drag step.
                    if (oldSpinner != s.c_2) {
                        if (s.z0.d() == scrollStyle) {
                            // The raw c_2 is used here, not the clamped offset, so c_2 -30 moves
                            // the header view up by 30 pixels.
                            s.z0.getView()?.translationY = s.c_2.toFloat()
                            if (s.I0 != 0) {
                                if (s.C0 != null && !s.m(s.I, s.z0)) {
                                    s.invalidate()
                                }
                            }
                        } else if (s.z0.d().c) {
                            val headerView = s.z0.getView()
                            // Params that are not MarginLayoutParams fall back to
                            // SmartRefreshLayout.S0 for the margins.
                            val mlp = if (headerView.getLayoutParams() is ViewGroup.MarginLayoutParams) headerView.getLayoutParams() as ViewGroup.MarginLayoutParams else SmartRefreshLayout.S0
                            // Example: c_2 120 with top and bottom margins of 10 measures the
                            // header 100 tall at its current width; a c_2 at or below the margins
                            // gives height 0.
                            headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(headerView.measuredWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(
                                    max(
                                        s.c_2 - mlp.bottomMargin - mlp.topMargin,
                                        0
                                    ), View.MeasureSpec.EXACTLY
                                )
                            )
                            val left = mlp.leftMargin
                            val top = mlp.topMargin + s.n0
                            headerView.layout(left, top, left + headerView.measuredWidth, top + headerView.measuredHeight)
                        }
                        // g gets the clamped offset, the header height, the truncated product and
                        // percent, once per change of offset.
                        s.z0.g(isDragging, offset, headerHeight, headerTranslationViewId, percent)
                    }
                    // This step does not depend on the offset changing; it repeats on every
                    // dragging call while z0.e() holds.
                    if (isDragging && s.z0.e()) {
                        val height = s.k.toInt()
                        val extendHeight = s.width
                        // The width is divided as 1 when the layout has not been measured yet
                        // (width 0).
                        val headerPercent: Float = s.k / (if (extendHeight == 0) 1 else extendHeight)
                        // Example: k 300 on a layout 1080 wide gives about 0.278, with 300 passed
                        // as the height and 1080 as extendHeight.
                        s.z0.b(headerPercent, height, extendHeight)
                    }
                }
            }
            // The footer side mirrors the header with the sign flipped. It uses l0 and q0 where
            // the header uses j0 and p0, and F with g3.b.x in place of E with g3.b.w.
            if ((spinner <= 0 || oldSpinner < 0) && s.A0 != null) {
                // The footer works on the positive magnitude of the offset. For example, spinner
                // -80 gives offset 80.
                val offset = -minOf(spinner, 0)
                val footerHeight = s.l0
                val percent = offset * 1.0f / (if (footerHeight == 0) 1 else footerHeight)
                // Example: l0 80 with q0 1.5 gives 120.
                val footerTranslationViewId = (footerHeight * s.q0).toInt()
                if (s.l(s.F) ||
                    s.F0 == g3.b.x && !isDragging) {
                    if (oldSpinner != s.c_2) {
                        if (s.A0.d() == scrollStyle) {
                            // Here too the raw c_2 is applied, so c_2 -50 moves the footer view up
                            // by 50 pixels.
                            s.A0.getView()?.translationY = s.c_2.toFloat()
                            if (s.J0 != 0) {
                                if (s.C0 != null && !s.m(s.J, s.A0)) {
                                    s.invalidate()
                                }
                            }
                        } else if (s.A0.d().c) {
                            val footerView = s.A0.getView()
                            val mlp = if (footerView.getLayoutParams() is ViewGroup.MarginLayoutParams) footerView.getLayoutParams() as ViewGroup.MarginLayoutParams else SmartRefreshLayout.S0
                            // Example: c_2 -90 with top and bottom margins of 5 measures the
                            // footer 80 tall.
                            footerView.measure(
                                View.MeasureSpec.makeMeasureSpec(footerView.measuredWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(
                                    Math.max(
                                        -s.c_2 - mlp.bottomMargin - mlp.topMargin,
                                        0
                                    ), View.MeasureSpec.EXACTLY
                                )
                            )
                            val left = mlp.leftMargin
                            // The footer is anchored to the bottom edge, o0 up from the layout's
                            // measured height, and is laid out upward by its own measured height.
                            val top = mlp.topMargin + s.measuredHeight - s.o0
                            // Example: measured height 1000, o0 0, no top margin and a footer 80
                            // tall give vertical bounds 920 to 1000.
                            footerView.layout(left, top - footerView.measuredHeight, left + footerView.measuredWidth, top)
                        }
                        s.A0.g(isDragging, offset, footerHeight, footerTranslationViewId, percent)
                    }
                    if (isDragging && s.A0.e()) {
                        val height = s.k.toInt()
                        val extendHeight = s.width
                        val footerPercent: Float = s.k / (if (extendHeight == 0) 1 else extendHeight)
                        s.A0.b(footerPercent, height, extendHeight)
                    }
                }
            }
        }
    }

    /**
     * Stores state in I0 for z0 and in J0 for A0; moveSpinner reads those to decide whether the
     * header or footer counts as marked and whether to invalidate.
     */
    fun setIndicatorState(view: f3.c, state: Int) {
        val s = target as SmartRefreshLayout
        // The Paint is created lazily on the first non-zero state. Views other than z0 and A0 are
        // ignored.
        if (s.C0 == null && state != 0) {
            s.C0 = Paint()
        }
        // The view is matched with ==, so a view that is neither z0 nor A0 changes no state,
        // though its non-zero state can still create the Paint.
        if (view == s.z0) {
            s.I0 = state
        } else if (view == s.A0) {
            s.J0 = state
        }
    }

    // Dispatches on the ordinal of the requested refresh state
    fun setViewState(state: g3.b) {
        // Ordinal 8 and every ordinal above 12 fall to the else branch, which passes the state
        // itself to o.
        val s = target as SmartRefreshLayout
        // Cases match the ordinal, not the constant, so reordering the constants of g3.b changes
        // which branch runs. For example, ordinal 3 asks for g3.b.l.
        when (state.ordinal) {
            // Most cases share this shape: o is called when F0.f is clear and l holds for E on
            // header cases or for F on footer cases; otherwise s gets the same constant.
            3 -> if (!s.F0.f && s.l(s.E)) {
                // o(g3.b.l) is applied first, then the state recurses into g3.b.i.
                s.o(g3.b.l)
                // The nested call dispatches again on g3.b.i's ordinal after o has run, so F0 and
                // c_2 are read afresh there.
                setViewState(g3.b.i)
            } else {
                s.s(g3.b.l)
            }

            // With c_2 at 0 and F0 already g3.b.i, neither branch runs and the call does nothing.
            0 -> if (s.F0 != g3.b.i && s.c_2 == 0) {
                s.o(g3.b.i)
            } else if (s.c_2 != 0) {
                // The returned animator is not kept. The call is made only for its effect of
                // moving the offset back to 0.
                createSpinnerAnimator(0)
            }

            1 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.j)
            } else {
                s.s(g3.b.j)
            }

            // Cases 2 and 6 also require F0.g to be clear, and like case 4 they call s instead of
            // o whenever W, K and a0 are all set.
            2 -> {
                if (s.l(s.F) &&
                    !s.F0.f &&
                    !s.F0.g &&
                    (!s.W || !s.K || !s.a0)
                ) {
                    s.o(g3.b.k)
                } else {
                    s.s(g3.b.k)
                }
            }

            9 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.r)
            } else {
                s.s(g3.b.r)
            }

            10 -> if (!s.F0.f && s.l(s.F)) {
                s.o(g3.b.s)
            } else {
                s.s(g3.b.s)
            }

            // Unlike cases 2 and 6 this case does not check F0.g, and after o it recurses with
            // g3.b.i as case 3 does.
            4 -> if (s.l(s.F) &&
                !s.F0.f &&
                (!s.W || !s.K || !s.a0)
            ) {
                s.o(g3.b.m)
                setViewState(g3.b.i)
            } else {
                s.s(g3.b.m)
            }

            11 -> {
                // If createSpinnerAnimator returns null there is no animation, so
                // onAnimationEnd(null) is called directly and the listener's end work still runs.
                val animator = e3.b(s, 1)
                // o runs before the animator is requested, so it has already run when
                // onAnimationEnd(null) stands in for a missing animator.
                s.o(g3.b.r)
                val anim = s.E0.createSpinnerAnimator(s.j0)
                anim?.addListener(animator)
                run {
                    if (s.z0 != null) {
                        // Example: j0 100 with p0 1.5 passes 100 and 150.
                        s.z0.h(s, s.j0, (s.p0 * s.j0).toInt())
                    }
                }
                if (anim == null) {
                    animator.onAnimationEnd(null)
                }
            }

            12 -> {
                // This mirrors the header case: it animates toward -l0 and falls back to calling
                // onAnimationEnd(null) when no animator is created.
                val animator2 = e3.b(s, 0)
                s.o(g3.b.s)
                run {
                    val anim = s.E0.createSpinnerAnimator(-s.l0)
                    anim?.addListener(animator2)
                    run {
                        if (s.A0 != null) {
                            // Example: l0 80 with q0 2.0 passes 80 and 160.
                            s.A0.h(s, s.l0, (s.q0 * s.l0).toInt())
                        }
                    }
                    if (anim == null) {
                        animator2.onAnimationEnd(null)
                    }
                }
            }

            5 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.n)
            } else {
                s.s(g3.b.n)
            }

            6 -> {
                if (s.l(s.F) &&
                    !s.F0.f &&
                    !s.F0.g &&
                    (!s.W || !s.K || !s.a0)
                ) {
                    s.o(g3.b.o)
                } else {
                    s.s(g3.b.o)
                }
            }

            7 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.p)
            } else {
                s.s(g3.b.p)
            }

            else -> s.o(state)
        }
    }
}
