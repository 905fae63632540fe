/*
 * Parcelable creator that rebuilds MessageChannel.Packet objects through Packet.fromParcel and
 * makes typed arrays for them.
 */
package pelmelix.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return MessageChannel.Packet.fromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MessageChannel.Packet[size];
    }
}
