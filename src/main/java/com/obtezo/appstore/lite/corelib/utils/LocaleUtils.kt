/*
 * Reports the first locale of the device's default LocaleList and formats it as a language-country
 * tag; it also lists the supported language codes.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.os.LocaleList
import ipc.migrate.StringUtils2
import java.util.Locale

object LocaleUtils {
    /**
     * 获取当前系统语言
     * @return java.util.Locale
     */
    fun getCurrentLocale(): Locale {
        // The !! throws if the list's get returns null.
        val appLocale = LocaleList.getDefault()[0]!!
        return appLocale
    }

    /**
     * 获取当前语言标签
     * @return example: zh-CN
     */
    fun getLanguageTag(): String = StringUtils2.join(getCurrentLocale().language, "-", getCurrentLocale().country)

    /**
     * 支持的语言
     */
    @JvmField
    val SUPPORTED_LANGUAGES =
        setOf<Any?>(
            "zh", "en",
        )
}
