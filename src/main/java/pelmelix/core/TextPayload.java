/*
 * Serializable wrapper for a single string, stored as required tag 0. It defaults to "", and
 * newInit returns a fresh empty instance.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextPayload extends JceStruct {
    public String value;

    public TextPayload() {
        super();
        this.value = "";
    }

    @Override
    public JceStruct newInit() {
        return new TextPayload();
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.value = jceInputStream.readString(0, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.value, 0);
    }
}
