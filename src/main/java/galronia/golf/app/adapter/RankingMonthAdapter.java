/*
 * Shows the monthly member ranking, one row per MonthRanking with a round avatar, a sex icon, the
 * nickname, the avgHit value and the rank number. The list is replaced with refresh or extended
 * with addDataAndRefresh, and getCount treats a null list as empty. The first three positions put
 * the rank in a different block from the rest. Tapping an avatar opens that member's detail screen
 * through UIHelper.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.MonthRanking;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.CircleImageView;

import java.util.List;

public class RankingMonthAdapter extends BaseAdapter {

	List<MonthRanking> list;
	LayoutInflater inflater;
	Context mCtx;
	DisplayImageOptions options;

	public RankingMonthAdapter(List<MonthRanking> list, Context ctx) {
		this.list = list;
		mCtx = ctx;
		inflater = LayoutInflater.from(ctx);
		// Avatars show head_default while loading, on failure and for an empty URI, and loaded
		// avatars are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.head_default)
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view draws nothing and does not ask getItem
		// or getView for any position.
		return null != list && list.size() != 0 ? list.size() : 0;
	}

	/**
	 * When the current list is null or empty, the adapter takes newData as its own list. Otherwise
	 * newData is appended in place to the list held now.
	 */
	public void addDataAndRefresh(List<MonthRanking> newData) {
		if (null == list || list.size() == 0) {
			list = newData;
		} else {
			list.addAll(newData);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list and redraws it.
	 */
	public void refresh(List<MonthRanking> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the holder kept in the view's tag, so the eight lookups by id
		// run only when a row is first inflated.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_month_item, null);
			holder = new ViewHolder();
			holder.ivHeaderImg = (CircleImageView) convertView
					.findViewById(R.id.ranking_month_lv_item_iv_head);
			holder.ivSex = (ImageView) convertView
					.findViewById(R.id.ranking_month_lv_item_iv_sex);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.ranking_month_lv_item_tv_name);
			holder.score = (TextView) convertView
					.findViewById(R.id.ranking_month_lv_item_tv_score);
			holder.tvBeforPM = (TextView) convertView
					.findViewById(R.id.ranking_new_lv_item_tv_ranking_befor);
			holder.tvAfterPM = (TextView) convertView
					.findViewById(R.id.ranking_new_lv_item_tv_ranking_after);
			holder.rlBefor = (RelativeLayout) convertView
					.findViewById(R.id.ranking_new_rl_befor);
			holder.rlAfter = (RelativeLayout) convertView
					.findViewById(R.id.ranking_new_rl_after);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MonthRanking rank = list.get(position);
		// Positions 0 to 2 show the rank in rlBefor and hide rlAfter, while position 3 and later
		// do the reverse. Both visibilities are set in each branch because a recycled row may come
		// from the other group. For example, a row first drawn at position 1 and reused at
		// position 5 must hide rlBefor again.
		if (position < 3) {
			holder.rlBefor.setVisibility(View.VISIBLE);
			holder.rlAfter.setVisibility(View.GONE);
			holder.tvBeforPM.setText(rank.getRankNum());
		} else {
			holder.rlAfter.setVisibility(View.VISIBLE);
			holder.rlBefor.setVisibility(View.GONE);
			holder.tvAfterPM.setText(rank.getRankNum());
		}
		ImageLoader.getInstance().displayImage(
				AppConfig.SERVER_HEAD_PIC_PATH + rank.getMemberNickImg(),
				holder.ivHeaderImg, options);
		// Only the exact string M shows man_; any other value, including lower-case m or an empty
		// string, shows women_, and a null sex throws a NullPointerException.
		if (rank.getMemberSex().equals("M")) {
			holder.ivSex.setImageResource(R.drawable.man_);
		} else {
			holder.ivSex.setImageResource(R.drawable.women_);
		}
		holder.tvName.setText(rank.getMemberNick());
		holder.score.setText(rank.getAvgHit());
		// The listener is rebound on every call and captures this row's item, so a recycled avatar
		// opens the member it now shows.
		holder.ivHeaderImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showUserDetailActivity(mCtx, rank.getMemberId(), 1);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView ivHeaderImg;
		ImageView ivSex;
		TextView tvName;
		TextView score;
		TextView tvBeforPM;
		TextView tvAfterPM;
		RelativeLayout rlBefor;
		RelativeLayout rlAfter;
	}

}
