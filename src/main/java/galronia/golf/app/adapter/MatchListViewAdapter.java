/*
 * Binds a list of match Details to match rows. The constructor fixes the image-loading options,
 * refresh replaces the list and picks the divider colours, addDataAndRefresh appends a further
 * page, and getView fills each recycled row from its match. The row's image comes from
 * AppConfig.MATCH_PATH plus the match's image name, and its status icon from the status letter.
 * Tapping the ranking text opens MatchRankingActivity with the match number under the extra key
 * "matchId". The holder and matchId fields are overwritten on every getView call, so they only
 * hold the last row bound.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.Details;
import galronia.golf.app.ui.MatchRankingActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Details> list;
	/**
	 * Shared across calls; getView reassigns it before each use, so it only ever refers to the row
	 * being bound.
	 */
	private ViewHolder holder;
	/**
	 * Set by refresh: 1 colours both dividers matchyellow, and any other value, including the
	 * initial 0, colours them blue2.
	 */
	int queryItem;
	private DisplayImageOptions options;
	int matchId;
	public MatchListViewAdapter(Context context, ArrayList<Details> list) {
		this.context = context;
		this.list = list;
		// The default picture is shown while loading, on failure and for an empty URI; images are
		// cached in memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	/**
	 * When the held list is null or empty, the caller's list is adopted as it is, so later appends
	 * also grow the caller's list; otherwise the items are appended in place, and a null argument
	 * then throws NullPointerException.
	 */
	public void addDataAndRefresh(List<Details> list) {
		if (this.list == null || this.list.size() == 0) {
			this.list = list;
		} else {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}
	public void refresh(List<Details> list, int queryItem) {
		this.list = list;
		notifyDataSetChanged();
		this.queryItem=queryItem;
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
		// A new row is inflated and its views are looked up once, then stored as the row's tag; a
		// recycled row reuses that tag, so findViewById runs only on first inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_match, null);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.iv_match = (ImageView) convertView
					.findViewById(R.id.iv_match);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_holdtime = (TextView) convertView
					.findViewById(R.id.tv_holdtime);
			holder.tv_award = (TextView) convertView.findViewById(R.id.tv_award);
			holder.tv_ranking = (TextView) convertView
					.findViewById(R.id.tv_ranking);
			holder.divider1=convertView.findViewById(R.id.view_divider1);
			holder.divider2=convertView.findViewById(R.id.view_divider2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(queryItem==1){
			holder.divider1.setBackgroundColor(context.getResources().getColor(R.color.matchyellow));
			holder.divider2.setBackgroundColor(context.getResources().getColor(R.color.matchyellow));
		}else{
			holder.divider1.setBackgroundColor(context.getResources().getColor(R.color.blue2));;
			holder.divider2.setBackgroundColor(context.getResources().getColor(R.color.blue2));;
		}
		final Details match = list.get(position);
		ImageLoader.getInstance().displayImage(
				AppConfig.MATCH_PATH+match.getTnImg(), holder.iv_match, options);
		String tnStatus = match.getTnStatus();
		// A null status throws NullPointerException here, and a letter other than R, Y or N leaves
		// the icon from whichever match the recycled row showed before.
		if (tnStatus.equalsIgnoreCase("R")) {
			holder.iv_status.setImageResource(R.drawable.jj);
		} else if (tnStatus.equalsIgnoreCase("Y")) {
			holder.iv_status.setImageDrawable(context.getResources().getDrawable(R.drawable.rm));
		} else if (tnStatus.equalsIgnoreCase("N")) {
			holder.iv_status.setImageResource(R.drawable.js);
		}
		holder.tv_title.setText(match.getTnName());
		// Only the last three characters of the end date are kept, so an end date ending in "12日"
		// gives the start date, "-12日", two spaces and the getCcName value; an end date shorter
		// than three characters throws StringIndexOutOfBoundsException.
		holder.tv_holdtime.setText(match.getStartDate() + "-"
				+ match.getEndDate().substring(match.getEndDate().length() - 3)// 取“日”
				+"  "+ match.getCcName());
		holder.tv_award.setText(match.getPrize());
		matchId = match.getTnno();
		// A new listener is set on every bind and replaces the one a recycled row carried, so a
		// tap opens the match now shown in that row.
		holder.tv_ranking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is read again from the captured match because by click time the
				// shared matchId field holds the number of the last row bound.
				matchId = match.getTnno();
				Intent intent = new Intent(context, MatchRankingActivity.class);
				intent.putExtra("matchId", matchId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_match;
		ImageView iv_status;
		TextView tv_title;
		TextView tv_holdtime;
		TextView tv_award;
		TextView tv_ranking;
		View divider1;
		View divider2;
	}
}
