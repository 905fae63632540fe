package search.jumplink

import app.dialog.event.DialogEvent
import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * The answer of the jump-link dialog for an app: kind 0 continue (download it), 1 cancel.
 * hintDisabled is the "don't ask again" box.
 */
class InstallDialogEvent(val kind: Int, val appInfo: AppInfoBto, val hintDisabled: Boolean) : DialogEvent(kind)
