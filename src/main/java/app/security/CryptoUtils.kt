/*
 * Provides MD5 hex digests and AES/ECB encryption for wrapping the request key.
 */
package app.security

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Request-key wrapping used by RequestEncryptInterceptor: the header `key` is
 * `encrypt(randomKey, digest(""))`. The stand-in gateway (stubs/server, GatewayCipher) mirrors it.
 *
 * digest(text)          = lower-case hex MD5 of the UTF-8 bytes.
 * encrypt(text, secret) = Base64(AES/ECB/PKCS5Padding, key = first 16 UTF-8 bytes of secret, zero-padded).
 */
object CryptoUtils {

    /**
     * Each of the 16 digest bytes becomes two hex digits with any leading zero kept, so the result
     * is always 32 characters.
     */
    fun digest(text: String): String =
        MessageDigest.getInstance("MD5")
            .digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    fun encrypt(text: String, secret: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key16(secret), "AES"))
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    /**
     * copyOf pads with zero bytes or truncates: "abc" gives 3 bytes plus 13 zeros, and a 20-byte
     * secret loses its last 4 bytes.
     */
    internal fun key16(secret: String): ByteArray = secret.toByteArray(Charsets.UTF_8).copyOf(16)
}
