/*
 * Fills the four score TextView fields of a CardDetailAdapter row holder from a row view, and
 * clears them again. inject looks up each ID through the ButterKnife finder, which names the field
 * in its report when a required view is absent. reset sets every field back to null so the holder
 * drops its view references.
 */
package galronia.golf.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class CardDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final galronia.golf.app.adapter.CardDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_detail_item_tv_parCount, "field 'tvPar'");
    target.tvPar = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_detail_item_tv_hitCount, "field 'tvHitCount'");
    target.tvHitCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_detail_item_tv_score, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_detail_item_tv_hole, "field 'tvHole'");
    target.tvHole = (TextView) view;
  }

  public static void reset(galronia.golf.app.adapter.CardDetailAdapter.ViewHolder target) {
    target.tvPar = null;
    target.tvHitCount = null;
    target.tvScore = null;
    target.tvHole = null;
  }
}
