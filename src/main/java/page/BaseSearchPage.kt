package page

import androidx.fragment.app.FragmentActivity

/**
 * A page of the search screen: the screen it is shown in, and whether the apps it shows are
 * reported as exposed.
 */
abstract class BaseSearchPage {
    var activity: FragmentActivity? = null

    abstract fun setExposureEnabled(enable: Boolean)
}
