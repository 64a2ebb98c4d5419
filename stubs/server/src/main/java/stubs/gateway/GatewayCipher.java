// Stand-in for the shop gateway that can't be had: the server-side mirror of the request cipher that
// the app defines in app.security.CryptoUtils / app.security.RequestCipher (JDK javax.crypto only).
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * digest(text)          = lower-case hex MD5 of the UTF-8 bytes.
 * encrypt(text, secret) = Base64(AES/ECB/PKCS5Padding, key = first 16 UTF-8 bytes of secret, zero-padded).
 * requestEncrypt(k, p)  = Base64(AES/CBC/PKCS5Padding, key = IV = first 16 UTF-8 bytes of k, zero-padded).
 * Header "key" = encrypt(randomKey, digest("")); body = requestEncrypt(randomKey, json).
 */
public final class GatewayCipher {
    private GatewayCipher() {}

    public static final String HEADER_SECRET = digest("");

    public static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] key16(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] run(String transform, int mode, String key, boolean iv, byte[] in) {
        try {
            Cipher c = Cipher.getInstance(transform);
            SecretKeySpec spec = new SecretKeySpec(key16(key), "AES");
            if (iv) c.init(mode, spec, new IvParameterSpec(key16(key)));
            else c.init(mode, spec);
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("cipher failure: " + e.getMessage(), e);
        }
    }

    public static String encrypt(String text, String secret) {
        return Base64.getEncoder().encodeToString(
                run("AES/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, secret, false, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String b64, String secret) {
        return new String(run("AES/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, secret, false,
                Base64.getMimeDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
    }

    public static String requestEncrypt(String key, String plain) {
        return Base64.getEncoder().encodeToString(
                run("AES/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key, true, plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String requestDecrypt(String key, String b64) {
        return new String(run("AES/CBC/PKCS5Padding", Cipher.DECRYPT_MODE, key, true,
                Base64.getMimeDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
    }

    /** Decrypts a request body given the value of its "key" header. */
    public static String decryptBody(String keyHeader, String body) {
        return requestDecrypt(decrypt(keyHeader, HEADER_SECRET), body);
    }
}
