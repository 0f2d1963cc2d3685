/*
 * Lists member rankings, each row showing rank, avatar, nickname, average hits and a sex icon.
 * Data arrives through addDataAndRefresh, which appends, or through refresh, which replaces the
 * list and logs to standard output. Both notify the list view. getView reuses rows through a
 * ViewHolder tag and makes the avatar open that member's detail screen.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.Rankings;
import galronia.golf.app.util.UIHelper;

import java.util.List;

public class ClubRankingAdapter extends BaseAdapter {
	Context context;
	List<Rankings> list;
	DisplayImageOptions options;

	public ClubRankingAdapter(Context context, List<Rankings> list) {
		this.context = context;
		this.list = list;

		// pic_default stands in while loading, on failure and for an empty URI, and images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * Appends when rows already exist. Otherwise it adopts newData itself, so later appends change
	 * the caller's list. newData must not be null when appending.
	 */
	public void addDataAndRefresh(List<Rankings> newData) {
		if (null != list && list.size() != 0) {
			list.addAll(newData);
		} else {
			this.list = newData;
		}
		this.notifyDataSetChanged();
	}

	public void refresh(List<Rankings> newData) {
		System.out.println("refresh方法被调用了！！！");
		this.list = newData;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return (null == list || list.size() == 0) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_ranking_1, null);
			viewHolder.tv_ranking = (TextView) convertView
					.findViewById(R.id.tv_ranking);
			// Field names differ from the view IDs: tv_memberNick is tv_player, tv_score is
			// tv_netbar and iv_photo is iv_head.
			viewHolder.tv_memberNick = (TextView) convertView
					.findViewById(R.id.tv_player);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_netbar);
			viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.iv_memberSex = (ImageView) convertView
					.findViewById(R.id.iv_memberSex);
			viewHolder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Rankings rankings = list.get(position);

		if (rankings != null) {

			// The listener is reset on every bind, so a recycled avatar opens the member now
			// shown; the member ID and 1 go to UIHelper.showUserDetailActivity.
			viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					UIHelper.showUserDetailActivity(context, rankings.getMemberId(), 1);

				}
			});
			// INVISIBLE hides the nick view but keeps its space in the layout.
			viewHolder.tv_nick.setVisibility(View.INVISIBLE);
			viewHolder.tv_ranking.setText(rankings.getRankNum()); // 排名
			ImageLoader.getInstance().displayImage(AppConfig.MEMBER_IMAGE_PATH
					+ rankings.getMemberNickImg(), viewHolder.iv_photo, options); // 图片
			viewHolder.tv_memberNick.setText(rankings.getMemberNick());
			viewHolder.tv_score.setText(rankings.getAvgHit());
			// Comparing from the literal keeps a null sex from throwing. Only "M" and "W" set an
			// icon; for any other value the image stays as it was, so a recycled row keeps its
			// previous icon.
			if ("M".equals(rankings.getMemberSex())) {
				viewHolder.iv_memberSex.setImageResource(R.drawable.man_);
			} else if ("W".equals(rankings.getMemberSex())) {
				viewHolder.iv_memberSex.setImageResource(R.drawable.women_);
			}

		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_ranking, tv_memberNick, tv_score, tv_nick;
		ImageView iv_photo, iv_memberSex;
	}
}
