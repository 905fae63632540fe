/*
 * Recursively deletes the file or folder named by each non-empty String value in the
 * "sp_name_hw_pms" preferences. It skips values of other types and leaves every entry in place.
 */
package app.quadatix

import android.text.TextUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import java.io.File

class DeleteStoredApkFiles {
    fun invoke() {
        val all = PrefsHelper.getInstance("sp_name_hw_pms").preferences.all
        for ((_, value) in all) {
            if (value is String) {
                if (TextUtils.isEmpty(value)) continue
                CommonUtils.deleteRecursively(File(value))
            }
        }
    }
}
