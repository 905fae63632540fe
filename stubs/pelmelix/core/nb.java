/*
 * Stands in for the number-marker answer of the scanning SDK's cloud (pelmelix.core.nb, renamed by
 * the shrinker), which no registry serves: part of the plain stand-in of the number marker (see
 * pelmelix.common.module.numbermarker). It holds the answer's entries under tag 0.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class nb extends JceStruct {
    public ArrayList<sd> a;

    @Override
    public void writeTo(JceOutputStream out) {
        if (a != null) {
            out.write(a, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        ArrayList<sd> template = new ArrayList<>();
        template.add(new sd());
        a = in.read(template, 0, false);
    }
}
