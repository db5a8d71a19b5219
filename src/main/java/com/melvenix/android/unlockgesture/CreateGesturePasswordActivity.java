/*
 * An activity class with no behaviour of its own.
 */
package com.melvenix.android.unlockgesture;

import android.app.Activity;

public class CreateGesturePasswordActivity extends Activity {
}
