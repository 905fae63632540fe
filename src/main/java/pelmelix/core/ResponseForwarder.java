/*
 * onFinish packs the error code, return code, response and stored callback into a ResponseResult
 * and sends it as message 9 to the runner's handler, so the result is handled on that handler's
 * thread.
 */
package pelmelix.core;

import android.os.Message;

import com.qq.taf.jce.JceStruct;

public final class ResponseForwarder implements ResponseListener {
	public final RequestQueue.Callback callback;
	public final RequestRunner dispatcher;

	public ResponseForwarder(RequestRunner requestRunner, RequestQueue.Callback requestCallback) {
		dispatcher = requestRunner;
		callback = requestCallback;
	}

	@Override
	public final void onFinish(int seqNo, int cmdId, int errorCode, int retCode, JceStruct response) {
		ResponseResult result = new ResponseResult();
		result.errorCode = errorCode;
		result.retCode = retCode;
		result.response = response;
		result.callback = callback;
		Message.obtain(RequestRunner.getHandler(dispatcher), 9, result).sendToTarget();
	}
}
