/*
 * JCE struct with two optional long times at tags 0 and 1 and an optional LongItem list at tag 2.
 * writeTo skips a time of 0, so a zero time is not sent and reads back as the field's initial 0; a
 * null list is not written either.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TimedItemsStruct extends JceStruct {
    static ArrayList templateList = new ArrayList();
    public long startTime = 0;
    public long endTime = 0;
    public ArrayList entries = null;

    static {
        templateList.add(new LongItem());
    }

    @Override
    public JceStruct newInit() {
        return new TimedItemsStruct();
    }

    @Override
    public void readFrom(JceInputStream is) {
        startTime = is.read(startTime, 0, false);
        endTime = is.read(endTime, 1, false);
        entries = (ArrayList) is.read(templateList, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (startTime != 0L) {
            os.write(startTime, 0);
        }
        if (endTime != 0L) {
            os.write(endTime, 1);
        }
        if (entries != null) {
            os.write(entries, 2);
        }
    }
}
