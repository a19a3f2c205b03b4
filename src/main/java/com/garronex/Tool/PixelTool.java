package com.garronex.Tool;

import android.content.res.Resources;

/**
 * Unit conversion.
 */
public class PixelTool {

    /** dp to pixels at the screen's density, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
