package com.dornemex.eas.eclite.message;

import android.content.Context;
import android.util.Log;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.NetInterface;
import com.dornemex.eas.eclite.support.net.Request;

import org.json.JSONObject;

public class UpdatePersonInfoUtil {

    /**
     * Fetches the persons and public accounts from the server and stores them in the Cache with the
     * server's time. Blocks, so it runs off the main thread; says whether it worked.
     */
    public static boolean update(Context context, boolean isAll) {
        try {
            JSONObject reply = NetInterface.get(new Request("/openapi/person/update").getUrl());
            Cache.savePersonInfo(reply.getJSONArray("persons"), reply.getJSONArray("publicAccounts"),
                    reply.getString("time"));
            return true;
        } catch (Exception e) {
            Log.w("UpdatePersonInfoUtil", "person update failed", e);
            return false;
        }
    }
}
