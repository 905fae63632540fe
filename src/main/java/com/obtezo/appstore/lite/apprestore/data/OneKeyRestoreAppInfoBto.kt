package com.obtezo.appstore.lite.apprestore.data

import com.obtezo.appstore.lite.network.data.AppInfoBto

/**
 * A ticked row of the one-key restore list: its position in the list and its app.
 */
class OneKeyRestoreAppInfoBto(var position: Int, var appInfo: AppInfoBto?)
