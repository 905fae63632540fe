/*
 * Stands in for the scanning SDK's number-marker result (pelmelix.common.module.numbermarker), which
 * no registry serves: a plain stand-in. It keeps the cloud entry it is made from.
 */
package pelmelix.common.module.numbermarker;

import pelmelix.core.sd;

public class NumQueryRet {
    public sd entry;

    public void a(sd entry) {
        this.entry = entry;
    }
}
