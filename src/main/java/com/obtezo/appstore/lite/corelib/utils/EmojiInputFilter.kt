/*
 * Blocks emoji and symbol characters typed or pasted into a text field, and strips line breaks
 * from whatever is left. It follows the InputFilter contract: returning "" drops the whole
 * inserted text, returning a new sequence replaces it, and returning null keeps it unchanged.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex
import java.util.regex.Pattern

/**
 * EditText 屏蔽 表情 和 换行 输入
 * 使用：editText.setFilters(new InputFilter[]{new EmojiInputFilter()});
 */
class EmojiInputFilter : InputFilter {
    @JvmField
    val emojiPattern: Pattern = Pattern.compile(
        "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
        Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
    )
    @JvmField
    val newlinePattern = Regex("\n")
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val sourceForEmoji: CharSequence = source ?: ""
        if (emojiPattern.matcher(sourceForEmoji).find()) {
            return ""
        }
        // Any lone surrogate half or OTHER_SYMBOL character between start and end rejects the
        // whole insertion, which catches symbols that fall outside the pattern's ranges.
        for (index in start until end) {
            val type = Character.getType(source?.get(index) ?: ' ')
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
        }
        if (source != null && source.contains("\n"))
            return newlinePattern.replace(source, "")
        return null
    }
}
