/*
 * Works out which IP stacks the device can use by enumerating network interfaces and, when that is
 * inconclusive, trying to send empty UDP datagrams. The last result is kept in sIpStackType, which
 * getIpStack reuses. The class also validates IPv4 and IPv6 address literals.
 */
package pelmelix.core;

import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public abstract class IpUtils {
    /**
     * Holds the last detected stack; 0 doubles as "not detected yet".
     */
    private static int sIpStackType;

    /**
     * Parsing a literal needs no DNS lookup. Success only means the OS accepted the send, since no
     * reply is awaited; any exception yields false.
     */
    public static boolean canReachIpv4() {
        try {
            return canSendUdp(InetAddress.getByName("8.8.8.8"), 65535);
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean canReachIpv6() {
        try {
            return canSendUdp(InetAddress.getByName("2000::0"), 65535);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Creates an unbound socket that binds implicitly on send and sends a zero-length payload. The
     * socket is closed on both the failure and the success path.
     */
    public static boolean canSendUdp(InetAddress targetAddress, int port) {
        DatagramSocket socket = null;
        try {
            final byte[] payload = new byte[0];
            socket = new DatagramSocket(null);
            final DatagramPacket packet = new DatagramPacket(payload, 0, targetAddress, port);
            socket.send(packet);
        } catch (Throwable t) {
            try {
                t.getMessage();
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Throwable t2) {
                        t2.getMessage();
                    }
                }
            }
            return false;
        }
        try {
            socket.close();
        } catch (Throwable t) {
            t.getMessage();
        }
        return true;
    }

    // 0: nothing reachable, 1: IPv4 only, 2: IPv6 only, 3: both
    public static int detectIpStack(final boolean b) {
        // With the flag false, the method returns 3 immediately without probing and without
        // updating the cache.
        int stackType = 3;
        if (!b) {
            return 3;
        }
        try {
            final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            boolean hasIpv4 = false;
            boolean hasIpv6 = false;
            while (networkInterfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (!networkInterface.isUp()) {
                    continue;
                }
                final List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                if (interfaceAddresses == null) {
                    continue;
                }
                if (interfaceAddresses.size() == 0) {
                    continue;
                }
                networkInterface.getDisplayName();
                for (int i = 0; i < interfaceAddresses.size(); ++i) {
                    final InetAddress address = interfaceAddresses.get(i).getAddress();
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (address instanceof Inet4Address) {
                        hasIpv4 = true;
                    } else if (address instanceof Inet6Address && !address.isAnyLocalAddress()
                            && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        hasIpv6 = true;
                    }
                }
            }
            // When interfaces show both families or neither, real send attempts decide the result,
            // and 3 is kept only if both succeed. When exactly one family is seen, it is taken
            // without probing.
            if ((hasIpv4 && hasIpv6) || (!hasIpv4 && !hasIpv6)) {
                final boolean ipv4Reachable = canReachIpv4();
                final boolean ipv6Reachable = canReachIpv6();
                if (!ipv4Reachable || !ipv6Reachable) {
                    if (!ipv4Reachable) {
                        if (ipv6Reachable) {
                            stackType = 2;
                        } else {
                            stackType = 0;
                        }
                    } else {
                        stackType = 1;
                    }
                }
            } else if (!hasIpv4) {
                if (hasIpv6) {
                    stackType = 2;
                } else {
                    stackType = 0;
                }
            } else {
                stackType = 1;
            }
        } catch (Throwable t) {
            // Any failure during enumeration reports nothing reachable.
            stackType = 0;
        }
        IpUtils.sIpStackType = stackType;
        return stackType;
    }

    /**
     * Because 0 means "uncached", a previous result of 0 triggers full detection on every call.
     */
    public static int getIpStack(final boolean b) {
        final int sIpStackType = IpUtils.sIpStackType;
        int detectIpStack;
        if (sIpStackType != 0) {
            detectIpStack = sIpStackType;
        }
        else {
            detectIpStack = detectIpStack(b);
        }
        return detectIpStack;
    }

    public static boolean isIpv4Literal(final String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            if (s.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                final String[] split = s.split("\\.");
                if (split.length < 4) {
                    return false;
                }
                if (Integer.parseInt(split[0]) <= 255 && Integer.parseInt(split[1]) <= 255 && Integer.parseInt(split[2]) <= 255 && Integer.parseInt(split[3]) <= 255) {
                    return true;
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    public static boolean isIpv6Literal(final String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        final boolean contains = s.contains("::");
        // More than one "::", or a single leading or trailing colon, is rejected up front.
        if (contains && s.indexOf("::") != s.lastIndexOf("::")) {
            return false;
        }
        if ((s.startsWith(":") && !s.startsWith("::")) || (s.endsWith(":") && !s.endsWith("::"))) {
            return false;
        }
        String[] array = s.split(":");
        // Java's split drops trailing empty strings and keeps leading ones, so this step leaves
        // exactly one empty placeholder for "::". "::1" splits to ["","","1"] and becomes
        // ["","1"]; "1::" splits to ["1"] and becomes ["1",""].
        if (contains) {
            final ArrayList list = new ArrayList(Arrays.asList(array));
            if (s.endsWith("::")) {
                list.add("");
            } else if (s.startsWith("::") && !list.isEmpty()) {
                list.remove(0);
            }
            array = (String[])list.toArray(new String[list.size()]);
        }
        if (array.length > 8) {
            return false;
        }
        int groupCount = 0;
        int emptyRun = 0;
        for (int i = 0; i < array.length; ++i) {
            final String s2 = array[i];
            if (s2.length() != 0) {
                // an embedded IPv4 tail counts as two groups
                if (i == array.length - 1 && s2.contains(".")) {
                    if (!isIpv4Literal(s2)) {
                        return false;
                    }
                    groupCount += 2;
                    emptyRun = 0;
                    continue;
                }
                if (s2.length() > 4) {
                    return false;
                }
                try {
                    // Each group must be hex with at most four characters. A sign passes parseInt,
                    // but "-1" parses negative and is rejected.
                    final int value = Integer.parseInt(s2, 16);
                    if (value < 0 || value > 65535) {
                        return false;
                    }
                    emptyRun = 0;
                }
                catch (NumberFormatException ex) {
                    return false;
                }
            }
            else if (++emptyRun > 1) {
                return false;
            }
            ++groupCount;
        }
        return groupCount <= 8 && (groupCount >= 8 || contains);
    }
}
