/*
 * Adapts an error result to a two-argument error callback: invoke casts its argument to
 * ApiException and passes that exception's errCode together with a text, and the key given at
 * construction only decides which text is sent.
 */
package app.category.callbacks

import com.obtezo.appstore.lite.network.listener.ApiException

/**
 * Keys 12 and 17 send errMsg; every other key, including any value outside 0 to 18, sends message.
 */
internal class ApiErrorHandler(
    val onApiError: Function2<in Int?, in String?, Unit>,
    private val mkey: Int,
) : Function1<Any?, Unit> {
	/**
	 * A null or non-ApiException argument makes the cast throw before onApiError is reached, so
	 * the callback is only called with fields read from an actual exception.
	 */
	override fun invoke(p1: Any?) = when (mkey) {
		0 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		1 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		2 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		3 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		4 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		5 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		6 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		7 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		8 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		9 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		10 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		11 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		12 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.errMsg) }
		13 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		14 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		15 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		16 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		17 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.errMsg) }
		18 -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
		else -> (p1 as ApiException).let { onApiError.invoke(it.errCode, it.message) }
	}
}
