/*
 * Adapts OkHttp's TLS setup to Conscrypt sockets, enabling session tickets and ALPN protocols
 * through Conscrypt's static API. Each call acts only when the socket is a Conscrypt socket;
 * otherwise configure does nothing and getSelectedProtocol returns null. The factory lets
 * DelegatingSocketAdapter create this adapter lazily.
 */
package tls.platform

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

import org.conscrypt.Conscrypt

import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

class ConscryptSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    override fun configure(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)

            // Protocol values are turned into their ALPN name strings in the given order.
            val names = Platform.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, names)
        }
    }

    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    companion object {
        val factory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            // isSupported is checked first, so Conscrypt.isConscrypt runs only when the platform
            // reports Conscrypt support.
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun createAdapter(sslSocket: SSLSocket): SocketAdapter =
                ConscryptSocketAdapter()
        }
    }
}
