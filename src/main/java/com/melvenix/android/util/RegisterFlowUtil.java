/*
 * Logs out by clearing stored user data and dropping the cached Me, then finishes this activity
 * and those below it in its task.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.data.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.Me;

public class RegisterFlowUtil {
    private static final RegisterFlowUtil INSTANCE = new RegisterFlowUtil();

    public static RegisterFlowUtil getInstance() {
        return INSTANCE;
    }

    public void userLogout(Activity activity) {
        UserPrefs.clear();
        Me.clear();
        activity.finishAffinity();
    }
}
