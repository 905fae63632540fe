package app.appdetail.callbacks

import com.obtezo.appstore.lite.network.base.BaseResp

/**
 * Runs the given action when a response arrives, ignoring the response itself.
 */
class ComplaintActionCallback(
    val action: () -> Any,
    val kind: Int
) : (BaseResp<*>) -> Any? {
    /**
     * Both branches ignore the response and run only the action.
     */
    override fun invoke(p1: BaseResp<*>): Any? {
        return when (kind) {
            0 -> { action.invoke()
                            Unit }
            else -> { action.invoke()
                            Unit }
        }
    }
}
