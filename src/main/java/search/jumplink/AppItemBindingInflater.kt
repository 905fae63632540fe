/*
 * Exposes ZyViewholderAgdExt1AppItemBinding.inflate as a function object, handing the inflater,
 * nullable parent and attach flag through unchanged.
 */
package search.jumplink

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewholderAgdExt1AppItemBinding

internal object AppItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewholderAgdExt1AppItemBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ZyViewholderAgdExt1AppItemBinding {
        return ZyViewholderAgdExt1AppItemBinding.inflate(p1, p2, p3)
    }
}
