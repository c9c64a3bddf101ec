package com.mivorix.mechanism.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Avatar/logo image clipped to a circle; it shares the drawing of CircleImageView.
 */
public class CustomShapeImageView extends CircleImageView {

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
