package kotlinx.coroutines.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own device block of a file-transfer event report; the shrinker placed it in this
 * package (kotlinx has no class of this name). b is the device id that the report also sends as
 * its udid header.
 */
public final class t {
    public String b;

    /** The block as it goes into the report's "base" field. */
    public JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("udid", b);
        return json;
    }
}
