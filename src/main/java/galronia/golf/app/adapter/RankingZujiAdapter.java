/*
 * Binds a list of Footprint entries to ranking rows with a rank badge, a head picture, a gender
 * icon, a nickname and the entry's getCss value. The caller's list is kept by reference.
 * addDataAndRefresh grows or replaces it and refresh replaces it, each followed by
 * notifyDataSetChanged so the rows are rebuilt. Rows are recycled through a ViewHolder in the view
 * tag, and head pictures load asynchronously through the shared ImageLoader instance.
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
import galronia.golf.app.bean.Footprint;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.CircleImageView;

import java.util.List;

public class RankingZujiAdapter extends BaseAdapter {

	/**
	 * Backing rows; a null value is reported as zero rows.
	 */
	List<Footprint> list;
	Context mCtx;
	LayoutInflater inflater;
	/**
	 * Shared by all rows: head_default is shown on failure, while loading and for an empty URL,
	 * and images are cached in memory and on disk with EXIF orientation applied.
	 */
	DisplayImageOptions options;

	public RankingZujiAdapter(List<Footprint> list, Context mCtx) {
		this.list = list;
		this.mCtx = mCtx;
		inflater = LayoutInflater.from(mCtx);
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.head_default)
				.showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield 0 rows.
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	/**
	 * With current rows present, the page is appended to the same list object the caller supplied.
	 * Otherwise the given list becomes the backing list. For example, 15 rows plus 5 appended give
	 * 20.
	 */
	public void addDataAndRefresh(List<Footprint> list) {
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
	public void refresh(List<Footprint> list) {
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
		ViewHolder holder = null;
		// A new row is inflated only when none is recycled, and its child views are cached in the
		// tag for later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_zuji_item, null);
			holder = new ViewHolder();
			holder.ivHeaderImg = (CircleImageView) convertView
					.findViewById(R.id.ranking_zuji_lv_item_iv_head);
			holder.ivSex = (ImageView) convertView
					.findViewById(R.id.ranking_zuji_lv_item_iv_sex);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.ranking_zuji_lv_item_tv_name);
			holder.score = (TextView) convertView
					.findViewById(R.id.ranking_zuji_lv_item_tv_zujicount);
			// These badge ids are looked up inside ranking_zuji_item, so that layout must contain
			// them.
			holder.tvBeforPM =(TextView)convertView.findViewById(R.id.ranking_new_lv_item_tv_ranking_befor);
			holder.tvAfterPM =(TextView)convertView.findViewById(R.id.ranking_new_lv_item_tv_ranking_after);
			holder.rlBefor = (RelativeLayout) convertView
					.findViewById(R.id.ranking_new_rl_befor);
			holder.rlAfter =(RelativeLayout) convertView
					.findViewById(R.id.ranking_new_rl_after);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Footprint rank = list.get(position);
		// The first three positions (0, 1, 2) show rlBefor, and every later position shows
		// rlAfter. Both views are set each time because a recycled row may keep the previous
		// state.
		if (position<3) {
			holder.rlBefor.setVisibility(View.VISIBLE);
			holder.rlAfter.setVisibility(View.GONE);
			holder.tvBeforPM.setText(rank.getRankNum());
		}else {
			holder.rlAfter.setVisibility(View.VISIBLE);
			holder.rlBefor.setVisibility(View.GONE);
			holder.tvAfterPM.setText(rank.getRankNum());
		}
		// The head path from AppConfig is joined with the member's image name to form the URL.
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH
				+ rank.getMemberNickImg(), holder.ivHeaderImg, options);
		// Only "M" gives the man icon; every other value gives the women icon.
		if (rank.getMemberSex().equals("M")) {
			holder.ivSex.setImageResource(R.drawable.man_);
		} else {
			holder.ivSex.setImageResource(R.drawable.women_);
		}
		holder.tvName.setText(rank.getMemberNick());
		holder.score.setText(rank.getCss());
		// The listener is rebound each time so a recycled row opens the member now shown, held
		// through the final rank.
		holder.ivHeaderImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showUserDetailActivity(mCtx, rank.getMemberId(), 1);
			}
		});
		return convertView;
	}

	/**
	 * Cached child views of a single row.
	 */
	class ViewHolder {
		CircleImageView ivHeaderImg;
		ImageView ivSex;
		TextView tvName, score;
		RelativeLayout rlBefor, rlAfter;
		TextView tvBeforPM, tvAfterPM;
	}
}
