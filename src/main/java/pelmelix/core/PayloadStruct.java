/*
 * Jce record carrying a result code, an optional byte payload, an error message and a delay in
 * seconds under tags 0 to 3, all optional when read.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PayloadStruct extends JceStruct {
    /**
     * A one-byte sample that only tells the reader that tag 1 is a byte array.
     */
    static byte[] payloadTemplate = null;
    public int code;
    public int delayInSeconds;
    public String errorMessage;
    public byte[] payloadData;

    static {
        payloadTemplate = new byte[1];
        payloadTemplate[0] = (byte) 0;
    }

    public PayloadStruct() {
        this.code = 0;
        this.payloadData = null;
        this.errorMessage = "";
        this.delayInSeconds = 0;
    }

    public JceStruct newInit() {
        return new PayloadStruct();
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.code = jceInputStream.read(this.code, 0, false);
        this.payloadData = jceInputStream.read(payloadTemplate, 1, false);
        // Unlike the int reads, the message read takes no current value as its default.
        this.errorMessage = jceInputStream.readString(2, false);
        this.delayInSeconds = jceInputStream.read(this.delayInSeconds, 3, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Zero ints and a null payload or message are left out of the output. The constructor's
        // empty errorMessage is not null, so a fresh struct still writes tag 2.
        if (this.code != 0) {
            jceOutputStream.write(this.code, 0);
        }
        if (this.payloadData != null) {
            jceOutputStream.write(this.payloadData, 1);
        }
        if (this.errorMessage != null) {
            jceOutputStream.write(this.errorMessage, 2);
        }
        if (this.delayInSeconds != 0) {
            jceOutputStream.write(this.delayInSeconds, 3);
        }
    }
}
