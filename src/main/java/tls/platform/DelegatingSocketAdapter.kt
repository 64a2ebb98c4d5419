/*
 * Defers creating a socket adapter until it sees a socket that the factory accepts, then forwards
 * protocol calls to that adapter. Until then, configure does nothing and getSelectedProtocol
 * returns null.
 */
package tls.platform

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

class DelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) :
    SocketAdapter {

    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configure(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        findDelegate(sslSocket)?.configure(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so that concurrent first calls create only one delegate; once set, the same
     * delegate is returned for every later socket without asking the factory again.
     */
    @Synchronized
    private fun findDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }

        return delegate
    }

    /**
     * Reports support unconditionally; whether anything happens depends on the factory's
     * matchesSocket.
     */
    override fun isSupported(): Boolean = true

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
