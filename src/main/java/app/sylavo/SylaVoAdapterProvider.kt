package app.sylavo

import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryMoreListAdapter
import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import com.obtezo.appstore.lite.main.more.SylaVoViewModel

internal class SylaVoAdapterProvider(
    private val kind: Int,
    private val activity: SylaVoListActivity,
) : () -> Any {
    /**
     * Kind 0 yields the list adapter, while any other kind yields the activity-scoped
     * SylaVoViewModel, so callers must cast the result to match.
     */
    override fun invoke(): Any = when (kind) {
        0 -> SecondaryCategoryMoreListAdapter(activity, activity)
        else -> ViewModelProvider(activity)[SylaVoViewModel::class.java]
    }
}
