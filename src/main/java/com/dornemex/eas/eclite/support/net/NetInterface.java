package com.dornemex.eas.eclite.support.net;

import android.app.Activity;
import android.util.Log;

import com.dornemex.eas.eclite.ui.async.AsynCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class NetInterface {

    /**
     * Sends the request off the main thread and lets the response decode the reply; the callback runs
     * on the main thread, with the response's success flag false when the request failed.
     */
    public static void doHttpRemote(final Activity activity, final Request request, final Response response,
                                    final AsynCallback<Response> callback) {
        new Thread() {
            public void run() {
                try {
                    response.decode(get(request.getUrl()));
                    response.success = true;
                } catch (Exception e) {
                    Log.w("NetInterface", request.getUrl(), e);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(response);
                    }
                });
            }
        }.start();
    }

    /**
     * A blocking GET; a reply other than 200 is an IOException.
     */
    public static JSONObject get(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } finally {
            connection.disconnect();
        }
    }
}
