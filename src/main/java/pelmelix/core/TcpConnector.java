/*
 * Opens a TCP connection from ordered host:port lists and blocks the caller until one attempt loop
 * connects or every loop has given up. connect picks a strategy and starts ConnectTask threads,
 * which run connectLoop through connectHosts. Each loop tries its addresses in order with growing
 * timeouts. The loops share result, connectedSlot, finished and pendingCount under lock. The first
 * loop to connect claims its slot and publishes the socket and streams. The last loop to end
 * without any connection publishes its error. Only that deciding loop reports to ConnectReporter.
 */
package pelmelix.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class TcpConnector {
    /**
     * Connect timeouts by position in the list. The fifth and later addresses all reuse 32000 ms.
     */
    private static final int[] connectTimeouts = {4000, 8000, 16000, 32000};
    Socket socket;
    private int result = -1;
    private final Object lock = new Object();
    private int connectedSlot = -1;
    private boolean finished = false;
    /**
     * Number of connect loops still running. connect sets it before starting them, and the loop
     * that brings it to zero with no connection publishes the failure.
     */
    private int pendingCount = 2;
    private NetConfig config;
    private NetInfoProvider netInfo;
    private Handler handler;
    DataOutputStream outputStream;
    DataInputStream inputStream;
    private long startTime;

    public int connect(List<String> firstList, List<String> backupList) {
        this.startTime = System.currentTimeMillis();
        if (firstList == null || firstList.size() == 0) {
            throw new IllegalArgumentException("firstHostPortList must not be null or empty!");
        }
        if (backupList == null || backupList.size() == 0) {
            this.pendingCount = 1;
            ThreadUtil.startThread(new ConnectTask(this, firstList, 0), "t_tcp_connector_first");
        } else if (this.config.settings.tcp.parallelConnect) {
            this.pendingCount = 2;
            ThreadUtil.startThread(new ConnectTask(this, firstList, 1), "t_tcp_connector_first");
            // the backup list is started by the handler after a delay
            Message obtainMessage = this.handler.obtainMessage(1, backupList);
            this.handler.sendMessageDelayed(obtainMessage, this.config.settings.tcp.backupDelay);
        } else {
            // Otherwise a single loop tries both lists in order, first list then backup, as slot
            // 2.
            this.pendingCount = 1;
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(firstList);
            arrayList.addAll(backupList);
            ThreadUtil.startThread(new ConnectTask(this, arrayList, 2), "t_tcp_connector_first");
        }
        int connectResult;
        synchronized (this.lock) {
            try {
                // The loop guards against spurious wakeups. An interrupt ends the wait early and
                // returns whatever result holds, which is -1 if no loop has finished.
                while (!this.finished) {
                    this.lock.wait();
                }
            } catch (InterruptedException e) {
            }
            connectResult = this.result;
        }
        return connectResult;
    }

    private void connectLoop(List<String> list, int slot) {
        int size = list.size();
        int reportedSlot = -1;
        String str = null;
        int errorCode = -1;
        long elapsed = 0;
        int attempts = 0;
        HostPort hostPort = null;
        for (int index = 0; index < size; index++) {
            synchronized (this.lock) {
                // Another loop has already connected, so this one stops without trying more
                // addresses.
                if (this.connectedSlot != -1) {
                    break;
                }
            }
            attempts++;
            hostPort = parseHostPort(list.get(index));
            // For example, index 2 waits up to 16000 ms, and index 6 waits up to 32000 ms.
            int timeout = index < connectTimeouts.length ? connectTimeouts[index] : connectTimeouts[connectTimeouts.length - 1];
            long startMillis = System.currentTimeMillis();
            if (hostPort == null || hostPort.host == null) {
                str = "socketAddress or host null";
                errorCode = -900000;
            } else {
                try {
                    InetAddress byName = InetAddress.getByName(hostPort.host);
                    Socket newSocket = new Socket();
                    newSocket.setSoLinger(false, 0);
                    newSocket.connect(new InetSocketAddress(byName, hostPort.port), timeout);
                    NetLog.log("PELMELIX_SK_HB", newSocket + ":" + hostPort.host + ":" + hostPort.port);
                    DataOutputStream dataOutputStream = new DataOutputStream(newSocket.getOutputStream());
                    DataInputStream dataInputStream = new DataInputStream(newSocket.getInputStream());
                    synchronized (this.lock) {
                        // A loop that loses the race closes its fresh socket, but errorCode is
                        // still 0. It stops here and later, seeing another slot connected, stays
                        // silent.
                        if (this.connectedSlot != -1) {
                            closeSocket(newSocket);
                        } else {
                            this.connectedSlot = slot;
                            this.socket = newSocket;
                            this.outputStream = dataOutputStream;
                            this.inputStream = dataInputStream;
                        }
                        str = "";
                        errorCode = 0;
                    }
                } catch (UnknownHostException e) {
                    str = e.toString();
                    errorCode = -70000;
                } catch (SocketTimeoutException e2) {
                    str = e2.toString();
                    errorCode = -130000;
                } catch (ConnectException e3) {
                    // The exception text goes to ErrorCodes.fromMessage along with a default code
                    // for each exception type.
                    errorCode = ErrorCodes.fromMessage(e3.toString(), -500000);
                    str = e3.toString();
                } catch (SocketException e4) {
                    errorCode = ErrorCodes.fromMessage(e4.toString(), -420000);
                    str = e4.toString();
                } catch (SecurityException e5) {
                    errorCode = ErrorCodes.fromMessage(e5.toString(), -440000);
                    str = e5.toString();
                } catch (Throwable th2) {
                    str = th2.toString();
                    errorCode = -900000;
                }
            }
            elapsed = System.currentTimeMillis() - startMillis;
            // only retryable failures move on to the next address
            if (errorCode == 0 || !ErrorCodes.isRetryable(errorCode)) {
                break;
            }
            // The blocked check runs only after the first address fails and only when checkBlocked
            // is on. If it fires, the whole loop ends with -160000.
            if (index == 0 && this.config.settings.tcp.checkBlocked && ConnectGuard.isBlocked("tcp connect")) {
                errorCode = -160000;
                break;
            }
        }
        boolean shouldReport;
        synchronized (this.lock) {
            int remaining = --this.pendingCount;
            int currentSlot = this.connectedSlot;
            // This loop won, so it publishes success, wakes connect and drops any pending
            // backup-start message.
            if (currentSlot == slot) {
                this.result = 0;
                this.finished = true;
                this.lock.notify();
                reportedSlot = this.connectedSlot;
                this.handler.removeMessages(1);
                shouldReport = true;
            } else if (remaining != 0 || currentSlot != -1) {
                shouldReport = false;
                reportedSlot = -1;
            } else {
                // This is the last loop to finish with no connection, so its final error code
                // becomes connect's result.
                this.result = errorCode;
                this.finished = true;
                this.lock.notify();
                shouldReport = true;
            }
        }
        if (shouldReport) {
            ConnectReporter.report(AppContext.getContext(), hostPort, elapsed, System.currentTimeMillis() - this.startTime, errorCode, str, attempts, attempts == size, this.config.getConnectMode(), this.netInfo.getNetworkType(), this.config.settings.tcp.checkBlocked, reportedSlot);
        }
    }

    private static HostPort parseHostPort(String address) {
        int lastIndexOf;
        // The string is split on the last colon, so "::1:80" gives host "::1" and port 80. An
        // empty string, a leading or trailing colon, or a non-digit port gives null.
        if (TextUtils.isEmpty(address) || (lastIndexOf = address.lastIndexOf(":")) <= 0 || lastIndexOf == address.length() - 1) {
            return null;
        }
        String substring = address.substring(0, lastIndexOf);
        String substring2 = address.substring(lastIndexOf + 1);
        if (TextUtils.isDigitsOnly(substring2)) {
            return new HostPort(substring, Integer.parseInt(substring2));
        }
        return null;
    }

    private void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                NetLog.log("PELMELIX_SK_HB", socket + ":close");
                socket.close();
            } catch (Throwable th) {
            }
        }
    }

    public TcpConnector(NetConfig netConfig, NetInfoProvider netInfoProvider) {
        this.config = netConfig;
        this.netInfo = netInfoProvider;
        this.handler = new ConnectHandler(this, ThreadUtil.getLooper(), 2);
    }
    
    /**
     * Static entry point into the private connect loop, used to run a list under a given slot.
     */
    public static void connectHosts(TcpConnector connector, List<String> list, int slot) {
        connector.connectLoop(list, slot);
    }
}
