/*
 * Request for a light-app ticket URL. The setters add mid and appid query parameters in the order
 * they are called.
 */
package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.Request;

public class LightAppURLRequest extends Request {

    public LightAppURLRequest() {
        super("/openapi/lightapp/ticket");
    }

    public void setMid(String mid) {
        setParam("mid", mid);
    }

    public void setAppid(String appid) {
        setParam("appid", appid);
    }
}
