/*
 * invoke only sets the fragment's refreshFinished flag. A target that is not a DiscoverFragment
 * throws ClassCastException when it runs.
 */
package callback

import com.obtezo.appstore.lite.main.components.page.DiscoverFragment

/**
 * Runs when a load of the discover page ends, whether it succeeded or not: the page may load
 * again.
 */
class RefreshCallback(private val target: Any?, private val kind: Int, private val refreshLoading: Boolean) : () -> Unit {
    override fun invoke() {
        (target as DiscoverFragment).refreshFinished = true
    }
}
