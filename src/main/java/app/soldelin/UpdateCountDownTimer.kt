/*
 * Counts down with a one-second tick that does nothing. At the end it clears the screen's
 * isScanning flag and calls getSpData(false) on it.
 */
package app.soldelin

import android.os.CountDownTimer
import com.obtezo.appstore.lite.virusscan.VirusScanActivity

/**
 * The risk scan screen's wait for the scan's results: when it runs out, the scan counts as done
 * and the screen loads the results.
 */
class UpdateCountDownTimer(millisInFuture: Long, private val activity: VirusScanActivity) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.isScanning = false
        activity.getSpData(false)
    }
}
