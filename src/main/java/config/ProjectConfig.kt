package config

/**
 * Build-wide display settings read by the category screens.
 */
object ProjectConfig {
    /** Category list style; style 2 shows larger app icons in landscape. */
    @JvmField
    var INT_CATEGORY_UI_STYLE = 2
}
