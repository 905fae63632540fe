/*
 * Handler that runs on the given Looper. For message code 1 it passes the SharkRequest in obj to
 * SharkNetworkManager.invokeTimeoutCallback; other codes are ignored.
 */
package pelmelix.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler2 extends Handler {
    public final SharkNetworkManager networkManager;

    public MessageHandler2(SharkNetworkManager networkManager, Looper looper) {
        super(looper);

        this.networkManager = networkManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            // Senders must put a SharkRequest in obj for code 1, or this cast throws.
            SharkNetworkManager.SharkRequest request = (SharkNetworkManager.SharkRequest) message.obj;
            SharkNetworkManager.invokeTimeoutCallback(networkManager, request);
        }
    }
}
