package com.lge.lightingble.util;

/**
 * Debug-switchable wrapper over android.util.Log. The three-argument d() writes the message
 * followed by a hex dump of the packet.
 */
public final class Log {
    /**
     * This is public and not final, so logging can be switched at run time. e() ignores it.
     */
    public static boolean DEBUG = true;

    private Log() {
    }

    public static void v(String tag, String msg) {
        if (DEBUG) android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, byte[] data) {
        // A null packet is logged as [null].
        if (DEBUG) android.util.Log.d(tag, msg + " [" + (data == null ? "null" : Convert.toHexString(data)) + "]");
    }

    public static void i(String tag, String msg) {
        if (DEBUG) android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        // Errors are written even when DEBUG is false.
        android.util.Log.e(tag, msg);
    }
}
