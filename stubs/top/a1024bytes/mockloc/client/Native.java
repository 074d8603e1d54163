// Stand-in for the app's native crypto library top.a1024bytes.mockloc.client.Native (not rebuilt):
// Base64 over the UTF-8 bytes XORed with a key derived from the package name.
package top.a1024bytes.mockloc.client;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Native {

    public static String enc(Context context, String text) {
        byte[] data = xor(text.getBytes(StandardCharsets.UTF_8), key(context));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Reverses enc; text that is not Base64 throws IllegalArgumentException. */
    public static String dec(Context context, String text) {
        byte[] data = xor(Base64.decode(text, Base64.NO_WRAP), key(context));
        return new String(data, StandardCharsets.UTF_8);
    }

    /** The SHA-256 digest of the package name. */
    private static byte[] key(Context context) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
