/*
 * Stands in for the scanning SDK's number-marker query callback (pelmelix.common.module.numbermarker),
 * which no registry serves: part of the plain stand-in of the number marker.
 */
package pelmelix.common.module.numbermarker;

import java.util.List;

public interface INumQueryRetListener {
    void onResult(int retCode, List<NumQueryRet> results);
}
