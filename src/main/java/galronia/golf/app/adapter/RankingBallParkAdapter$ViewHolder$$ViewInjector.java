/*
 * Binds the four views of one ranking row into a RankingBallParkAdapter.ViewHolder and releases
 * them again. inject looks each view up by id in source through the ButterKnife finder, which
 * fails when a required id is absent, and casts it to the field's type. reset sets the same four
 * fields back to null.
 */
package galronia.golf.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class RankingBallParkAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.adapter.RankingBallParkAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ranking_club_item_tv_zancount, "field 'zanCount'");
    target.zanCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ranking_club_item_ballpark, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ranking_club_item_iv_bg, "field 'ivImg'");
    target.ivImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ranking_club_item_iv_showranking, "field 'ivShowRanking'");
    target.ivShowRanking = (android.widget.ImageView) view;
  }

  public static void reset(galronia.golf.app.adapter.RankingBallParkAdapter.ViewHolder target) {
    target.zanCount = null;
    target.tvName = null;
    target.ivImg = null;
    target.ivShowRanking = null;
  }
}
