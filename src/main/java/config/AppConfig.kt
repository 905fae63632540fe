package config

/**
 * Fixed settings of this store build.
 */
object AppConfig {
    /**
     * Apps the uninstall list never offers: the account service and the store's companion apps,
     * which the store installs itself.
     */
    @JvmField
    val DEFAULT_APPS: Set<String> = setOf(
        "com.huawei.hwid",
        "com.obtezo.scan",
        "com.obtezo.browser",
        "com.obtezo.appstore.transfer",
    )
}
