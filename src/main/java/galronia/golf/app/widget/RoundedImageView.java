/*
 * Image view drawn through a circular clip that is centered in the view, with a diameter equal to
 * the shorter side. A 200 by 100 view shows a circle of radius 50 centered at (100, 50), because
 * the clip is applied before the image is drawn.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片
 */
public class RoundedImageView extends ImageView {

    /**
     * Reset and reused on each draw rather than created per frame.
     */
    private final Path mClip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
