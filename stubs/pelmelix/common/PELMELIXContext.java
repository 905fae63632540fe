/*
 * Stands in for the scanning SDK's context holder (pelmelix.common.PELMELIXContext), which no
 * registry serves: a plain stand-in. The SDK is never initialised with a context by the app, so
 * the stand-in hands out the running application (the platform's current application).
 */
package pelmelix.common;

import android.content.Context;

public final class PELMELIXContext {
    private PELMELIXContext() {
    }

    public static Context getApplicaionContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
