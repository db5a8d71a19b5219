/*
 * Decodes the reply's "url" field into lightAppURL, which stays null until decode succeeds.
 */
package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LightAppURLResponse extends Response {
    private String lightAppURL;

    @Override
    protected void decode(JSONObject json) throws JSONException {
        // A missing "url" throws JSONException, which leaves the response unsuccessful.
        lightAppURL = json.getString("url");
    }

    public String getLightAppURL() {
        return lightAppURL;
    }
}
