/*
 * JCE struct with a required int code at tag 0, an optional map at tag 1 and an optional string
 * list at tag 2. The template entries only fix the types: Integer keys to String values, and
 * String elements. writeTo always writes the code, and the map and list only when they are
 * non-null.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MapListStruct extends JceStruct {
    static Map templateMap = new HashMap();
    static ArrayList templateList;
    public int code = 0;
    public Map properties = null;
    public ArrayList tags = null;

    static {
        templateMap.put(0, "");
        templateList = new ArrayList();
        templateList.add("");
    }

    @Override
    public void readFrom(JceInputStream is) {
        code = is.read(code, 0, true);
        properties = (Map) is.read(templateMap, 1, false);
        tags = (ArrayList) is.read(templateList, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(code, 0);
        if (properties != null) {
            os.write(properties, 1);
        }
        if (tags != null) {
            os.write(tags, 2);
        }
    }
}
