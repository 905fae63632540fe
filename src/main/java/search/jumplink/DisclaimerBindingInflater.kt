/*
 * Exposes ZyViewholderAgdExtAppListDisclaimerBinding.inflate as a function object; the inflater,
 * nullable parent and attach flag are passed as given and the new binding is returned.
 */
package search.jumplink

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obtezo.appstore.lite.databinding.ZyViewholderAgdExtAppListDisclaimerBinding

internal object DisclaimerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ZyViewholderAgdExtAppListDisclaimerBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ZyViewholderAgdExtAppListDisclaimerBinding {
        return ZyViewholderAgdExtAppListDisclaimerBinding.inflate(p1, p2, p3)
    }
}
