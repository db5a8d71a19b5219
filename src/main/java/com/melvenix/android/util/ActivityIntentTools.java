package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.emp.shell.module.AppSPConfigModule;

public class ActivityIntentTools {

    public static void gotoActivityNotFinish(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Integration mode: the app runs embedded in a host app, set by the app config.
     */
    public static boolean isIntergrationMode() {
        return AppSPConfigModule.getInstance().fetchBoolean("intergrationMode");
    }
}
