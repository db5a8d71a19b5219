/*
 * Looks up the titlebar view after every setContentView, so mTitleBar matches the current layout,
 * or is null when that layout has none.
 */
package com.melvenix.android.ui;

import android.app.Activity;

import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.client.R;

public class SwipeBackActivity extends Activity {
    protected TitleBar mTitleBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
    }
}
