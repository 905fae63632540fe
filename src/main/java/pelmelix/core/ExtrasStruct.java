/*
 * Jce record with an optional string-to-string map under tag 0 and an optional int count under tag
 * 1.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ExtrasStruct extends JceStruct {
    /**
     * A map with one empty-string entry, used only to tell the reader the key and value types for
     * tag 0.
     */
    static Map extrasTemplate = null;
    public int count;
    public Map extras;

    static {
        extrasTemplate = new HashMap();
        extrasTemplate.put("", "");
    }

    public ExtrasStruct() {
        this.extras = null;
        this.count = 0;
    }

    public JceStruct newInit() {
        return new ExtrasStruct();
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.extras = (Map) jceInputStream.read(extrasTemplate, 0, false);
        // The current count is passed as the default, so it stays 0 when tag 1 is absent.
        this.count = jceInputStream.read(this.count, 1, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.extras != null) {
            jceOutputStream.write(this.extras, 0);
        }
        // A zero count is not written; reading it back yields the default 0, so the round trip
        // still holds.
        if (this.count != 0) {
            jceOutputStream.write(this.count, 1);
        }
    }
}
