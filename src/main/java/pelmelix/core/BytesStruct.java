/*
 * Jce record that pairs a required int return code under tag 0 with an optional byte buffer under
 * tag 1.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BytesStruct extends JceStruct {
    /**
     * A one-byte sample that only tells the stream reader to decode tag 1 as a byte array.
     */
    static byte[] bufferTemplate = null;
    public byte[] buffer;
    public int retCode;

    static {
        bufferTemplate = new byte[1];
        bufferTemplate[0] = (byte) 0;
    }

    public BytesStruct() {
        this.retCode = 0;
        this.buffer = null;
    }

    public JceStruct newInit() {
        return new BytesStruct();
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as required, while tag 1 is optional.
        this.retCode = jceInputStream.read(this.retCode, 0, true);
        this.buffer = jceInputStream.read(bufferTemplate, 1, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retCode, 0);
        // A null buffer is left out of the output rather than written empty.
        if (this.buffer != null) {
            jceOutputStream.write(this.buffer, 1);
        }
    }
}
