/*
 * An activity class with no behaviour of its own.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;

public class QuitWorkPlaceActivity extends Activity {
}
