/*
 * Makes the inherited rounded clip as large as the view allows.
 */
package com.elrilio.library.view.imageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getRadius() {
        // Half the shorter side. A square view becomes a circle, while a 100×80 view gets radius
        // 40 and a pill shape.
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
