/*
 * Static access to the private "app_prefs" preferences: watermark visibility, the lock and
 * gesture-password switches, and a "new setting" marker.
 */
package com.melvenix.android.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.MelvenixApplication;

public class AppPrefs {

    private static SharedPreferences sp() {
        return MelvenixApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getWebViewWaterMarkVis() {
        return sp().getBoolean("webViewWaterMarkVis", false);
    }

    public static boolean islock() {
        return sp().getBoolean("lock", false);
    }

    public static boolean getIsopenGesturePassword() {
        return sp().getBoolean("openGesturePassword", false);
    }

    /**
     * Unlike the other flags this defaults to true, so it reads as new until it is set false.
     */
    public static boolean getIsFeatureFragmentSettingNew() {
        return sp().getBoolean("featureFragmentSettingNew", true);
    }

    public static void setIsFeatureFragmentSettingNew(boolean isNew) {
        // commit() writes synchronously, so a read right after sees the new value.
        sp().edit().putBoolean("featureFragmentSettingNew", isNew).commit();
    }
}
