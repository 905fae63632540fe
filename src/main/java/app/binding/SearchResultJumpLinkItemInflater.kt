/*
 * Turns the jump-link item binding's inflate into a shared function value; the parent may be null,
 * and the attach flag decides whether the view joins it.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpLinkItemBinding

object SearchResultJumpLinkItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ZyViewSearchResultJumpLinkItemBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ZyViewSearchResultJumpLinkItemBinding {
        return ZyViewSearchResultJumpLinkItemBinding.inflate(p1, p2, p3)
    }
}
