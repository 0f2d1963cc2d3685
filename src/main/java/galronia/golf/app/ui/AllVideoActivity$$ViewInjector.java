/*
 * Binds fourteen views of AllVideoActivity by resource id: inject looks each one up in the source
 * through the finder and casts it to its field's type, and reset nulls the same fields. Both
 * methods address the activity's @InjectView fields directly by name, so they must stay in step
 * with those fields.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableGridView;

public class AllVideoActivity$$ViewInjector {
    /**
     * findRequiredView fails for any id absent from the source and reports the quoted field name;
     * a view of another type fails at its cast. Lookups run in order, so the first missing view
     * stops the rest.
     */
    public static void inject(ButterKnife.Finder finder, final AllVideoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
        target.ptrl = (PullToRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.content_view, "field 'gv'");
        target.gv = (PullableGridView) view;
        view = finder.findRequiredView(source, R.id.list_size0, "field 'emptyView'");
        target.emptyView = (TextView) view;
        // The search panel is kept as a plain View, so a view of any type passes here.
        view = finder.findRequiredView(source, R.id.all_video_search_panel, "field 'searchView'");
        target.searchView = view;
        view = finder.findRequiredView(source, R.id.all_video_tv_category_new, "field 'tvNew'");
        target.tvNew = (TextView) view;
        view = finder.findRequiredView(source, R.id.all_video_tv_category_renqi, "field 'tvRenqi'");
        target.tvRenqi = (TextView) view;
        view = finder.findRequiredView(source, R.id.all_video_tv_category_zan, "field 'tvZan'");
        target.tvZan = (TextView) view;
        view = finder.findRequiredView(source, R.id.all_video_tv_category_friend, "field 'tvFriend'");
        target.tvFriend = (TextView) view;
        view = finder.findRequiredView(source, R.id.all_video_iv_category_new, "field 'ivNew'");
        target.ivNew = (ImageView) view;
        view = finder.findRequiredView(source, R.id.all_video_iv_category_renqi, "field 'ivRenqi'");
        target.ivRenqi = (ImageView) view;
        view = finder.findRequiredView(source, R.id.all_video_iv_category_zan, "field 'ivZan'");
        target.ivZan = (ImageView) view;
        view = finder.findRequiredView(source, R.id.all_video_iv_category_friend, "field 'ivFriend'");
        target.ivFriend = (ImageView) view;
        view = finder.findRequiredView(source, R.id.all_video_iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.all_video_title_tv_filter, "field 'tvFilter'");
        target.tvFilter = (TextView) view;
    }

    /**
     * Drops every view reference so the activity no longer holds its views; using these fields
     * after reset throws NullPointerException.
     */
    public static void reset(AllVideoActivity target) {
        target.ptrl = null;
        target.gv = null;
        target.emptyView = null;
        target.searchView = null;
        target.tvNew = null;
        target.tvRenqi = null;
        target.tvZan = null;
        target.tvFriend = null;
        target.ivNew = null;
        target.ivRenqi = null;
        target.ivZan = null;
        target.ivFriend = null;
        target.ivBack = null;
        target.tvFilter = null;
    }
}
