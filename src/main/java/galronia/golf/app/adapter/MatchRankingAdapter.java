/*
 * Feeds a ranking list into two kinds of row, chosen by the base class's getItemViewType. A type 0
 * row is either a header (rank number -1 or -9) or a ranked row drawn with the logged-in user's
 * details, and a type 1 row shows the member named by the item. refresh swaps in a new list
 * together with the lucky-award interval, addDataAndRefresh appends a page and redraws, and
 * addRankingData appends without redrawing. Ranked rows use the item_ranking layout, with a
 * ViewHolder kept as the view's tag. The rankings list, context and image options are inherited
 * fields.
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

public class MatchRankingAdapter extends ListBaseRankingAdapter {
	/**
	 * Interval shown in the lucky-award label; only refresh sets it, and it is 0 until then.
	 */
	int luckyNum;

	public MatchRankingAdapter(Context context, List<RankingList> rankings) {
		super(context, rankings);
	}

	/**
	 * An empty or null list is replaced by the given list, and otherwise the items are appended in
	 * place.
	 */
	public void addDataAndRefresh(List<RankingList> rankings) {
		if (this.rankings == null || this.rankings.size() == 0) {
			this.rankings = rankings;
		} else {
			this.rankings.addAll(rankings);
		}
		notifyDataSetChanged();
	}

	/**
	 * Keeps the given list reference rather than copying it, and records luckyNum before the
	 * redraw so that rows bound afterwards show the new interval.
	 */
	public void refresh(List<RankingList> rankings, int luckyNum) {
		this.rankings = rankings;
		this.luckyNum = luckyNum;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The item is read by index, so position must be below the size of rankings.
		final RankingList item = rankings.get(position);
		int rankNumLucky = item.getRankNumLucky();
		ViewHolder viewHolder = null;
		// 判断type
		switch (type) {
		case 0:
			// Header rows are inflated fresh on every call, ignore convertView and get no
			// ViewHolder tag, so a header handed back for a ranked row is inflated anew too.
			if (item.getRankNum() == -1) {
				convertView = View.inflate(context, R.layout.head_item_1, null);
			} else if (item.getRankNum() == -9) {
				convertView = View.inflate(context, R.layout.head_item_2, null);
			} else {
				// A recycled view without a tag is a header view, so a new ranked row is inflated
				// instead of reusing it.
				if (convertView == null || convertView.getTag() == null) {
					viewHolder = new ViewHolder();
					convertView = View.inflate(context, R.layout.item_ranking,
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
							.findViewById(R.id.tv_luckaward);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				convertView.setBackgroundColor(context.getResources().getColor(R.color.rankingbackground));
				if (rankNumLucky == 1) {
					viewHolder.luckyAward.setVisibility(View.VISIBLE);
					// With luckyNum 5 the label reads "鼓励奖(逢5)"; any rankNumLucky other than 1
					// hides the label, so a recycled row never keeps an earlier one.
					viewHolder.luckyAward.setText("鼓励奖(逢" + luckyNum + ")");
				} else {
					viewHolder.luckyAward.setVisibility(View.GONE);
				}
				viewHolder.rank.setText(item.getRankNum() + "");
				// The nick, photo and sex on this row come from the logged-in user held by
				// AppContext, while the rank, nick suffix and score come from the item.
				viewHolder.memberNick.setText(AppContext.getInstance().getLoginUser().getMemberNick());
				ImageLoader.getInstance().displayImage(
						AppConfig.MEMBER_IMAGE_PATH
								+ AppContext.getInstance().getLoginUser().getMemberNickImg(), viewHolder.photo,
						options);
				String rankNumNick = item.getRankNumNick();
				if (!TextUtils.isEmpty(rankNumNick)) {
					viewHolder.nick.setVisibility(View.VISIBLE);
					viewHolder.nick.setText("(" + rankNumNick + ")");
				} else {
					viewHolder.nick.setVisibility(View.GONE);
				}
				viewHolder.netbar.setText(item.getScore());
				String sex = AppContext.getInstance().getLoginUser().getMemberSex();
				// Any value other than "M", including null, shows the women_ icon on this row.
				if ("M".equals(sex)) {
					viewHolder.memberSex.setImageResource(R.drawable.man_);
				} else {
					viewHolder.memberSex.setImageResource(R.drawable.women_);
				}
			}
			break;
		case 1:
			// Only null is checked, so a recycled type 1 view is taken to carry this ViewHolder as
			// its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_ranking, null);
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
						.findViewById(R.id.tv_luckaward);//鼓励奖
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each view except luckyAward is null-checked before use, so a layout lacking one of
			// them still binds the rest.
			if (viewHolder.rank != null) {
				viewHolder.rank.setText(item.getRankNum() + "");
			}
			if (viewHolder.memberNick != null) {
				viewHolder.memberNick.setText(item.getMemberNick());
			}
			if (rankNumLucky == 1) {
				viewHolder.luckyAward.setVisibility(View.VISIBLE);
				viewHolder.luckyAward.setText("鼓励奖(逢" + luckyNum + ")");
			} else {
				viewHolder.luckyAward.setVisibility(View.GONE);
			}
			if (viewHolder.photo != null) {
				// item.getMemberNickImg()路径；
				ImageLoader.getInstance().displayImage(
						AppConfig.MEMBER_IMAGE_PATH + item.getMemberNickImg(),
						viewHolder.photo, options);
				// The listener captures this item, so tapping the photo opens the detail screen
				// for the member shown, with 1 as the third argument.
				viewHolder.photo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UIHelper.showUserDetailActivity(context,item.getMemberId(),1);
					}
				});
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
			if (viewHolder.memberSex != null) {
				// A sex value other than "M" or "W", including null, leaves the icon from the
				// row's previous bind.
				if ("M".equals(sex)) {
					viewHolder.memberSex.setImageResource(R.drawable.man_);
				} else if ("W".equals(sex)) {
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
		// Appends without calling notifyDataSetChanged, so the list shows the new rows only after
		// a later notify; a null rankings field throws NullPointerException.
		rankings.addAll(rankDetails);
	}

}
