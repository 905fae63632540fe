/*
 * Jce record that holds one optional list of ItemStruct entries under tag 0.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DefaultListStruct extends JceStruct {
    /**
     * A one-element sample list whose ItemStruct tells the reader which element type to decode for
     * tag 0.
     */
    static ArrayList itemsTemplate;
    public ArrayList items;

    static {
        itemsTemplate = new ArrayList();
        itemsTemplate.add(new ItemStruct());
    }

    public DefaultListStruct() {
        this.items = null;
    }

    public JceStruct newInit() {
        return new DefaultListStruct();
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // The read is optional, so a stream without tag 0 does not fail.
        this.items = (ArrayList) jceInputStream.read(itemsTemplate, 0, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // A null list is skipped, so a fresh struct serialises to nothing.
        if (this.items != null) {
            jceOutputStream.write(this.items, 0);
        }
    }
}
