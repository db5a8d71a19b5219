/*
 * Single shared reader of the private "app_config" preferences. Missing booleans read false and
 * the saved master account reads as empty text.
 */
package com.dornemex.emp.shell.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.MelvenixApplication;

public class AppSPConfigModule {
    private static final AppSPConfigModule INSTANCE = new AppSPConfigModule();

    public static AppSPConfigModule getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MelvenixApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Any key can be passed, and a key that was never written reads false.
     */
    public boolean fetchBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public String getSaveMasterAccount() {
        return sp().getString("saveMasterAccount", "");
    }
}
