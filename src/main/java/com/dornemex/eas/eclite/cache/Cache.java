/*
 * Persists the person and public-account lists, their update time and a photo-receiver flag in the
 * private shared preferences file "cache". Every static call fetches those preferences through the
 * application context. Writes use commit(), so each one finishes before the call returns.
 */
package com.dornemex.eas.eclite.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.MelvenixApplication;

import org.json.JSONArray;
import org.json.JSONException;

public class Cache {

    private static SharedPreferences sp() {
        return MelvenixApplication.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static boolean isEnablePhotoReceiver() {
        return sp().getBoolean("enablePhotoReceiver", false);
    }

    public static void saveEnablePhotoReceiver(boolean enable) {
        sp().edit().putBoolean("enablePhotoReceiver", enable).commit();
    }

    public static String getLastUpdatePersonInfoUpdateTime() {
        return sp().getString("lastUpdatePersonInfoUpdateTime", "");
    }

    /**
     * The three keys go in one commit, so the two lists and their update time always change
     * together.
     */
    public static void savePersonInfo(JSONArray persons, JSONArray publicAccounts, String updateTime) {
        sp().edit().putString("persons", persons.toString())
                .putString("publicAccounts", publicAccounts.toString())
                .putString("lastUpdatePersonInfoUpdateTime", updateTime).commit();
    }

    public static JSONArray getPersons() {
        return getArray("persons");
    }

    public static JSONArray getPublicAccounts() {
        return getArray("publicAccounts");
    }

    /**
     * A missing key reads as "[]" and text that does not parse yields a new empty array, so
     * callers never get null.
     */
    private static JSONArray getArray(String key) {
        try {
            return new JSONArray(sp().getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static void clear() {
        sp().edit().clear().commit();
    }
}
