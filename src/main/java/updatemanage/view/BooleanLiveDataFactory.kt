/*
 * Supplies a new MutableLiveData<Boolean> that starts at false on each invocation.
 */
package updatemanage.view

import androidx.lifecycle.MutableLiveData

object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>(false)
    }
}
