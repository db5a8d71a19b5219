/*
 * Frame layout that paints a translucent text watermark over its children after they draw,
 * repeating the text down the view in staggered rows.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws "user name + company name" in rows over its children while the watermark is shown.
 */
public class WaterMarkLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String userName = "";
    private String companyName = "";
    private boolean showWaterMark;

    public WaterMarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x22000000);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWaterMarkUserName(String userName) {
        this.userName = userName;
        invalidate();
    }

    public void setWaterMarkCompanyName(String companyName) {
        this.companyName = companyName;
        invalidate();
    }

    public void setIsShowWaterMark(boolean show) {
        showWaterMark = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Rows sit six text heights apart. At 14sp and a scaled density of 2 the text is 28px, so
        // step is 168 and a 500px-tall view gets rows at 168 and 336.
        float step = paint.getTextSize() * 6;
        for (float y = step; showWaterMark && y < getHeight(); y += step) {
            // Odd rows start a third of the width in, and even rows start at the left edge.
            canvas.drawText(userName + " " + companyName, (y / step) % 2 * getWidth() / 3, y, paint);
        }
    }
}
