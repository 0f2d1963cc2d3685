/*
 * Binds AboutUsActivity's version TextView by id from the source in inject and clears it in reset;
 * a missing view, or a view that is not a TextView, makes inject fail.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class AboutUsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AboutUsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.version, "field 'tvVersion'");
        target.tvVersion = (TextView) view;
    }

    public static void reset(AboutUsActivity target) {
        target.tvVersion = null;
    }
}
