/*
 * Base for replies decoded from JSON. The success flag is package-private, so only the net package
 * sets it.
 */
package com.dornemex.eas.eclite.support.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Response {
    boolean success;

    public boolean isSuccess() {
        return success;
    }

    protected abstract void decode(JSONObject json) throws JSONException;
}
