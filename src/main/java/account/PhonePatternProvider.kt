/*
 * Compiles a new pattern on each call, matching "1" plus exactly ten digits, eleven in all:
 * "13812345678" matches, "1381234567" does not.
 */
package account

import java.util.regex.Pattern

object PhonePatternProvider : () -> Pattern {
    val instance: PhonePatternProvider = PhonePatternProvider

    override fun invoke(): Pattern {
        val phonePattern = Pattern.compile("^1\\d{10}$")
        return phonePattern
    }
}
