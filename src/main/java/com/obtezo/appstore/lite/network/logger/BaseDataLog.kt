/*
 * Masks sensitive parts of log text before it is printed; subclasses implement maskAndOutputLog
 * and call the helpers here. maskHttpUrl finds each http or https URL and stars the middle of its
 * host through maskHost and maskDomain, keeping any port. maskSensitiveWords and
 * maskSensitiveWords2 find the string value of each listed JSON key and star its front half
 * through maskFrontHalf. The second variant matches backslash-escaped quotes, as in JSON nested
 * inside a string. The class holds no state.
 */
package com.obtezo.appstore.lite.network.logger

import app.util2.AppLog
import java.util.regex.Matcher
import java.util.regex.Pattern

abstract class BaseDataLog {

    abstract fun maskAndOutputLog()

    /**
     * Keeps the first and last three characters and stars the middle, e.g. "example.com" (11
     * chars) becomes "exa*****com"; six or fewer characters are starred entirely.
     */
    private fun maskDomain(rawDomain: String): String {
        val length = rawDomain.length
        return if (length <= 6) {
            "*".repeat(length)
        } else {
            val preStr = rawDomain.substring(0, 3)
            val postStr = rawDomain.substring(length - 3)
            preStr + "*".repeat(length - 6) + postStr
        }
    }

    /**
     * 屏蔽前一半
     */
    private fun maskFrontHalf(origin: String): String {
        return if (origin.isNotEmpty()) {
            // A single character becomes "*" because half would be 0; otherwise the first length/2
            // characters (rounded down) are starred, e.g. "abcde" becomes "**cde".
            if (origin.length == 1) "*".repeat(origin.length)
            else {
                val half = origin.length / 2
                val postStr = origin.substring(half)
                "*".repeat(half) + postStr
            }
        } else origin
    }

    private fun maskHost(srcHost: String): String {
        // Splits at the first colon only, so "host.com:8080" becomes "hos**com:8080" with the port
        // kept unchanged.
        val splits = srcHost.split(":", limit = 2)
        val domain = splits[0]
        val port = if (splits.size > 1) {
            ":" + splits[1]
        } else ""
        return maskDomain(domain) + port
    }

    fun maskHttpUrl(srcData: String): String {
        // Group 1 is the scheme plus one or more slashes, each optionally preceded by up to two
        // backslashes, so escaped forms like "https:\/\/" also match; group 2 is the host up to
        // the next slash or whitespace.
        val reg = "(?i)(http[s]?:(?:\\\\{0,2}\\/)+)([^\\/\\s]+)"
        val pattern = Pattern.compile(reg)
        val matcher = pattern.matcher(srcData)
        val stringBuffer = StringBuffer()
        while (matcher.find()) {
            val headPart = matcher.group(1)
            val host = matcher.group(2)
            val maskHost = maskHost(host!!)
            // quoteReplacement keeps any $ or backslash literal, since appendReplacement would
            // otherwise read them as group references or escapes.
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement("$headPart$maskHost"))
        }
        // Copies the text after the last match; with no match, the input comes back unchanged.
        matcher.appendTail(stringBuffer)
        return stringBuffer.toString()
    }

    /**
     * 屏蔽敏感字段
     */
    fun maskSensitiveWords(reqData: String, keys: List<String>): String {
        if (reqData.isEmpty() || keys.isEmpty()) return reqData
        var builder = StringBuilder(reqData)
        for (key in keys) {
            try {
                // Matches only `"key":"` with no spaces, so only string values and only the first
                // occurrence of each key are masked.
                val target = "\"$key\":\""
                val startIndex = builder.indexOf(target)
                if (startIndex < 0) {
                    continue
                }
                val targetValueStartIndex = startIndex + target.length
                // The value ends at the next double quote, e.g. "13800001111" (11 chars) becomes
                // "*****001111".
                val nextAppears = builder.indexOf("\"", targetValueStartIndex)
                // indexOf returns -1 when no closing quote exists, so the key is skipped.
                if (nextAppears > 0) {
                    val value = builder.substring(targetValueStartIndex, nextAppears)
                    builder = StringBuilder(
                        builder.replaceRange(
                            targetValueStartIndex,
                            nextAppears,
                            maskFrontHalf(value)
                        )
                    )
                }
            } catch (e: Throwable) {
                // The failure is logged and the loop goes on with the next key, keeping earlier
                // replacements.
                AppLog.logInfoRaw("Mask word exception = ${e.message ?: e.toString()}")
            }
        }
        return builder.toString()
    }

    /**
     * 屏蔽敏感字段
     */
    fun maskSensitiveWords2(reqData: String, keys: List<String>): String {
        if (reqData.isEmpty() || keys.isEmpty()) return reqData
        var builder = StringBuilder(reqData)
        for (key in keys) {
            try {
                // Same matching on backslash-escaped quotes, i.e. \"key\":\".
                val target = "\\\"$key\\\":\\\""
                val startIndex = builder.indexOf(target)
                if (startIndex < 0) {
                    continue
                }
                val targetValueStartIndex = startIndex + target.length
                val nextAppears = builder.indexOf("\\\"", targetValueStartIndex)
                if (nextAppears > 0) {
                    val value = builder.substring(targetValueStartIndex, nextAppears)
                    builder = StringBuilder(
                        builder.replaceRange(
                            targetValueStartIndex,
                            nextAppears,
                            maskFrontHalf(value)
                        )
                    )
                }
            } catch (e: Throwable) {
                AppLog.logInfoRaw("Mask2 word exception = ${e.message ?: e.toString()}")
            }
        }
        return builder.toString()
    }
}
