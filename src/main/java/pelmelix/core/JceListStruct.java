/*
 * JCE struct holding an optional list at tag 0. The one-element template tells the reader to
 * decode each element as a WrappedItem, and writeTo leaves out a null list.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * JceStruct implementation containing a list of items.
 */
public final class JceListStruct extends JceStruct {
    static ArrayList templateList = new ArrayList();
    public ArrayList items = null;

    static {
        templateList.add(new WrappedItem());
    }

    @Override
    public JceStruct newInit() {
        return new JceListStruct();
    }

    @Override
    public void readFrom(JceInputStream is) {
        items = (ArrayList) is.read(templateList, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (items != null) {
            os.write(items, 0);
        }
    }
}
