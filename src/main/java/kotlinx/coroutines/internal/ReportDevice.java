/*
 * Holds the device part of a file-transfer event report and writes it as a one-key JSON object.
 */
package kotlinx.coroutines.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own device block of a file-transfer event report; the shrinker placed it in this
 * package (kotlinx has no class of this name). udid is the device id that the report also sends as
 * its udid header.
 */
public final class ReportDevice {
    /**
     * Public and set directly by the report's builder. While it is null, toJson gives an empty
     * object, because org.json drops a key whose value is null.
     */
    public String udid;

    /** The block as it goes into the report's "base" field. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("udid", udid);
        return json;
    }
}
