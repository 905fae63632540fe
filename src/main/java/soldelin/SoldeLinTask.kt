/*
 * A Runnable whose kind selects one of two screen actions.
 */
package soldelin

import com.obtezo.appstore.lite.soldelin.SoldeLinActivity

/**
 * Work that AppActionHub posts to the cleaning screen; [kind] says which:
 * 0 redraws the button for the screen's state once a clean has finished, 1 scans again (posted
 * 2500 ms later, so the list shows what is left), 2 starts the scan.
 */
class SoldeLinTask(private val activity: SoldeLinActivity, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Every kind other than 0 runs autoScan, so kinds 1 and 2 share one path.
            0 -> activity.changeButton()
            else -> activity.autoScan()
        }
    }
}
