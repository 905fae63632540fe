/*
 * Stands in for HMS GRS's GrsClient (com.huawei.hms.framework.network.grs), which no registry
 * serves: a small working replacement written from its callers. Instead of asking the GRS server,
 * it reads the addresses of each service from the app's own settings, the asset
 * grs_app_global_route_config.json:
 *   {"services": {"<service name>": {"<address key>": "<url>", ...}, ...}}
 */
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import com.huawei.hms.framework.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GrsClient {
    static final String CONFIG_ASSET = "grs_app_global_route_config.json";

    private final Context context;
    private final GrsBaseInfo baseInfo;

    /** Throws NullPointerException without a context, as its callers expect. */
    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseInfo = baseInfo;
    }

    /** The addresses of the service by key; empty when the settings name none. */
    public Map<String, String> synGetGrsUrls(String serviceName) {
        Map<String, String> urls = new HashMap<>();
        try (InputStream in = context.getAssets().open(GrsApp.getInstance().getBrand("/") + CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject services = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                    .optJSONObject("services");
            JSONObject service = services == null ? null : services.optJSONObject(serviceName);
            if (service != null) {
                for (Iterator<String> keys = service.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    urls.put(key, service.getString(key));
                }
            }
        } catch (IOException | JSONException e) {
            Logger.w("GrsClient", "no addresses for " + serviceName + " of app " + baseInfo.getAppName(), e);
        }
        return urls;
    }
}
