/*
 * Stands in for the scanning SDK's cloud-request callback that the shrinker renamed
 * (pelmelix.core.l6_2), which no registry serves: the callback of a request to the SDK's cloud, with
 * its sequence number, command, network and server result codes and the answer.
 */
package pelmelix.core;

import com.qq.taf.jce.JceStruct;

public interface l6_2 {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp);
}
