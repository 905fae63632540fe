package app.selfupdate

/**
 * 自升级检查结果
 */
data class SelfUpdateCheckResult(
        val selfUpdateType: Int,
        val eventFromSets: Set<String?>?
)
