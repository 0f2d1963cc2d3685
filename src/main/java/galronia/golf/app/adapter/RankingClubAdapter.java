/*
 * Shows the club ranking list, one row per ClubRanking with the branch photo and branch name,
 * using the same row layout as the course ranking list. Rows are recycled through a ViewHolder
 * stored in the view's tag. An empty photo name takes a separate path that cancels any pending
 * load and shows a default background. Tapping a row's ranking icon opens the ranking for that
 * branch number through UIHelper.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.ClubRanking;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;

import java.util.List;

public class RankingClubAdapter extends BaseAdapter {

	List<ClubRanking> list;
	LayoutInflater inflater;
	Context mCtx;
	private DisplayImageOptions options;

	public RankingClubAdapter(List<ClubRanking> list, Context ctx) {
		this.list = list;
		mCtx = ctx;
		inflater = LayoutInflater.from(ctx);
		// Loading, failed and empty-URI images all show default01, and loaded photos are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default01)
				.showImageOnLoading(R.drawable.default01)
				.showImageForEmptyUri(R.drawable.default01).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Swaps in the given list by reference and redraws the rows.
	 */
	public void refresh(List<ClubRanking> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
		// When a row is reused, its holder comes back from the tag, so the lookups by id run only
		// once per inflated row.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_club_item, null);
			holder = new ViewHolder();
			holder.zanCount = (TextView) convertView
					.findViewById(R.id.ranking_club_item_tv_zancount);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.ranking_club_item_ballpark);
			holder.ivImg = (ImageView) convertView
					.findViewById(R.id.ranking_club_item_iv_bg);
			holder.ivShowRanking = (ImageView) convertView
					.findViewById(R.id.ranking_club_item_iv_showranking);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClubRanking rank = list.get(position);
		// An empty photo name skips the image request and sets the default drawable as the view's
		// background instead; the photo a recycled row showed, or was still loading, is dropped.
		if(StringUtils.isEmpty(rank.getBranchPhoto())){
			ImageLoader.getInstance().cancelDisplayTask(holder.ivImg);
			holder.ivImg.setImageDrawable(null);
			holder.ivImg.setBackground(mCtx.getResources().getDrawable(R.drawable.default01));
		}else{
			// With a non-empty name the photo is loaded into the view, but a background set
			// earlier on a recycled row is not cleared and stays behind the loaded image.
			ImageLoader.getInstance().displayImage(
					AppConfig.SERVER_HEAD_PIC_PATH + rank.getBranchPhoto(),
					holder.ivImg, options);
		}
		holder.tvName.setText(rank.getBranchName());
		// The listener is replaced on every bind and captures this row's item, so a recycled row
		// opens the branch it now shows.
		holder.ivShowRanking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showRankingOfClubID(mCtx, rank.getBranchNo());
			}
		});
		return convertView;
	}

	/**
	 * Its InjectView annotations name the same ids that getView looks up by hand.
	 */
	class ViewHolder {
		@InjectView(R.id.ranking_club_item_tv_zancount)
		TextView zanCount;
		@InjectView(R.id.ranking_club_item_ballpark)
		TextView tvName;
		@InjectView(R.id.ranking_club_item_iv_bg)
		ImageView ivImg;
		@InjectView(R.id.ranking_club_item_iv_showranking)
		ImageView ivShowRanking;
	}

}
