/*
 * Holds four separate EmojiInputFilter objects as static fields for Java callers, one per kind of
 * text field, so no filter instance is shared between field kinds.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.text.InputFilter

/**
 * The input filters of the app's free-text fields (feedback and complaint descriptions, wish names
 * and descriptions): each keeps emoji out and takes line breaks away.
 */
object LogTags {
    @JvmField
    val inputFilter: InputFilter = EmojiInputFilter()

    @JvmField
    val emojiFilter: InputFilter = EmojiInputFilter()

    @JvmField
    val wishNameFilter: InputFilter = EmojiInputFilter()

    @JvmField
    val descriptionFilter: InputFilter = EmojiInputFilter()
}
