/*
 * A Jce struct carrying one list of ItemStruct values at tag 0.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

final public class ItemListStruct2 extends JceStruct {
    
    /**
     * Prototype list holding one ItemStruct; the Jce reader uses its element as the type for each
     * decoded item.
     */
    static ArrayList itemTemplate;
    
    static {
        itemTemplate = new ArrayList();
        ItemStruct item = new ItemStruct();
        itemTemplate.add(item);
    }
    
    public ArrayList items = null;
    
    public JceStruct newInit() {
        return new ItemListStruct2();
    }
    
    public void readFrom(JceInputStream stream) {
        this.items = (ArrayList)stream.read(itemTemplate, 0, false);
    }
    
    public void writeTo(JceOutputStream stream) {
        // A null list is skipped, so tag 0 is omitted; readFrom marks tag 0 as not required.
        if(this.items != null) {
            stream.write(this.items, 0);
        }
    }
}
