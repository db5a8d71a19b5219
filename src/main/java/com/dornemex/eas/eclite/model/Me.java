/*
 * Holds one lazily created Me, with empty id fields, behind a lock, and turns the cached
 * public-account JSON into PublicAccount objects.
 */
package com.dornemex.eas.eclite.model;

import android.content.Context;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class Me {
    private static Me me;

    public String id = "";
    public String open_eid = "";

    public static synchronized Me get() {
        if (me == null) {
            me = new Me();
        }
        return me;
    }

    /**
     * After clear() the next get() builds a fresh instance, so the old id values are gone.
     */
    public static synchronized void clear() {
        me = null;
    }

    /**
     * Reads the cache on each call and returns a new list in cache order.
     */
    public static List<PublicAccount> getPublicAccounts(Context context) {
        JSONArray array = Cache.getPublicAccounts();
        List<PublicAccount> accounts = new ArrayList<PublicAccount>();
        for (int i = 0; i < array.length(); i++) {
            accounts.add(new PublicAccount(array.optJSONObject(i)));
        }
        return accounts;
    }
}
