package search.jumplink

import app.dialog.event.DialogEvent

/**
 * The answer of the jump-link dialog for a web page: kind 0 continue (open [url] in
 * [browserPkg]), 1 cancel. hintDisabled is the "don't ask again" box.
 */
class BrowserJumpEvent(val browserPkg: String?, val url: String?, val hintDisabled: Boolean, val kind: Int) : DialogEvent(kind)
