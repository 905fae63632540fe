/*
 * Handles the outcome of a send. Code 0 is reported to the connection monitor as success if one is
 * set. The send state is then reported as 52 with the result code, and the payload is passed to
 * the result listener.
 */
package pelmelix.core;

public final class ResultCallback2 implements RequestSender.Callback {
	public final ResultHandler owner;
	public final NetConfig.SharkSend request;

	public ResultCallback2(ResultHandler handler, NetConfig.SharkSend r) {
		this.owner = handler;
		this.request = r;
	}

	@Override
	public final void onResult(int resultCode, byte[] payload) {
		if ((resultCode == 0) && (ResultHandler.getConnectionMonitor(this.owner) != null)) {
			ResultHandler.getConnectionMonitor(this.owner).onSuccess();
		}

		NetConfig ctx = ResultHandler.getNetConfig(this.owner);
		NetConfig.SharkSend request = this.request;

		ctx.reportSendState(request, 52, resultCode, 0);
		ResultHandler.getResultListener(this.owner).onResult(false, resultCode, payload, request);
	}
}
