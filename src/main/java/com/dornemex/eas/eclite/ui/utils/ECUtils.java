/*
 * clreanData wipes every entry of the cache preferences, including the photo-receiver flag.
 */
package com.dornemex.eas.eclite.ui.utils;

import android.content.Context;

import com.dornemex.eas.eclite.cache.Cache;

public class ECUtils {

    public static void clreanData(Context context) {
        Cache.clear();
    }
}
