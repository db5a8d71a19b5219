/*
 * An activity class with no behaviour of its own.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;

public class ECEditPwdActivity extends Activity {
}
