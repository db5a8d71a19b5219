/*
 * Stand-in for the sign-in, which is not part of this program: it leaves behind what a login would,
 * the user in UserPrefs, Me's id and open_eid, and the shell config pointing at the given server.
 */
package com.melvenix.stubs;

import android.content.Context;

import com.dornemex.eas.eclite.model.Me;

public class SignIn {

    public static void signIn(Context context, CloudServer server, String userId, String phoneNumber,
                              String openEid, String importantAppIds) {
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("phoneNumber", phoneNumber).commit();
        Me.get().id = userId;
        Me.get().open_eid = openEid;
        context.getSharedPreferences("shell_config", Context.MODE_PRIVATE).edit()
                .putString("serverAddress", server.getAddress()).putString("appStoreUrl", server.getAddress())
                .putString("importantAppID", importantAppIds).commit();
    }
}
