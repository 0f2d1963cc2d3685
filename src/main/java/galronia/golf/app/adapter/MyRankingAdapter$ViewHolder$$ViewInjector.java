/*
 * Binds the four fields of a MyRankingAdapter.ViewHolder to the views inside source that have the
 * matching ranking item ids. reset nulls those fields so the holder no longer references the
 * views. Each findRequiredView call carries the field description that ButterKnife uses in its
 * error when an id is not found.
 */
package galronia.golf.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import galronia.golf.app.R;
import galronia.golf.app.widget.CircleImageView;

public class MyRankingAdapter$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final MyRankingAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.ranking_month_lv_item_tv_ranking, "field 'tvRanking'");
		target.tvRanking = (TextView) view;
		view = finder.findRequiredView(source, R.id.ranking_month_lv_item_iv_head, "field 'ivHeaderImg'");
		target.ivHeaderImg = (CircleImageView) view;
		view = finder.findRequiredView(source, R.id.ranking_month_lv_item_tv_name, "field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.ranking_month_lv_item_tv_score, "field 'score'");
		target.score = (TextView) view;
	}

	public static void reset(MyRankingAdapter.ViewHolder target)
	{
		target.tvRanking = null;
		target.ivHeaderImg = null;
		target.tvName = null;
		target.score = null;
	}
}
