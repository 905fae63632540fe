package app.search.item

import app.exposure.ExposureTimer

/** The "search the web" row of the results; [name] is what the browser searches for. */
class BrowserItemData(val name: String) : ExposureTimer()
