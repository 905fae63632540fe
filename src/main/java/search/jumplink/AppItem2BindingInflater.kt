/*
 * Exposes ZyViewholderAgdExt2AppItemBinding.inflate as a function object, handing the inflater,
 * nullable parent and attach flag through unchanged.
 */
package search.jumplink

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewholderAgdExt2AppItemBinding

internal object AppItem2BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewholderAgdExt2AppItemBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ZyViewholderAgdExt2AppItemBinding {
        return ZyViewholderAgdExt2AppItemBinding.inflate(p1, p2, p3)
    }
}
