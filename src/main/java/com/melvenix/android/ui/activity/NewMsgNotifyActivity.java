/*
 * An activity class that declares no members of its own.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;

public class NewMsgNotifyActivity extends Activity {
}
