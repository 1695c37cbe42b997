/*
 * Converts dp and sp to pixels with the display's density, and reads the status bar height from
 * the system's own dimension resources.
 */
package com.dallevel.module_base.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * The status bar's height in px, 0 when the system has none.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
