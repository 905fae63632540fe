/*
 * Stands in for the scanning SDK's number-mark report callback (pelmelix.common.module.numbermarker),
 * which no registry serves: part of the plain stand-in of the number marker.
 */
package pelmelix.common.module.numbermarker;

import com.qq.taf.jce.JceStruct;

public interface OnNumMarkReportFinish {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp);
}
