/*
 * Jce record of three optional ints under tags 0, 1 and 2.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntTripleStruct extends JceStruct {
    public int first;
    public int second;
    public int third;

    public IntTripleStruct() {
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Each field's current value is the default when its tag is absent, so missing tags keep
        // the constructor's zeros.
        this.first = jceInputStream.read(this.first, 0, false);
        this.second = jceInputStream.read(this.second, 1, false);
        this.third = jceInputStream.read(this.third, 2, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Zero fields are omitted, and reading defaults them to zero; for example, (5, 0, 7) is
        // written as tags 0 and 2 only and still reads back as (5, 0, 7).
        if (this.first != 0) {
            jceOutputStream.write(this.first, 0);
        }
        if (this.second != 0) {
            jceOutputStream.write(this.second, 1);
        }
        if (this.third != 0) {
            jceOutputStream.write(this.third, 2);
        }
    }
}
