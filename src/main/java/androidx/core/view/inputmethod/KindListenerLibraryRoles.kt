/*
 * Roles of androidx.core.view.inputmethod.KindListener that the shrinker had merged into it and that belong
 * to libraries' own insides: AndroidX's content-commit listener (InputConnectionCompat.a), Material's
 * bottom-sheet drag handle accessibility command and its canvas operations of MaskableFrameLayout
 * and NavigationView (shrunk private members .a and .b), and the scanning SDK's SAF APK finder
 * (pelmelix.core.yb). The real libraries hold these themselves, no file holds the shrunk members,
 * and nothing in the app makes an a_2 for these roles, so this file stays out of the build
 * (build-excludes.txt).
 */
package androidx.core.view.inputmethod

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import pelmelix.common.tcc.ApkSAFScanner
import pelmelix.core.yb

/**
 * Each interface method casts target to the class its role needs, so one instance can only serve
 * the role its target matches; type matters only to run.
 */
class KindListenerLibraryRoles(@JvmField val target: Any, @JvmField val type: Int) :
    InputConnectionCompat.OnCommitContentListener,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    ApkSAFScanner.onSAFFoundListener {
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int, opt: Bundle?
    ): Boolean {
        // The Boolean tells the input connection whether the content was taken, and it is whatever
        // the static helper returns.
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opt)
    }

    /**
     * args may be null and is passed on as it arrives.
     */
    override fun perform(
        target: View?,
        args: AccessibilityViewCommand.CommandArguments?
    ): Boolean {
        // The parameter target shadows the field: this.target is the drag handle, and target is
        // the view the command was performed on.
        return BottomSheetDragHandleView.a(
            this.target as BottomSheetDragHandleView,
            target,
            args
        )
    }

    /**
     * Type 3 draws for a MaskableFrameLayout; any other type assumes target is a NavigationView.
     */
    override fun run(canvas: Canvas) {
        when (type) {
            3 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    override fun onSAFFound(arg1: String, apkPath: String, siganture: Long) {
        // Passes the three values on unchanged, with target cast to yb as the first argument.
        yb.a(target as yb, arg1, apkPath, siganture)
    }
}
