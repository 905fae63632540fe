/*
 * Heartbeat trigger. It returns early while the manager is marked running and the interval check
 * with argument 3 has not passed. Otherwise it marks the manager running and stamps the send time
 * before issuing the request.
 */
package pelmelix.core;

public final class SyncTask extends CountedTask {
    public final MainHandler owner;

    public SyncTask(final MainHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final MainHandler owner = this.owner;
        if (SharkNetworkManager.isRunning(owner.manager) && !TimeUtil.isIntervalPassed(System.currentTimeMillis(), SharkNetworkManager.getLastSendTime(owner.manager), 3)) {
            return;
        }
        SharkNetworkManager.setRunning(owner.manager, true);
        SharkNetworkManager.setLastSendTime(owner.manager, System.currentTimeMillis());
        SharkNetworkManager.getHeartbeatManager(owner.manager).request(new HeartbeatCallback(this));
    }
}
