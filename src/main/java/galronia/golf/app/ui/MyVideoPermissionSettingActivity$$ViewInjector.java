/*
 * Wires the five view fields of MyVideoPermissionSettingActivity, the back image, the two choice
 * rows and the two mark images, to views found by id in a source object, and sets them back to
 * null on reset.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class MyVideoPermissionSettingActivity$$ViewInjector {
    /**
     * Each lookup fails with the quoted field name if its id is missing, and the cast fails if the
     * view has another type.
     */
    public static void inject(ButterKnife.Finder finder, final MyVideoPermissionSettingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_left_back, "field 'title_left_back'");
        target.title_left_back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_videosecret, "field 'rl_videosecret'");
        target.rl_videosecret = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_videopublic, "field 'rl_videopublic'");
        target.rl_videopublic = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_videopublic, "field 'iv_videopublic'");
        target.iv_videopublic = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_videosecret, "field 'iv_videosecret'");
        target.iv_videosecret = (ImageView) view;
    }

    public static void reset(MyVideoPermissionSettingActivity target) {
        target.title_left_back = null;
        target.rl_videosecret = null;
        target.rl_videopublic = null;
        target.iv_videopublic = null;
        target.iv_videosecret = null;
    }
}
