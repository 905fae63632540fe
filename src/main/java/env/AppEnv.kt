package env

/**
 * State of the running process that the reports need.
 */
object AppEnv {
    /**
     * True until the main screen's first update check of this process has been reported; a main
     * screen made again in the same process is no cold restart.
     */
    @JvmField
    var isColdRestart = true
}
