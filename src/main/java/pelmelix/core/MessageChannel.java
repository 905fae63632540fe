/*
 * Declares a channel that registers result handlers by operation number and sends packets, along
 * with the Packet type that can be written to and rebuilt from a Parcel. A Packet holds start and
 * end times, an optional integer pair and an optional MessagePayload. writeToParcel and
 * readFromParcel must keep the same order: two longs, a length, the Jce-encoded payload bytes when
 * non-empty, then a presence byte followed by the pair.
 */
package pelmelix.core;

import android.os.Parcel;
import android.os.Parcelable;

public interface MessageChannel {
    
    void setHandler(int op, ResultHandler handler);
    
    void sendMessage(Packet packet, int first, int second);
    
    abstract public class ResultHandler {
        public int priority;
        
        public ResultHandler() {
            super();
            priority = 0;
        }
        
        public abstract void onResult(Packet packet);

    }
    
    public class IntPair {
        public int first;
        public int second;

        public IntPair(int fst, int snd) {
            super();
            first = fst;
            second = snd;
        }
    }
    
    public class Packet implements Parcelable {
        public long startTime;
        public long endTime;
        public IntPair range;
        public MessagePayload payload;
        
        public Packet(long beginTime, long endTime, MessagePayload payload) {
            super();
            this.startTime = beginTime;
            this.endTime = endTime;
            this.payload = payload;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        /**
         * Null or empty bytes decode to a null payload; encodePayload turns a null payload into an
         * empty array, so null survives a round trip.
         */
        private static MessagePayload decodePayload(byte[] request) {
            if(request == null || request.length == 0) {
                return null;
            }
            return (MessagePayload)JceSerializer.decode(
                request, new MessagePayload(), false
            );
        }
        
        private static byte[] encodePayload(MessagePayload request) {
            byte[] empty = new byte[0];
            if(request == null) {
                return empty;
            }
            return JceSerializer.encode(request);
        }
        
        private static Packet readFromParcel(Parcel parcel) {
            long startTime = parcel.readLong();
            long endTime = parcel.readLong();
            int bodySize = parcel.readInt();
            byte[] body = null;
            if(bodySize > 0) {
                body = new byte[bodySize];
                parcel.readByteArray(body);
            }
            Packet packet = new Packet(startTime, endTime, decodePayload(body));
            // Only a presence byte of 1 reads the pair; any other value leaves range null.
            if(parcel.readByte() == 1) {
                packet.range = new IntPair(parcel.readInt(), parcel.readInt());
            }
            return packet;
        }
        
        public static Packet fromParcel(Parcel parcel) {
            return Packet.readFromParcel(parcel);
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            byte[] data = Packet.encodePayload(this.payload);
            // The length is always written, even when it is 0, so the reader knows whether payload
            // bytes follow.
            dest.writeInt(data.length);
            if(data.length > 0) {
                dest.writeByteArray(data);
            }
            if(this.range != null) {
                dest.writeByte(((byte)1));
                dest.writeInt(this.range.first);
                dest.writeInt(this.range.second);
            } else {
                dest.writeByte(((byte)0));
            }
        }
        
        /**
         * Android reads this static field to rebuild Packets from a Parcel.
         */
        public static final Parcelable.Creator<Packet> CREATOR;
        
        static {
            CREATOR = new PacketCreator();
        }
    }

}
