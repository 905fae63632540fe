/*
 * Supplier for activity-scoped view models: ids 0 and 2 return the host activity's ViewModelStore
 * and other ids its default factory. requireActivity throws when the fragment is detached.
 */
package app.ui.viewmodel

import androidx.fragment.app.Fragment

class FragmentViewModelProvider(private val fragment: Fragment, private val id: Int) : () -> Any {
    override fun invoke(): Any = when(id) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelProviderFactory
        2 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
