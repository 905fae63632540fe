package app.horizontal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewHorizontalListItemAppLayoutBinding

/**
* A view binder object that inflates [ZyViewHorizontalListItemAppLayoutBinding] views.
* This class implements a function that takes a [LayoutInflater], a [ViewGroup], and a boolean
* as parameters to inflate a view for displaying a horizontal list item of apps.
*/
object HorizontalAppInflater : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewHorizontalListItemAppLayoutBinding {
    /**
     * Delegates to the generated binding; attachToRoot is passed through as given.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): ZyViewHorizontalListItemAppLayoutBinding {
        return ZyViewHorizontalListItemAppLayoutBinding.inflate(inflater, parent, attachToRoot)
    }
}
