/*
 * Lets subclasses handle Handler messages by implementing onMessage, which runs on the looper
 * passed to the constructor.
 */
package pelmelix.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MessageHandler extends Handler {
    public abstract void onMessage(Message message);

    public MessageHandler(Looper looper, String name) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        onMessage(message);
    }
}
