package page

/** A page of the search screen; [activity] is the screen that shows it. */
open class BaseSearchPage {
    var activity: Any? = null

    val mContext: Any?
        get() = activity
}
