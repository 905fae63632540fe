package com.obtezo.appstore.lite.corelib.utils

import android.os.LocaleList
import ipc.migrate.StringUtils2
import java.util.Locale

object LocaleUtils {
    val currentLocale: Locale
        /**
         * 获取当前系统语言
         * @return java.util.Locale
         */
        get() {
            // Throws if the default locale list is empty.
            val appLocale = LocaleList.getDefault()[0]!!
            return appLocale
        }

    /**
     * 获取当前语言标签
     * @return example: zh-CN
     */
    val languageTag: String
        get() = StringUtils2.join(currentLocale.language, "-", currentLocale.country)

    /**
     * 支持的语言
     */
    @JvmField
    val SUPPORTED_LANGUAGES =
        setOf<Any?>(
            "zh", "en",
        )
}
