/*
 * Stands in for HMS GRS's GrsApp (com.huawei.hms.framework.network.grs), which no registry serves:
 * a small working replacement written from its callers. The app carries no brand folder and no
 * named route config, so asset paths start at the assets root; the issue country is the one of
 * the device's locale.
 */
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand folder of the route files followed by separator; "" as the app has none. */
    public String getBrand(String separator) {
        return "";
    }

    /** The name of the app's own route config file; "" (the default file) as none is named. */
    public String getAppConfigName() {
        return "";
    }

    public String getIssueCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().toUpperCase(Locale.ROOT);
    }
}
