/*
 * Encrypts a request body with AES/CBC and Base64 under a key supplied by the caller.
 */
package app.security

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Request-body encryption used by RequestEncryptInterceptor with its 16-char random key:
 * Base64(AES/CBC/PKCS5Padding, key = IV = first 16 UTF-8 bytes of key, zero-padded).
 * The stand-in gateway (stubs/server, GatewayCipher) decrypts with the same rule.
 */
object RequestCipher {

    fun encrypt(key: String, plain: String): String {
        // key16 is shared with CryptoUtils, so both ciphers cut and pad their keys the same way.
        val bytes = CryptoUtils.key16(key)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(bytes, "AES"), IvParameterSpec(bytes))
        // PKCS5 padding rounds up to whole 16-byte blocks, so a 20-byte body becomes 32 bytes and
        // 44 Base64 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)))
    }
}
