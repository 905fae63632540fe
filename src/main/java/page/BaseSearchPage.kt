/*
 * An abstract page that keeps a reference to its host screen.
 */
package page

/**
 * A page of the search screen: [activity] is the screen that shows it; whether the apps it shows
 * are reported as exposed is switched through setExposureEnabled.
 */
abstract class BaseSearchPage {
    var activity: Any? = null

    /**
     * Returns the activity object itself, untyped.
     */
    val mContext: Any?
        get() = activity

    abstract fun setExposureEnabled(enable: Boolean)
}
