/*
 * Turns a JSON asset into cached endpoint base URLs and builds full page URLs from them: protocol
 * pages, the online service page and the feedback page. Each base-URL getter loads the asset on
 * first use and then returns one field of the cached DomainConfig. The online service URL adds a
 * uid, which is resolved once per process and kept in memory. The tool protocol URL takes its
 * pkgVersion from a system property version string.
 */
package com.obtezo.appstore.lite.network.api

import android.text.TextUtils
import com.google.gson.Gson
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.LocaleUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import app.util2.AppLog
import java.util.Locale
import java.util.Random
import java.util.UUID

object BaseUrlManage {

    const val PKG_TYPE_DROI_TONG = 1
    const val PKG_TYPE_DROI_PLUS = 2
    const val TYPE_PRIVACY = 1
    const val TYPE_PROTOCOL = 2
    const val TYPE_THIRD_SDK_LIST = 3
    const val TYPE_PERSONAL_INFO_LIST = 4
    const val TYPE_THIRD_SHARE_INFO_LIST = 5
    const val TYPE_QUALIFICATION = 6

    /**
     * Stays null until domain.conf parses. A failed parse leaves it null, so the next getter call
     * tries to load it again.
     */
    private var domainConfig: DomainConfig? = null
    private var onlineServiceUid: String? = null

    data class DomainConfig(
        val main: String,
        val icp: String,
        val resource: String,
        val upload: String,
        val report: String,
        val service: String,
        val tool: String
    )

    /**
     * Reads all of domain.conf and maps its keys onto DomainConfig with Gson. Any Throwable is
     * printed and swallowed, so callers never see the load error itself.
     */
    private fun getBaseUrlBean() {
        if (domainConfig == null) {
            try {
                val json = MarketApplication.getRootContext().assets
                    .open("domain.conf").bufferedReader().use {
                        it.readText()
                    }
                domainConfig = Gson().fromJson(json, DomainConfig::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun getBaseUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        // If the load failed, domainConfig is still null and !! throws a NullPointerException. The
        // other getters behave the same way.
        return domainConfig!!.main
    }

    fun getIpcUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        return domainConfig!!.icp
    }

    fun getReportUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        return domainConfig!!.report
    }

    private fun getResourceUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        return domainConfig!!.resource
    }

    fun getMaterialUploadUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        return domainConfig!!.upload
    }

    fun getOnLineServiceBaseUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        return domainConfig!!.service
    }

    fun getOnlineServiceUrl(): String {
        // Lookup order is the system id, then the value saved in prefs, then a newly generated id.
        // The result is kept in onlineServiceUid, so this runs only while that field is empty.
        if (AppLog.isEmpty(onlineServiceUid)) {
            var harmonyUdid: String? = CommonUtils.getHarmonyUdid()
            if (AppLog.isEmpty(harmonyUdid)) {
                val prefsHelper = PrefsHelper.getInstance("sp_name_app_config")
                harmonyUdid = prefsHelper.getString("online_service_uid")
                if (AppLog.isEmpty(harmonyUdid)) {
                    // The generated id is 32 hex characters from the UUID without dashes, then
                    // "_", the current millis, "_" and a random value in 0..0xFFFFFF padded to six
                    // hex digits.
                    harmonyUdid = UUID.randomUUID().toString().replace("-", "") +
                            "_" + System.currentTimeMillis() + "_" + String.format("%06x", Random().nextInt(1 shl 24))
                    // Saving the id lets later processes reuse the same uid when no system id is
                    // available.
                    prefsHelper.putString("online_service_uid", harmonyUdid, false)
                }
            }
            onlineServiceUid = harmonyUdid
        }
        return "${getOnLineServiceBaseUrl()}/?uid=${onlineServiceUid}"
    }

    // 隐私协议地址
    fun getProtocolUrl(protocolType: Int): String {
        //type=1:专项协议（个人信息保护政策） 2：用户服务协议 3：使用的第三方SDK信息 4:个人信息收集清单 5: 受托第三方收集信息清单
        return getBaseUrl() + "/user/protocol?pkgType=2&language=${LocaleUtils.getLanguageTag()}&pkgVersion=450&protocolType=$protocolType"
    }

    // 隐私协议地址
    fun getDroiTongProtocolUrl(protocolType: Int, pkgVersion: String): String {
        //type=1:专项协议（个人信息保护政策） 2：用户服务协议 3：使用的第三方SDK信息 4:个人信息收集清单 5：受托第三方收集信息清单 6: 资质认证
        return getBaseUrl() + "/user/protocol?pkgType=1&language=${LocaleUtils.getLanguageTag()}&pkgVersion=$pkgVersion&protocolType=$protocolType"
    }

    // 工具隐私协议地址
    fun getDroiToolProtocolUrl(protocolType: Int): String {
        // An empty default means a missing property skips the version parsing below.
        val toolVersionTemp =
            CommonUtils.getSystemProperty("ro.comp.hl.product_base_version.real", "")
        //type=1:专项协议（个人信息保护政策） 2：用户服务协议 3：使用的第三方SDK信息 4:个人信息收集清单 5：受托第三方收集信息清单 6: 资质认证
        // 工具接口需要传此字段
        // pkgVersion 由版本号的四段补零后拼接而成
        val toolVersionStringBuilder: StringBuilder = StringBuilder()
        // Unlike the other protocol URLs, which use the LocaleUtils tag, this one sends only the
        // bare lowercase language code.
        val language = Locale.getDefault().language.lowercase(Locale.ENGLISH)
        if (!TextUtils.isEmpty(toolVersionTemp)) {
            // Expects a space followed later by "DH". The part between them is split on dots.
            val toolVersion = toolVersionTemp!!
            // 取空格与 "DH" 之间的版本号，按 "." 拆分
            val toolVersionSplit = toolVersion.substring(toolVersion.indexOf(" ") + 1, toolVersion.indexOf("DH"))
                .split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Any count other than four gives an empty string instead of a URL.
            if (toolVersionSplit.size != 4) {
                AppLog.logInfoWithTag(
                    "getDroiToolProtocolUrl",
                    "splits size is not 4  size = ${toolVersionSplit.size}"
                )
                return ""
            }
            toolVersionStringBuilder.append(toolVersionSplit[0])
                .append(fillZero(toolVersionSplit[1], 3))
                .append(fillZero(toolVersionSplit[2], 3))
                .append(fillZero(toolVersionSplit[3], 4))
        }

        AppLog.logInfoWithTag("getDroiToolProtocolUrl", "toolVersion = $toolVersionStringBuilder")
        // When the property was empty, pkgVersion is sent as an empty value.
        return getToolUrl() + "/user/protocol?pkgType=3" + "&language=$language&pkgVersion=${toolVersionStringBuilder}&protocolType=$protocolType"
    }

    fun getToolUrl(): String {
        if (domainConfig == null) {
            getBaseUrlBean()
        }
        return domainConfig!!.tool
    }

    /**
     * Left-pads with zeros to fillNum characters, so fillZero("7", 3) returns "007". Longer input
     * is returned unchanged, not truncated.
     */
    private fun fillZero(
        sourceText: String,
        fillNum: Int
    ): String {
        if (sourceText.length >= fillNum) return sourceText
        val result = StringBuilder().apply {
            // Appends exactly fillNum minus the source length zeros before the source text.
            while (this.length < fillNum - sourceText.length) {
                this.append("0")
            }
            this.append(sourceText)
        }
        return result.toString()
    }


    // 意见反馈
    fun getFeedbackMainUrl() = "${getResourceUrl()}/faqs/1.0.2/index.html#/?language=${LocaleUtils.getLanguageTag()}"
}
