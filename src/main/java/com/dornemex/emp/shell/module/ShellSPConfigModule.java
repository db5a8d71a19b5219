/*
 * Single shared reader of the private "shell_config" preferences. Each getter reads one key and
 * returns false or empty text when that key was never written.
 */
package com.dornemex.emp.shell.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.MelvenixApplication;

public class ShellSPConfigModule {
    private static final ShellSPConfigModule INSTANCE = new ShellSPConfigModule();

    public static ShellSPConfigModule getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MelvenixApplication.getContext().getSharedPreferences("shell_config", Context.MODE_PRIVATE);
    }

    public boolean isX5WebViewEnable() {
        return sp().getBoolean("x5WebViewEnable", false);
    }

    public String getAppStoreUrl() {
        return sp().getString("appStoreUrl", "");
    }

    public String getImportantAppID() {
        return sp().getString("importantAppID", "");
    }

    public boolean getEnabledSwitchLanguage() {
        return sp().getBoolean("enabledSwitchLanguage", false);
    }

    /**
     * Request prepends this to every path, so an empty address yields a URL that holds only the
     * path.
     */
    public String getServerAddress() {
        return sp().getString("serverAddress", "");
    }
}
