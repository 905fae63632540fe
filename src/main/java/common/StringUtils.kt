/*
 * Forwards each call to TextUtils, StringUtils2 or CommonUtils; @JvmStatic lets Java code call
 * them as static methods.
 */
package common

import android.text.TextUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import ipc.migrate.StringUtils2

/**
 * The string helpers the screens call under this name; the work is StringUtils2's and CommonUtils'.
 */
object StringUtils {

    /**
     * Null and zero-length text both count as empty.
     */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = TextUtils.isEmpty(str)

    /** The prefix followed by the number, e.g. concatNumber(12, "200/") gives "200/12". */
    @JvmStatic
    fun concatNumber(number: Int, prefix: String): String = StringUtils2.concatInt(number, prefix)

    @JvmStatic
    fun logExceptionWithTag(msg: String?, detail: String?, tag: String?) = StringUtils2.logException(msg, detail, tag)

    @JvmStatic
    fun dpToPx(dp: Float): Int = CommonUtils.dpToPx(dp)
}
