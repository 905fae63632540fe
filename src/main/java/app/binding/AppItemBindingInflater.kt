/*
 * Wraps the generated binding's static inflate as a function value, so code that expects a
 * (LayoutInflater, ViewGroup?, Boolean) factory can build this list item.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewVerticalListItemAppLayoutBinding

object AppItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewVerticalListItemAppLayoutBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): ZyViewVerticalListItemAppLayoutBinding {
        return ZyViewVerticalListItemAppLayoutBinding.inflate(p1, p2, p3)
    }
}
