/*
 * Dispatches a title bar view click to one of four activity callbacks, chosen by the action code
 * fixed at construction.
 */
package app.ui.nav

import android.view.View
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity

class TitleBarClickHandler(
    private val activity: BaseTitleVBActivity<*>,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Codes 0, 1 and 2 select back, close and icon menu; any other value, negative ones
        // included, falls to the text menu.
        when (action) {
            0 -> activity.onBackNavBtnClick()
            1 -> activity.onCloseNavBtnClick()
            2 -> activity.onIconMenuClick(view)
            else -> activity.onTextMenuClick()
        }
    }
}
