/*
 * Pings an address with the system ping command, run as a child process. Reply lines are parsed
 * into per-address queues of TTL and time. The first reply whose TTL is not 64 or 255 is returned,
 * with 64 as the fallback, so callers can test the answer with isFailureTtl. The constructor
 * starts a dedicated handler thread, and static accessors let other classes reach its handler,
 * queue and flush.
 */
package pelmelix.core;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class PingManager {
    private final HashMap pingResults = new HashMap();
    private LinkedBlockingQueue resultQueue = new LinkedBlockingQueue();
    private Handler handler;

    public static Handler getHandler(PingManager pingManager) {
        return pingManager.handler;
    }

    public static LinkedBlockingQueue getResultQueue(PingManager pingManager) {
        return pingManager.resultQueue;
    }

    public static void flush(PingManager pingManager) {
        pingManager.flushResults();
    }

    /**
     * 64 and 255 count as failure values, and ping also returns 64 when it has no usable reply.
     */
    public static boolean isFailureTtl(int ttl) {
        return 64 == ttl || 255 == ttl;
    }

    private int parseTtl(String timeStr) {
        String[] ttlStrs = timeStr.split("=");
        // "ttl=57" splits into two parts and gives 57. Any other shape gives 0, and a non-numeric
        // value throws NumberFormatException, which is caught in ping.
        return ttlStrs.length != 2 ? 0 : Integer.parseInt(ttlStrs[1]);
    }

    private int[] parseLine(String line) {
        String[] splits = line.split(" ");
        int[] result = new int[2];
        int length = splits.length;
        for (int i = 0; i < length; i++) {
            String subStr = splits[i];
            // "ttl" is tested before "time". For "icmp_seq=1 ttl=57 time=12.3 ms" this returns
            // [57, 12], and the "ms" token is ignored.
            if (subStr.contains("ttl")) {
                result[0] = parseTtl(subStr);
            } else if (subStr.contains("time")) {
                result[1] = parseTime(subStr);
            }
        }
        return result;
    }

    private int parseTime(String timeStr) {
        String[] ttlStrs = timeStr.split("=");
        // The fraction is cut off, so 12.3 becomes 12.
        return ttlStrs.length != 2 ? 0 : (int) Float.parseFloat(ttlStrs[1]);
    }

    private void collectResults(String address, ArrayList lines) {
        if (!lines.isEmpty()) {
            String str;
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                str = (String) it.next();
                // Only reply lines hold all three markers. Summary and header lines are skipped.
                // The loss rate is always 0 here.
                if (str.contains("icmp_seq") && str.contains("ttl") && str.contains("time")) {
                    int[] result = parseLine(str);
                    LinkedBlockingQueue queue = (LinkedBlockingQueue) pingResults.get(address);
                    if (queue == null) {
                        queue = new LinkedBlockingQueue();
                    }
                    long nowtime = System.currentTimeMillis();
                    PingResult pingResult = new PingResult();
                    pingResult.ttl = result[0];
                    pingResult.time = result[1];
                    pingResult.lossRate = 0.0f;
                    queue.add(pingResult);
                    pingResults.put(address, queue);
                }
            }
        }
    }

    public int ping(int count, int timeout, String ip) {
        BufferedReader in = null;
        try {
            // Results from earlier calls are cleared, so only this run's replies are read below.
            pingResults.clear();
            // A count of 0 or less omits -c, so ping runs until the -w deadline. Example: count 3
            // and timeout 5 give "ping -i 0.2 -c3 -w 5".
            StringBuilder lineBuilder = new StringBuilder().append("ping -i 0.2").append(count <= 0 ? "" : " -c" + count).append(" -w ").append(timeout);
            lineBuilder.append("  ").append(ip);
            Process p = Runtime.getRuntime().exec(lineBuilder.toString());
            p.waitFor();
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            ArrayList inputList = new ArrayList();
            while (true) {
                String readLine = in.readLine();
                ScanLog.debug("PingManager", "readLine =  " + readLine);
                if (readLine == null) {
                    break;
                }
                inputList.add(readLine + "\r\n");
            }
            collectResults(ip, inputList);
            p.destroy();
        } catch (Throwable ex) {
            ScanLog.error("PingManager", (Object) ("startPing exception = " + ex.toString()));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable th) {
                }
            }
        }
        LinkedBlockingQueue results = (LinkedBlockingQueue) pingResults.get(ip);
        if (results != null && results.size() > 0) {
            Iterator it = results.iterator();
            while (it.hasNext()) {
                PingResult result = (PingResult) it.next();
                if (result != null && !isFailureTtl(result.ttl)) {
                    return result.ttl;
                }
            }
        }
        // No reply, a failed command, or only failure-valued TTLs all end up here.
        return 64;
    }

    private void flushResults() {
        synchronized (pingResults) {
            StringBuilder resultBuilder;
            for (String key : (Set<String>) pingResults.keySet()) {
                resultBuilder = new StringBuilder().append("address=").append(key).append(",");
                Iterator it = ((LinkedBlockingQueue) pingResults.get(key)).iterator();
                while (it.hasNext()) {
                    resultBuilder.append(it.next().toString()).append(",");
                }
            }
            // Clears all stored results while holding the map's lock.
            pingResults.clear();
        }
    }

    public PingManager() {
        // The handler runs on its own looper thread, so posted work does not block the caller.
        HandlerThread thread = new HandlerThread("ping_handler_thread");
        thread.start();
        this.handler = new ConnectHandler(this, thread.getLooper(), 3);
    }
}
