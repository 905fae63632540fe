/*
 * A screen implements these callbacks to follow a junk clean; only the path callback carries data.
 */
package cleaner

/**
 * What a junk clean tells its screen: start, each cleaned path, the end, or a failure.
 */
interface CleanProgressListener {
    fun onCleanStarted()

    fun onCleanPathChanged(aCleanPath: String)

    fun onCleanFinished()

    fun onCleanFailed()
}
