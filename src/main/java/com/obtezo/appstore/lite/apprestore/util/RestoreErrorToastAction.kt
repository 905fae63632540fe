/*
 * Shows a long, centred toast for a failed restore install, choosing the message from the error's
 * code. Variant 0 covers codes 11, 13, 14, 15 and 17, any other variant covers only code 16, and
 * any other code shows nothing.
 */
package com.obtezo.appstore.lite.apprestore.util

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

class RestoreErrorToastAction(private val status: RestoreStatus, private val variant: Int) :
    () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // errorInfo must be set before invoke is called; a null throws instead of showing
                // a toast.
                status.errorInfo!!.run {
                    // There is no message for 12 or 16 in this branch, so those codes pass
                    // silently.
                    when (code) {
                        11 -> CommonUtils.showLongCenterToastById(R.string.clone_install_failed_info_1)
                        13 -> CommonUtils.showLongCenterToastById(R.string.clone_install_failed_info_2)
                        14 -> CommonUtils.showLongCenterToastById(R.string.clone_install_failed_info_3)
                        15 -> CommonUtils.showLongCenterToastById(R.string.clone_install_failed_info_4)
                        17 -> CommonUtils.showLongCenterToastById(R.string.clone_install_failed_info_6)
                    }
                }
            }

            else -> {
                status.errorInfo!!.run {
                    when (code) {
                        16 -> {
                            CommonUtils.showLongCenterToastById(R.string.clone_install_failed_info_5)
                        }
                    }
                }
            }
        }
    }
}
