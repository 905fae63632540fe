/*
 * A static, Java-callable forward of setVisible to UiUtils.
 */
package viewutil

import android.view.View
import app.log.UiUtils

/** UiUtils' visibility helpers under the name some screens use. */
object ViewExt {

    @JvmStatic
    fun setVisible(view: View?) = UiUtils.setVisible(view)
}
