/*
 * Reports the outcome of a request sent as command 999 for a NetworkManager and, after a failure,
 * schedules at most one retry.
 */
package pelmelix.core;

public final class HeartbeatTask extends RequestCallback {
	public final byte command;
	public int retryCount;
	public final NetworkManager owner;
	public final String label;

	public HeartbeatTask(NetworkManager networkManager, int subCmd, int retryCount, String label, byte command) {
		super(999, subCmd);
		this.owner = networkManager;
		this.retryCount = retryCount;
		this.label = label;
		this.command = command;
	}

	@Override
	public final void onSuccess() {
		NetworkManager nm = owner;
		NetworkManager.getSession(nm).core.getReporter().reportWithDetail("TcpNetworkManager", 999, subCmd, 62, 0, "5/1");
		NetworkManager.getSession(nm).core.getReporter().finishRequest(subCmd);
		NetworkManager.getSession(nm).core.getReporter().finishCommand(command);
	}

	@Override
	public final void onFailure(int errcode, int retry_code) {
		boolean shouldRetry = false;
		NetworkManager nm = owner;
		// A failure once retryCount is 1 or more marks the manager failed and resets its state to
		// 0.
		if (retryCount >= 1) {
			NetworkManager.setFailed(nm, true);
			NetworkManager.setState(nm, (byte) 0);
		}
		// A retry needs a first attempt, a retryable error, a fail count under 5 and a non-empty
		// queue; e.g. a first failure with fail count 2 and 3 queued items is retried.
		if (retryCount < 1 && NetUtils.isRetryable(errcode)) {
			if (NetworkManager.getFailCount(nm) < 5 && NetworkManager.getQueue(nm).count() > 0) {
				shouldRetry = true;
			}
		}

		NetworkManager.getSession(nm).core.getReporter().report("TcpNetworkManager", 999, subCmd, 62, errcode);
		// The flag is true only when no retry follows.
		NetworkManager.getSession(nm).core.getReporter().endRequest(subCmd, !shouldRetry);
		NetworkManager.getSession(nm).core.getReporter().finishCommand(command);

		if (shouldRetry) {
			String ident = "hb_retry:" + label + ":" + errcode;
			// retryCount is raised on this object before it is passed on, and the retry is
			// scheduled 2000 ms later.
			retryCount++;
			NetworkManager.schedule(owner, 8, ident, retryCount, 2000L, true);
		}
	}
}
