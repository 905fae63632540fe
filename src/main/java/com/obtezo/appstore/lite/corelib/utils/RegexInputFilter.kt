/*
 * Rejects any inserted text in which blockedPattern finds a match by returning "", and otherwise
 * keeps the text. blockedPattern must be assigned before the first edit, or the lateinit read
 * throws.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * 输入内容匹配 blockedPattern 时被拦截
 */
class RegexInputFilter : InputFilter {
    lateinit var blockedPattern: Pattern

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val matcher = blockedPattern.matcher(source)
        return if (matcher.find()) "" else null
    }
}
