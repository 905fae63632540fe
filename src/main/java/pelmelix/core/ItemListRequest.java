/*
 * JCE struct with a required AppItem list at tag 0 and three optional ints at tags 1 to 3.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ItemListRequest extends JceStruct {
    public ArrayList<AppItem> items = null;
    public int mode = 0;
    public int flags = 0;
    public int version = 0;

    public ItemListRequest() {
    }

    static ArrayList<AppItem> prototypeItems = null;

    static {
        prototypeItems = new ArrayList();

        // Prototype element that tells the JCE reader the list's item type.
        AppItem application = new AppItem();
        prototypeItems.add(application);
    }

    @Override
    public JceStruct newInit() {
        return new ItemListRequest();
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A stream without tag 0 fails because the list is required. The optional ints fall back
        // to their current values when their tags are absent.
        this.items = (ArrayList<AppItem>) is.read(prototypeItems, 0, true);
        this.mode = is.read(this.mode, 1, false);
        this.flags = is.read(this.flags, 2, false);
        this.version = is.read(this.version, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Items are always written. Each int is written only when nonzero, which matches the 0
        // default that readFrom falls back to.
        jceOutputStream.write(this.items, 0);
        int n = this.mode;
        if (n != 0) {
            jceOutputStream.write(n, 1);
        }
        final int n2 = this.flags;
        if (n2 != 0) {
            jceOutputStream.write(n2, 2);
        }
        final int n3 = this.version;
        if (n3 != 0) {
            jceOutputStream.write(n3, 3);
        }
    }
}
