/*
 * Exposes this binding's inflate as a single shared function object; the inflater, optional parent
 * and attach flag pass through unchanged to the generated binding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpBrowseBinding

object SearchResultJumpBrowseInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ZyViewSearchResultJumpBrowseBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ZyViewSearchResultJumpBrowseBinding {
        return ZyViewSearchResultJumpBrowseBinding.inflate(p1, p2, p3)
    }
}
