package app.horizontal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewVerticalListItemAppLayoutBinding

/**
* A view binding object that inflates a vertical list item layout.
* This object implements a function that inflates [ZyViewVerticalListItemAppLayoutBinding] using a [LayoutInflater],
* a parent [ViewGroup], and a flag indicating whether the inflated view should be attached to the parent.
*/
object VerticalAppInflater : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewVerticalListItemAppLayoutBinding {
    /**
     * Delegates to the generated binding; attachToRoot is passed through unchanged.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): ZyViewVerticalListItemAppLayoutBinding {
        return ZyViewVerticalListItemAppLayoutBinding.inflate(inflater, parent, attachToRoot)
    }
}
