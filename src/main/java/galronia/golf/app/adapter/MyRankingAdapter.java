/*
 * Shows a ranking list in which each row has a rank, a round avatar loaded from the head-picture
 * server path, a member nickname and an average score. Tapping the avatar opens that member's
 * detail screen. Rows reuse their views through a ViewHolder stored as the row tag.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.Ranking;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.CircleImageView;

import java.util.List;

public class MyRankingAdapter extends BaseAdapter
{
	List<Ranking> list;
	Context mCtx;
	LayoutInflater inflater;
	DisplayImageOptions options;
	public MyRankingAdapter(List<Ranking> list, Context mCtx) {

		this.list = list;
		this.mCtx = mCtx;
		inflater = LayoutInflater.from(mCtx);
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.head_default)
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list must be non-null before the list view asks for
		// a count.
		return list.size();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_my, null);
			holder = new ViewHolder();
			holder.tvRanking = (TextView) convertView
					.findViewById(R.id.ranking_month_lv_item_tv_ranking);
			holder.ivHeaderImg = (CircleImageView) convertView
					.findViewById(R.id.ranking_month_lv_item_iv_head);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.ranking_month_lv_item_tv_name);
			holder.score = (TextView) convertView
					.findViewById(R.id.ranking_month_lv_item_tv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Ranking rank = list.get(position);

		// The getter values go to setText as they are; an int here would be taken as a string
		// resource id rather than shown as a number.
		holder.tvRanking.setText(rank.getRankNum());

		// The URL is the head-picture server prefix plus the member's image name. head_default
		// covers loading, failure and an empty URI, and results are cached in memory and on disk.
		ImageLoader.getInstance().displayImage(
				AppConfig.SERVER_HEAD_PIC_PATH + rank.getMemberNickImg(),
				holder.ivHeaderImg, options);

		holder.tvName.setText(rank.getMemberNick());

		holder.score.setText(rank.getAvgHit());

		// A new listener is set on every bind, so a recycled row opens the member it currently
		// shows.
		holder.ivHeaderImg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				UIHelper.showUserDetailActivity(mCtx, rank.getMemberId(),1);
				
			}});
		
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.ranking_month_lv_item_tv_ranking)
		TextView tvRanking;
		@InjectView(R.id.ranking_month_lv_item_iv_head)
		CircleImageView ivHeaderImg;
		@InjectView(R.id.ranking_month_lv_item_tv_name)
		TextView tvName;
		@InjectView(R.id.ranking_month_lv_item_tv_score)
		TextView score;
	}
}
