/*
 * Static access to the private "user_prefs" preferences of the signed-in user.
 */
package com.melvenix.android.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.MelvenixApplication;
import com.melvenix.android.domain.User;

public class UserPrefs {

    private static SharedPreferences sp() {
        return MelvenixApplication.getContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static User getUser() {
        String id = sp().getString("userId", null);
        // With no stored user id there is no user, and null is returned rather than a User.
        return id == null ? null : new User(id);
    }

    public static String getPhoneNumber() {
        return sp().getString("phoneNumber", "");
    }

    /**
     * Removes every key, which logout relies on.
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
