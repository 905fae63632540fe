/*
 * Stands in for the number-marker answer's entry of the scanning SDK's cloud (pelmelix.core.sd,
 * renamed by the shrinker), which no registry serves: part of the plain stand-in of the number
 * marker (see pelmelix.common.module.numbermarker). The stand-in's cloud answers nothing, so the
 * entry carries no fields.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class sd extends JceStruct {
    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
