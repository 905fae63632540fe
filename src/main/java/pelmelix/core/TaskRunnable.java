/*
 * Single task class whose execute branches on a type code fixed at construction, casting owner and
 * payload to whatever that branch expects. Type 0 sends a byte array through a SmartStrategy's
 * sender, and type 1 connects a ConnectHandler's connector to a host list. Type 2 resends a
 * TcpSocketGuard's pending requests, and any other type hands an Intent to a ThreadPool. The third
 * constructor accepts any type, so the caller must pair it with a matching owner and payload.
 */
package pelmelix.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable extends NamedTask {
    public final int type;
    public final Object owner;
    public final Object payload;

    public TaskRunnable(ConnectHandler connectHandler, ArrayList inetInfos) {
        super("r_tcp_connector_second");
        this.type = 1;
        this.owner = connectHandler;
        this.payload = inetInfos;
    }

    public TaskRunnable(TcpSocketGuard tcpSocketGuard) {
        super();
        this.type = 2;
        this.owner = tcpSocketGuard;
        // execute iterates whatever this list holds when the task runs.
        this.payload = new ArrayList();
    }

    public TaskRunnable(Object owner, Cloneable data, int type) {
        super();
        this.type = type;
        this.owner = owner;
        this.payload = data;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0:
                // Any failure in the cast or the send is swallowed, so type 0 never throws out of
                // execute.
                try {
                    SmartStrategy smartStrateg = (SmartStrategy) this.owner;
                    SmartStrategy.getSender(smartStrateg).send((byte[]) this.payload);
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 1:
                TcpConnector.connectHosts((TcpConnector) ((ConnectHandler) this.owner).connector, (List) this.payload, 2);
                return ;
            case 2:
                ArrayList<PendingRequest> retrySendSockets = (ArrayList<PendingRequest>) this.payload;
                // Network availability is checked once for the whole batch, not once per request.
                boolean b = ConnectGuard.isNetworkAvailable();
                for (PendingRequest socket : retrySendSockets) {
                    if (!b) {
                        TcpSocketGuard net = (TcpSocketGuard) this.owner;
                        // With no network, each request is answered at once with code -1000002 and
                        // no data.
                        TcpSocketGuard.deliverResult(net, socket.seqNo, 0, socket.cmdId, null, -1000002, 0);
                    }
                    else {
                        long implStartTime = System.currentTimeMillis();
                        long i = socket.timeoutMillis;
                        long i2 = socket.beginTime;
                        // A request without a positive timeout gets 605000 ms.
                        long timeout = i > 0 ? i : 605000L;
                        // With a 30000 ms timeout, a request begun 31000 ms ago fails with
                        // -1000017 and is recorded, while one begun 10000 ms ago is resent.
                        if (Math.abs(implStartTime - i2) >= timeout) {
                            TcpSocketGuard net2 = (TcpSocketGuard) this.owner;
                            TcpSocketGuard.deliverResult(net2, socket.seqNo, 0, socket.cmdId, null, -1000017, 0);
                            TcpSocketGuard.getFailureRecorder(net2).record(socket.cmdId, -1000017);
                        }
                        else {
                            // Message 2 carrying the request is posted to the guard's handler
                            // after the timeout plus 5000 ms, or after 605000 ms without a
                            // timeout; for example, 30000 gives 35000.
                            long j = (i > 0 ? (i + 5000) : 605000L);
                            Message obtainMessage = Message.obtain(TcpSocketGuard.getHandler((TcpSocketGuard) this.owner), 2, socket);
                            TcpSocketGuard.getHandler((TcpSocketGuard) this.owner).sendMessageDelayed(obtainMessage, j);
                            byte[] q = socket.requestData;
                            // Prepared request bytes are used when present; otherwise the request
                            // struct is encoded.
                            if (q == null) {
                                q = JceCodec.encode(socket.requestStruct);
                            }
                            Bundle put = new Bundle();
                            put.putInt("s.rt", 1);
                            put.putInt("s.pid", TcpSocketGuard.getPid((TcpSocketGuard) this.owner));
                            put.putInt("s.cm", socket.cmdId);
                            put.putLong("s.ci", socket.contextId);
                            put.putInt("s.isn", socket.seqNo);
                            put.putInt("s.psn", socket.pushSeqNo);
                            put.putLong("s.phid", socket.pushId);
                            put.putByteArray("s.rqd", q);
                            put.putInt("s.f", socket.flags);
                            // Sends the request's own timeout, which may be zero or negative, not
                            // the 605000 fallback.
                            put.putLong("s.t", i);
                            put.putLong("s.pht", socket.pushTime);
                            put.putLong("s.bt", i2);
                            put.putInt("s.dt", socket.dataType);
                            TcpSocketGuard.getRemoteSender((TcpSocketGuard) this.owner).send(put);
                        }
                    }
                }
                return;
            default:
                // Any type other than 0, 1 or 2 assumes a ThreadPool owner and an Intent payload.
                ThreadPool threadReuse = (ThreadPool) this.owner;
                Intent intent = (Intent) this.payload;
                ThreadPool.handleIntent(threadReuse, intent);
                return;
        }
    }
}
