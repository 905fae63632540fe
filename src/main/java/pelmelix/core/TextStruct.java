/*
 * A Jce struct with three strings at tags 0, 1 and 2, each read as optional.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

final public class TextStruct extends JceStruct {
    
    public String name = "";
    
    public String description = "";
    
    public String tag = "";
    
    public void readFrom(JceInputStream stream) {
        this.name = stream.readString(0, false);
        this.description = stream.readString(1, false);
        this.tag = stream.readString(2, false);
    }
    
    /**
     * Null fields are skipped, so their tags are absent; the defaults are empty strings, so a
     * fresh struct writes all three tags.
     */
    public void writeTo(JceOutputStream stream) {
        String value = this.name;
        if(value != null) {
            stream.write(value, 0);
        }
        value = this.description;
        if(value != null) {
            stream.write(value, 1);
        }
        value = this.tag;
        if(value != null) {
            stream.write(value, 2);
        }
    }
}
