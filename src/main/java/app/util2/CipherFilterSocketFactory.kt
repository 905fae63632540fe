/*
 * Every createSocket overload lets the delegate build the socket and then passes it through filter
 * before returning it. The narrowed suite list therefore applies whichever overload a caller uses.
 * The factory keeps no state besides the delegate and the fixed marker list.
 */
package app.util2

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Wraps the platform TLS socket factory and leaves weak cipher suites (RC4, DES/3DES, MD5, NULL,
 * EXPORT, anonymous) off every socket it makes.
 */
class CipherFilterSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {
    /**
     * Markers are matched as case-sensitive substrings of each suite name.
     * TLS_RSA_WITH_RC4_128_SHA contains _RC4_ and is dropped, while
     * TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 matches none and stays.
     */
    private val weakMarkers = listOf("_RC4_", "_DES_", "_3DES_", "_MD5", "_NULL_", "_EXPORT", "_anon_")

    private fun filter(socket: Socket): Socket {
        // A socket that is not an SSLSocket is returned exactly as the delegate made it.
        if (socket is SSLSocket) {
            val strong = socket.enabledCipherSuites.filter { suite -> weakMarkers.none { suite.contains(it) } }
            if (strong.isNotEmpty()) {
                socket.enabledCipherSuites = strong.toTypedArray()
            }
        }
        return socket
    }

    /**
     * These lists pass through unfiltered, so they can name suites that sockets from this factory
     * will not enable.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        filter(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket = filter(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        filter(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket = filter(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        filter(delegate.createSocket(address, port, localAddress, localPort))
}
