/*
 * Serializable session record with a required GuiInfo header at tag 0, a required name at tag 1
 * and optional token and extra strings at tags 2 and 3. The static template instance is used to
 * decode the header. The strings default to "", so writeTo writes tags 2 and 3 unless they were
 * set to null.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SessionInfo extends JceStruct {
    static GuiInfo template;
    public GuiInfo header;
    public String name;
    public String token;
    public String extra;

    static {
        SessionInfo.template = new GuiInfo();
    }

    public SessionInfo() {
        super();
        this.header = null;
        this.name = "";
        this.token = "";
        this.extra = "";
    }

    @Override
    public JceStruct newInit() {
        return new SessionInfo();
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.header = (GuiInfo)jceInputStream.read(SessionInfo.template, 0, true);
        this.name = jceInputStream.readString(1, true);
        this.token = jceInputStream.readString(2, false);
        this.extra = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.header, 0);
        jceOutputStream.write(this.name, 1);
        if (this.token != null) {
            jceOutputStream.write(this.token, 2);
        }
        if (this.extra != null) {
            jceOutputStream.write(this.extra, 3);
        }
    }
}
