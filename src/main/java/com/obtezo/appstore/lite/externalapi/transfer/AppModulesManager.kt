/*
 * Holds one shared instance, built lazily on first use, whose atLaunch clears a stored session
 * time.
 */
package com.obtezo.appstore.lite.externalapi.transfer

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

/**
 * What an entry screen starts once the user has agreed: a new launch starts a new usage session,
 * so the last session record time is reset (as MainActivity does on a fresh start).
 */
class AppModulesManager private constructor() {

    fun atLaunch() {
        // Writing 0 leaves no recorded time for the session, so the next record starts from
        // nothing.
        PrefsHelper.getInstance("sp_name_session").putLong("key_session_last_record_time", 0L, false)
    }

    companion object {
        @JvmStatic
        val instance: AppModulesManager by lazy { AppModulesManager() }
    }
}
