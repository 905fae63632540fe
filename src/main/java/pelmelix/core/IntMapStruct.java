/*
 * A JCE-serialized struct that holds a map under tag 0 and an int flag under tag 1. It is filled
 * and written through the JceStruct readFrom and writeTo hooks.
 */
package pelmelix.core;

import java.util.HashMap;

public final class IntMapStruct extends com.qq.taf.jce.JceStruct {
    /**
     * Template map passed to JceInputStream.read so the stream knows the map's key type (Integer)
     * and value type (ValueStruct); a single sample entry is enough for that.
     */
    static java.util.Map valueTemplates;
    public java.util.Map entries;
    public int flag;

    static
    {
        IntMapStruct.valueTemplates = new HashMap();
        IntMapStruct.valueTemplates.put(Integer.valueOf(0), new ValueStruct());
    }

    public IntMapStruct()
    {
        this.entries = null;
        this.flag = 0;
        return;
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceinputstream)
    {
        // Tag 0 is read as required, so a missing map fails the read; tag 1 is optional, and the
        // current flag value is passed as the fallback.
        this.entries = ((java.util.Map) jceinputstream.read(IntMapStruct.valueTemplates, 0, true));
        this.flag = jceinputstream.read(this.flag, 1, false);
        return;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(this.entries, 0);
        // The flag is written only when non-zero, which matches reading tag 1 as optional.
        if (this.flag != 0) {
            jceoutputstream.write(this.flag, 1);
        }
        return;
    }
}
