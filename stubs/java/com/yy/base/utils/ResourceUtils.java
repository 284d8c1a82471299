// Stand-in for the host app: the app's resources.
package com.yy.base.utils;

import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;

public final class ResourceUtils {
    public static Drawable getDrawable(int drawableRes) {
        return RuntimeContext.sApplicationContext.getDrawable(drawableRes);
    }
}
