/*
 * Binds a list of NewRanking entries to ranking rows. Each row shows a rank badge, a head picture,
 * a gender icon, a nickname and a score. The adapter holds the list passed to the constructor by
 * reference. addDataAndRefresh either appends to that list or swaps it, refresh swaps it, and both
 * then call notifyDataSetChanged so the list view asks getCount and getView again. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag, and loads head pictures
 * asynchronously through the shared ImageLoader instance.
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
import galronia.golf.app.bean.NewRanking;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.CircleImageView;

import java.util.List;

public class RankingNewAdapter extends BaseAdapter {

	/**
	 * Backing rows; this may be null, and getCount reports that as zero rows.
	 */
	List<NewRanking> list;
	Context mCtx;
	LayoutInflater inflater;
	/**
	 * One options object serves every row: it shows head_default while loading, for an empty URL
	 * and on failure, caches in memory and on disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions options;

	public RankingNewAdapter(List<NewRanking> list, Context mCtx) {
		this.list = list;
		this.mCtx = mCtx;
		inflater = LayoutInflater.from(mCtx);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default)
				.showImageOnFail(R.drawable.head_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build(); // 创建配置过的DisplayImageOptions对象
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0, so the view can be shown before any data
		// arrives.
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	/**
	 * Appends the page to the current list when that list holds rows, otherwise adopts the given
	 * list. Appending changes the list object the caller handed in. For example, 20 current rows
	 * plus a page of 10 make getCount return 30.
	 */
	public void addDataAndRefresh(List<NewRanking> list) {
		if (this.list != null && this.list.size() != 0) {
			this.list.addAll(list);
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}
	/**
	 * Replaces the list and redraws it.
	 */
	public void refresh(List<NewRanking> list) {
		this.list=list;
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
		ViewHolder holder = null;
		// The row is inflated only when no recycled row is offered, and its child views are cached
		// in the tag, so scrolling does not repeat findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_new_item, null);
			holder = new ViewHolder();
			holder.ivHeaderImg = (CircleImageView) convertView
					.findViewById(R.id.ranking_new_lv_item_iv_head);
			holder.ivSex = (ImageView) convertView
					.findViewById(R.id.ranking_new_lv_item_iv_sex);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.ranking_new_lv_item_tv_name);
			holder.score = (TextView) convertView
					.findViewById(R.id.ranking_new_lv_item_tv_score);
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
		final NewRanking rank = list.get(position);
		// Positions 0 to 2 use the first badge layout and later positions use the second. For
		// example, position 2 shows rlBefor and position 3 shows rlAfter. Both visibilities are
		// set on every bind because a recycled row may still carry the other state.
		if (position<3) {
			holder.rlBefor.setVisibility(View.VISIBLE);
			holder.rlAfter.setVisibility(View.GONE);
			holder.tvBeforPM.setText(rank.getRankNum());
		}else {
			holder.rlAfter.setVisibility(View.VISIBLE);
			holder.rlBefor.setVisibility(View.GONE);
			holder.tvAfterPM.setText(rank.getRankNum());
		}
		// The picture URL is the server head path with the member's image name appended.
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH
				+ rank.getMemberNickImg(), holder.ivHeaderImg, options);
		// Only the exact string "M" selects the man icon; any other value shows the women icon.
		if (rank.getMemberSex().equals("M")) {
			holder.ivSex.setImageResource(R.drawable.man_);
		} else {
			holder.ivSex.setImageResource(R.drawable.women_);
		}
		// The listener is replaced on every bind, so a recycled row opens the detail of the member
		// it now shows, captured through the final rank.
		holder.ivHeaderImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showUserDetailActivity(mCtx, rank.getMemberId(), 1);
			}
		});
		holder.tvName.setText(rank.getMemberNick());
		holder.score.setText(rank.getScore());
		return convertView;
	}

	/**
	 * Child views of one row, stored in that row's tag so they are looked up only once.
	 */
	class ViewHolder {
		CircleImageView ivHeaderImg;
		ImageView ivSex;
		TextView tvName, score;
		RelativeLayout rlBefor, rlAfter;
		TextView tvBeforPM, tvAfterPM;
	}
}
