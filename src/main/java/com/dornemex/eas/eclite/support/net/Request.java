/*
 * Builds a GET URL from the shell config's server address plus a path, then adds query parameters
 * one by one.
 */
package com.dornemex.eas.eclite.support.net;

import android.net.Uri;

import com.dornemex.emp.shell.module.ShellSPConfigModule;

public class Request {
    private final Uri.Builder builder;

    public Request(String path) {
        builder = Uri.parse(ShellSPConfigModule.getInstance().getServerAddress() + path).buildUpon();
    }

    /**
     * Each call appends, so the same key set twice appears twice.
     */
    public void setParam(String key, String value) {
        builder.appendQueryParameter(key, value);
    }

    public String getUrl() {
        return builder.build().toString();
    }
}
