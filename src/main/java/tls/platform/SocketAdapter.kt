package tls.platform

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

interface SocketAdapter {

    /** Returns true if this adapter handles the given socket. */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /** Returns the negotiated protocol, or null if no protocol was negotiated. */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    /** Configures the socket with the given application protocols. */
    fun configure(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    /** returns true if this class is supported by the current platform */
    fun isSupported(): Boolean
}
