/*
 * A RoundedImageView under another name that adds nothing, so images get the same centered
 * circular clip.
 */
package galronia.golf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像：与RoundedImageView相同的圆形显示
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
