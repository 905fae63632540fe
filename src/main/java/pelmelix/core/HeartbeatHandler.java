/*
 * Handles message 10 on the given looper: it extends the owner's connection keeper, resets its
 * heartbeat with arg1, and records the current time as the last heartbeat.
 */
package pelmelix.core;

import android.os.Looper;
import android.os.Message;

public final class HeartbeatHandler extends NamedHandler {
    public final NetworkWatchdog owner;

    public HeartbeatHandler(NetworkWatchdog networkWatchdog, Looper looper) {
        super(looper, "extendConnectAndResetHeartBeat");
        this.owner = networkWatchdog;
    }

    @Override
    public final void onMessage(Message message) {
        // Any other message code is ignored.
        if (message.what == 10) {
            int i = message.arg1;
            NetworkWatchdog.getConnectionKeeper(this.owner).extend();
            NetworkWatchdog.getHeartbeat(this.owner).reset(i);
            // The time is taken after the extend and the reset, so it marks when both have
            // finished.
            NetworkWatchdog.setLastHeartbeatTime(this.owner, System.currentTimeMillis());
        }
    }
}
