/*
 * Builds progress and alert dialogs. The alert helpers also show the dialog and return it, while
 * the progress helper leaves showing to the caller.
 */
package com.dornemex.eas.eclite.support.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.melvenix.client.R;

public class DialogFactory {

    /**
     * The dialog cannot be dismissed with the back key and is not shown here, so the caller must
     * call show() and later dismiss it.
     */
    public static ProgressDialog getProgressDlg(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Short form: no title, the app's confirm text and the platform cancel text, and no cancel
     * listener.
     */
    public static AlertDialog showAlert(Activity activity, String message, DialogInterface.OnClickListener ok,
                                        DialogInterface.OnClickListener cancel) {
        return showAlert(activity, null, message, activity.getString(R.string.confirm), ok,
                activity.getString(android.R.string.cancel), cancel, null);
    }

    public static AlertDialog showAlert(Activity activity, String title, String message, String okText,
                                        DialogInterface.OnClickListener ok, String cancelText,
                                        DialogInterface.OnClickListener cancel,
                                        DialogInterface.OnCancelListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okText, ok).setOnCancelListener(onCancel);
        // With a null or empty cancelText the dialog has only the positive button.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancel);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
