/*
 * Three mutable text fields, each null until it is set.
 */
package restore

/**
 * The three status lines of a restore, filled by index (0, 1, 2) through AccountManager.onError.
 */
class RestoreInfo {
    @JvmField
    var firstText: String? = null

    @JvmField
    var secondText: String? = null

    @JvmField
    var thirdText: String? = null
}
