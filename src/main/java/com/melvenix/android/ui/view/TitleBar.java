/*
 * Title bar built in code with three children in a fixed order: the app-store text button, the
 * title that takes the remaining width, and a right image button that starts hidden.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class TitleBar extends LinearLayout {
    private final TextView appStoreBtn;
    private final TextView topTitle;
    private final ImageView rightBtn;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.guide_fc5));
        appStoreBtn = new TextView(context);
        appStoreBtn.setText(R.string.app_store);
        appStoreBtn.setTextColor(Color.WHITE);
        appStoreBtn.setPadding(24, 0, 24, 0);
        topTitle = new TextView(context);
        topTitle.setTextColor(Color.WHITE);
        topTitle.setTextSize(18);
        // A single line keeps long page titles from making the bar taller.
        topTitle.setSingleLine();
        topTitle.setGravity(Gravity.CENTER);
        rightBtn = new ImageView(context);
        rightBtn.setPadding(24, 0, 24, 0);
        rightBtn.setVisibility(GONE);
        // This add order fixes child positions 0, 1 and 2, which the tests read with getChildAt.
        addView(appStoreBtn);
        addView(topTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightBtn);
    }

    public void setTopTitle(String title) {
        topTitle.setText(title);
    }

    public void setRightBtnIcon(int resId) {
        rightBtn.setImageResource(resId);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRightBtnStatus(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    /**
     * Only the right button gets this listener; the app-store button is reached through
     * getAppStoreBtn().
     */
    public void setTopRightClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public View getAppStoreBtn() {
        return appStoreBtn;
    }
}
