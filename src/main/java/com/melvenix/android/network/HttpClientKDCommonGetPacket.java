/*
 * A GET request whose parsed JSON reply HttpManager stores in mJsonObject before calling back.
 */
package com.melvenix.android.network;

import com.dornemex.eas.eclite.support.net.Request;

import org.json.JSONObject;

public class HttpClientKDCommonGetPacket extends Request {
    public JSONObject mJsonObject;

    public HttpClientKDCommonGetPacket(String path) {
        super(path);
    }
}
