package com.melvenix.android.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this program: each event is logged.
 */
public class TrackUtil {
    private static final String TAG = "TrackUtil";

    public static void traceEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void traceEvent(Context context, String event, String value) {
        Log.i(TAG, event + "=" + value);
    }
}
