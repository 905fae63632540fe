/*
 * Lets the second jump-browser item layout be inflated wherever a (LayoutInflater, ViewGroup?,
 * Boolean) binding factory is needed, forwarding all three arguments as they come.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpBrowserItem2Binding

object SearchResultJumpBrowserItem2Inflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ZyViewSearchResultJumpBrowserItem2Binding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ZyViewSearchResultJumpBrowserItem2Binding {
        return ZyViewSearchResultJumpBrowserItem2Binding.inflate(p1, p2, p3)
    }
}
