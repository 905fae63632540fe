package cleaner

/**
 * Progress of a junk clean, as the clean screen shows it.
 */
interface CleanProgressListener {
    fun onCleanStarted()

    fun onCleanPathChanged(aCleanPath: String)

    fun onCleanFinished()

    fun onCleanFailed()
}
