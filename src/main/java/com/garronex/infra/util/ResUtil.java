package com.garronex.infra.util;

import android.content.Context;

/**
 * Resource helpers.
 */
public class ResUtil {

    /** The id of the drawable with this name, 0 if there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
