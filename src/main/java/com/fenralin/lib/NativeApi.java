package com.fenralin.lib;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kept from shrinking so the native library can still find this class and its members by their
 * names.
 */
@Keep
public class NativeApi {

    public static native boolean nativeInit(Context context, int flag);
    public static native boolean nativeDaemon();
    public static native boolean nativeProxy(String key, Object methodName);
    public static native boolean nativeFix(String methodName, Object object);

    public static native byte[] encryptData(String pkg);
    public static native byte[] decryptData(byte[] data);

    public static native byte[] getUserAlias(long userId, String keySuffix);
    public static native int getAppId();
    public static native byte[] getGuiVerPatch(long version, String prefix);

    public static native byte[] encryptApi(String host, int code, int ap, String dk, String api, long time);
    public static native byte[] decryptApi(byte[] data, int code, int c, String dk, String api, long time);


    public static Context sContext;

    public static ExecutorService executor;

    static {
        // Loaded once, when the class is first used; none of the native methods above can run
        // before this.
        System.loadLibrary("native");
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
            // Every call returns null, whatever the method's return type.
            if (args.length == 1) {
                nativeProxy(key, args[0]);
            }
            return null;
        }

        private String key;
    }

}
