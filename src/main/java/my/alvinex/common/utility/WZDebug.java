/*
 * Three static methods over android.util.Log that share one fixed tag. isOpenLog is a public
 * mutable flag that starts false, and the LogError overload with an exception also prints its
 * stack trace.
 */
package my.alvinex.common.utility;

import android.util.Log;

/**
 * Log output under one tag. Errors always print, reports only while isOpenLog is set.
 */
public class WZDebug {
    private static final String TAG = "WZDebug";
    public static boolean isOpenLog = false;

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }

    public static void LogError(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public static void LogReport(String msg) {
        if (isOpenLog) {
            Log.i(TAG, msg);
        }
    }
}
