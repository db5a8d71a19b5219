/*
 * An activity class with no behaviour of its own.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;

public class FeatureCashClearFragment extends Activity {
}
