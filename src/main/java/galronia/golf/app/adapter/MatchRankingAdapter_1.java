/*
 * Turns a ranking list into header rows, the logged-in user's own ranked row and other members'
 * rows, using the item_ranking_1 layout for ranked rows. The base class's getItemViewType decides
 * between type 0 (headers at rank number -1 or -9, otherwise the user's row) and type 1 (another
 * member). refresh sets the lucky-award interval and then replaces the list, addDataAndRefresh
 * appends a page and redraws, and addRankingData appends silently. Each ranked row keeps its
 * looked-up views in a ViewHolder tag, and the lucky-award label and nick suffix are shown or
 * hidden on every bind. The list, context and options come from the base class.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.base.ListBaseRankingAdapter;
import galronia.golf.app.bean.RankingList;
import galronia.golf.app.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MatchRankingAdapter_1 extends ListBaseRankingAdapter {
	/**
	 * Number placed in the lucky-award label; it stays 0 until refresh supplies one.
	 */
	int luckyNum;

	public MatchRankingAdapter_1(Context context, List<RankingList> rankings) {
		super(context, rankings);
	}

	public void addDataAndRefresh(List<RankingList> rankings) {
		if (this.rankings == null || this.rankings.size() == 0) {
			this.rankings = rankings;
		} else {
			this.rankings.addAll(rankings);
		}
		notifyDataSetChanged();
	}

	/**
	 * The interval is stored before the list is swapped and the redraw requested, and the caller's
	 * list is kept by reference, so later appends through addDataAndRefresh change that same list.
	 */
	public void refresh(List<RankingList> rankings, int luckyNum) {
		this.luckyNum = luckyNum;
		this.rankings = rankings;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Reads the item by index, so position has to be smaller than the size of rankings.
		final RankingList item = rankings.get(position);
		int rankNumLucky = item.getRankNumLucky();
		ViewHolder viewHolder = null;
		// 判断type
		switch (type) {
		case 0:
			// Header rows ignore convertView and carry no ViewHolder tag, so a header handed back
			// for a ranked row is inflated anew.
			if (item.getRankNum() == -1) {
				convertView = View.inflate(context, R.layout.head_item_1, null);
			} else if (item.getRankNum() == -9) {
				convertView = View.inflate(context, R.layout.head_item_2, null);
			} else {
				// A header view has no tag, so when one is handed back for a ranked row, a fresh
				// ranked row is inflated.
				if (convertView == null || convertView.getTag() == null) {
					viewHolder = new ViewHolder();
					convertView = View.inflate(context,
							R.layout.item_ranking_1, null);
					viewHolder.rank = (TextView) convertView
							.findViewById(R.id.tv_ranking);
					viewHolder.memberNick = (TextView) convertView
							.findViewById(R.id.tv_player);
					viewHolder.photo = (ImageView) convertView
							.findViewById(R.id.iv_head);
					viewHolder.nick = (TextView) convertView
							.findViewById(R.id.tv_nick);
					viewHolder.netbar = (TextView) convertView
							.findViewById(R.id.tv_netbar);
					viewHolder.memberSex = (ImageView) convertView
							.findViewById(R.id.iv_memberSex);
					viewHolder.luckyAward = (TextView) convertView
							.findViewById(R.id.tv_luckaward);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.rankingbackground));
				if (rankNumLucky == 1) {
					viewHolder.luckyAward.setVisibility(View.VISIBLE);
					// A luckyNum of 3 gives "鼓励奖（逢3)", opening with a full-width parenthesis; rows
					// whose rankNumLucky is not 1 hide the label.
					viewHolder.luckyAward.setText("鼓励奖（逢" + luckyNum + ")");
				} else {
					viewHolder.luckyAward.setVisibility(View.GONE);
				}
				viewHolder.rank.setText(item.getRankNum() + "");
				// The player nick, photo and sex icon on this row are taken from the logged-in
				// user in AppContext; rank, nick suffix and score come from the item.
				viewHolder.memberNick.setText(AppContext.getInstance().getLoginUser()
						.getMemberNick());
				ImageLoader.getInstance().displayImage(
						AppConfig.MEMBER_IMAGE_PATH
								+ AppContext.getInstance().getLoginUser().getMemberNickImg(),
						viewHolder.photo, options);
				String rankNumNick = item.getRankNumNick();
				if (!TextUtils.isEmpty(rankNumNick)) {
					viewHolder.nick.setVisibility(View.VISIBLE);
					viewHolder.nick.setText("(" + rankNumNick + ")");
				} else {
					viewHolder.nick.setVisibility(View.GONE);
				}
				System.out.println("holder:"+viewHolder.netbar);
				viewHolder.netbar.setText(item.getScore());
				String sex = AppContext.getInstance().getLoginUser().getMemberSex();
				// Only "M" and "W" set an icon on this row; any other value keeps the icon already
				// in the view.
				if ("M".equals(sex)) {
					viewHolder.memberSex.setImageResource(R.drawable.man_);
				} else if("W".equals(sex)) {
					viewHolder.memberSex.setImageResource(R.drawable.women_);
				}
			}
			break;
		case 1:
			// The recycled view is reused whenever it is not null, on the assumption that its tag
			// is this ViewHolder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_ranking_1,
						null);
				viewHolder.rank = (TextView) convertView
						.findViewById(R.id.tv_ranking);
				viewHolder.memberNick = (TextView) convertView
						.findViewById(R.id.tv_player);
				viewHolder.photo = (ImageView) convertView
						.findViewById(R.id.iv_head);
				viewHolder.nick = (TextView) convertView
						.findViewById(R.id.tv_nick);
				viewHolder.netbar = (TextView) convertView
						.findViewById(R.id.tv_netbar);
				viewHolder.memberSex = (ImageView) convertView
						.findViewById(R.id.iv_memberSex);
				viewHolder.luckyAward = (TextView) convertView
						.findViewById(R.id.tv_luckaward);// 鼓励奖

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Reads the lucky flag from the item again, giving the same value as rankNumLucky
			// above; only 1 shows the label.
			if(item.getRankNumLucky() == 1){
				viewHolder.luckyAward.setVisibility(View.VISIBLE);
				viewHolder.luckyAward.setText("鼓励奖（逢" + luckyNum + ")");
			}else{
				viewHolder.luckyAward.setVisibility(View.GONE);
			}
			if (viewHolder.rank != null) {
				viewHolder.rank.setText(item.getRankNum() + "");
			}
			if (viewHolder.memberNick != null) {
				viewHolder.memberNick.setText(item.getMemberNick());
			}
			if (viewHolder.photo != null) {
				// A click listener capturing this item is set on every bind, so a recycled row
				// opens the detail screen of the member it now shows, with 1 as the third
				// argument.
				viewHolder.photo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UIHelper.showUserDetailActivity(context,item.getMemberId(),1);
					}
				});
				// item.getMemberNickImg()路径；
				ImageLoader.getInstance().displayImage(
						AppConfig.MEMBER_IMAGE_PATH + item.getMemberNickImg(),
						viewHolder.photo, options);
			}
			String rankNumNick = item.getRankNumNick();
			if (viewHolder.nick != null) {
				if (!TextUtils.isEmpty(rankNumNick)) {
					viewHolder.nick.setVisibility(View.VISIBLE);
					viewHolder.nick.setText("(" + rankNumNick + ")");
				} else {
					viewHolder.nick.setVisibility(View.GONE);
				}
			}
			if (viewHolder.netbar != null) {
				viewHolder.netbar.setText(item.getScore());
			}
			// 判断用户的性别
			String sex = item.getMemberSex();
			// On member rows, any value other than "M", including "W" or null, shows the women_
			// icon.
			if (viewHolder.memberSex != null) {
				if ("M".equals(sex)) {
					viewHolder.memberSex.setImageResource(R.drawable.man_);
				} else {
					viewHolder.memberSex.setImageResource(R.drawable.women_);
				}
			}
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView rank;
		TextView nick;
		TextView netbar;
		TextView memberNick;
		TextView luckyAward;
		ImageView photo;
		ImageView memberSex;
	}

	/**
	 * 添加进来，不刷新的方法
	 */
	public void addRankingData(ArrayList<RankingList> rankDetails) {
		// Adds the rows to the held list without notifyDataSetChanged, so they appear only after
		// the next notify; it throws NullPointerException while rankings is null.
		rankings.addAll(rankDetails);
	}

}
