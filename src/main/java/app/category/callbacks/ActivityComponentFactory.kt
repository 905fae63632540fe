/*
 * Builds one of two components for a SecondaryCategoryMoreListActivity each time it is invoked,
 * chosen by the type given at construction.
 */
package app.category.callbacks

import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.category.ClassDetailViewModel
import com.obtezo.appstore.lite.category.SecondaryCategoryMoreListActivity
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryMoreListAdapter

class ActivityComponentFactory(private val activity: SecondaryCategoryMoreListActivity, private val type: Int) :
    Function0<Any?> {
    override fun invoke(): Any? =
        when (type) {
            // Type 0 makes a new adapter with the activity passed twice. Any other type gets the
            // ClassDetailViewModel scoped to the activity, so repeated calls return the same
            // instance.
            0 -> SecondaryCategoryMoreListAdapter(activity, activity)
            else -> ViewModelProvider(activity).get(ClassDetailViewModel::class.java)
        }
}
