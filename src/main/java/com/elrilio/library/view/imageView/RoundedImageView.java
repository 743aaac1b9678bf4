/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view. The corner radius
 * comes from getRadius, which subclasses can override.
 */
package com.elrilio.library.view.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 圆角半径，默认 6dp
     */
    protected float getRadius() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect fields are reused on every frame and rebuilt from the current size.
        // The clip must be set before super.onDraw so the image is drawn inside it.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, getRadius(), getRadius(), Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
