/*
 * Home screen: inflates the home layout, keeps its title bar for the hosted fragment, and adds a
 * JobFragment to the home container.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.view.JobFragment;

public class HomeMainFragmentActivity extends Activity {
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        JobFragment jobFragment = new JobFragment();
        // commit() only schedules the add, so the fragment's view does not exist yet when
        // onShowInParentActivity runs on the next line.
        getFragmentManager().beginTransaction().add(R.id.home_container, jobFragment).commit();
        jobFragment.onShowInParentActivity(this);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }
}
