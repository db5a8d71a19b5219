/*
 * s() returns a string resource through the application context.
 */
package com.melvenix.android.util;

import com.melvenix.android.MelvenixApplication;

public class AndroidUtils {

    public static String s(int resId) {
        return MelvenixApplication.getContext().getString(resId);
    }
}
