package com.fenralin.lib;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Kept from shrinking so the native library can still find this class and its members by their
 * names.
 */
@Keep
public class NativeApi {

    // The native library is not part of this tree: these bodies stand in for it in plain Java.
    public static boolean nativeInit(Context context, int flag) {
        return true;
    }
    public static boolean nativeDaemon() {
        return true;
    }
    public static boolean nativeProxy(String key, Object arg) {
        return false;
    }
    public static boolean nativeFix(String methodName, Object object) {
        return false;
    }

    /**
     * Templates at rest: AES-GCM under a key derived from the app id, a random 12-byte IV in front.
     */
    public static byte[] encryptData(String body) {
        return seal(dataKey(), body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }
    public static byte[] decryptData(byte[] data) {
        return open(dataKey(), data);
    }

    public static native byte[] getUserAlias(long userId, String keySuffix);
    public static int getAppId() {
        return APP_ID;
    }
    public static native byte[] getGuiVerPatch(long version, String prefix);

    /**
     * AES-GCM keyed by the call's own parameters (app id, protocol version, nonce, method and
     * timestamp), so only the same parameters decrypt it. The layout is IV (12 bytes), then
     * ciphertext with the tag.
     */
    public static byte[] encryptApi(String body, int appId, int version, String nonce, String method, long time) {
        return seal(apiKey(appId, version, nonce, method, time), body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }
    /**
     * Returns null when the parameters differ from the ones used to encrypt, or the data is damaged.
     */
    public static byte[] decryptApi(byte[] data, int appId, int version, String nonce, String method, long time) {
        return open(apiKey(appId, version, nonce, method, time), data);
    }

    private static final int APP_ID = 10086;

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] apiKey(int appId, int version, String nonce, String method, long time) {
        return digest("api|" + appId + "|" + version + "|" + nonce + "|" + method + "|" + time);
    }

    private static byte[] dataKey() {
        return digest("data|" + APP_ID);
    }

    private static byte[] seal(byte[] key, byte[] plain) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] open(byte[] key, byte[] data) {
        if (data == null || data.length < 12 + 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
            return cipher.doFinal(data, 12, data.length - 12);
        } catch (Exception e) {
            return null;
        }
    }


    public static Context sContext;

    public static ExecutorService executor;

    static {
        // No native library is loaded: getUserAlias and getGuiVerPatch are bare native
        // declarations, the other methods above have Java bodies.
        // One thread, so work queued here runs one task at a time in the order it was submitted.
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * The result of nativeInit is ignored; the daemon task is queued whether or not it succeeded.
     */
    static public void init(Context context, int flag) {
        sContext = context;
        nativeInit(context, flag);

        // Runs the native daemon on the single background thread
        executor.execute(() -> nativeDaemon());
    }

    static public void handle(String methodName, Object objInfo) {
        nativeFix(methodName, objInfo);
    }

    @Keep
    static public class InvocationHandlerImpl implements InvocationHandler {

        public InvocationHandlerImpl(String key) {
            this.key = key;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Only calls with exactly one argument are forwarded, tagged with this handler's key.
            // Every call returns null, whatever the method's return type. A call without
            // parameters gets a null args array.
            if (args != null && args.length == 1) {
                nativeProxy(key, args[0]);
            }
            return null;
        }

        private String key;
    }

}
