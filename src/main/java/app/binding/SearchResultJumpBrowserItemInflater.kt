/*
 * Presents the jump-browser item binding's inflate as a function object, so a factory-taking
 * caller builds this layout without a lambda; arguments are forwarded unchanged.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpBrowserItemBinding

object SearchResultJumpBrowserItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ZyViewSearchResultJumpBrowserItemBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ZyViewSearchResultJumpBrowserItemBinding {
        return ZyViewSearchResultJumpBrowserItemBinding.inflate(p1, p2, p3)
    }
}
