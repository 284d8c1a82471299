// Stand-in for the host app: the host's image view.
package com.yy.base.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {
    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDrawableToNull() {
        setImageDrawable(null);
    }
}
