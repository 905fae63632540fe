package app.selfupdate

import com.obtezo.appstore.lite.network.source.Injection

// The event that triggered the check is sent as a numeric type code.
suspend fun checkSelfUpdateCoroutine(eventType: String) =
    Injection.provideRepository().checkSelfUpdate(SelfReq(
        when (eventType) {
            "setting.user" -> 1
            "setting.in" -> 2
            "splash.resume" -> 3
            "splash.oncreate" -> 4
            else -> 0
        }
    ))
