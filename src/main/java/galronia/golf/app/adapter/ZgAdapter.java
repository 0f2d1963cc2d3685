/*
 * Draws a scorecard grid with one row per player Score taken from a JFK. Each row has 18 hole
 * cells coloured by strokes against par, out, in and total stroke counts, a total-score value and
 * the player's nickname. Nothing is shown until setscoreList stores the score list and the JFK
 * together and calls notifyDataSetChanged. getView then reads the row's hole list and the JFK's
 * par list. Each newly inflated row's horizontal scroll view is registered as an observer of the
 * header's scroll view inside top_layout, so the rows follow when the header scrolls.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.jfk.Hole;
import galronia.golf.app.bean.jfk.JFK;
import galronia.golf.app.bean.jfk.Par;
import galronia.golf.app.bean.jfk.Score;
import galronia.golf.app.widget.MyHScrollViewZg;

import java.util.List;

public class ZgAdapter extends BaseAdapter {

	/**
	 * This is always the list returned by jfk.getScoreList(), so indexing it or jfk.getScoreList()
	 * by position gives the same Score.
	 */
	public List<Score> scoreList;
	public JFK jfk;
	private Context context;
	/**
	 * Header view holding the scroll view that the rows observe. It uses the same id as each row's
	 * scroll view.
	 */
	private View top_layout;

	public void setscoreList(JFK jfk) {
		this.scoreList = jfk.getScoreList();
		this.jfk = jfk;
		this.notifyDataSetChanged();
	}

	public ZgAdapter(Context context, View top_layout) {
		this.context = context;
		this.top_layout = top_layout;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Stays null until setscoreList runs, which keeps the count at zero so getView never
		// dereferences the still-null jfk.
		if (null != scoreList) {
			count = this.scoreList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return this.scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.jfk_zg_item,
					null);

			MyHScrollViewZg horizontalScrollView_item_excel_chart = (MyHScrollViewZg) convertView
					.findViewById(R.id.horizontalScrollView_excel);
			// The header's scroll view is found with the same id, but inside top_layout rather
			// than inside the row.
			MyHScrollViewZg headScrollView = ((MyHScrollViewZg) top_layout
					.findViewById(R.id.horizontalScrollView_excel));
			// This registration only happens for freshly inflated rows, so each row view is
			// registered exactly once and recycled rows keep their existing observer.
			headScrollView
					.addScrollViewObserver(new ScrollViewObserverImp(
							horizontalScrollView_item_excel_chart));

			holder.tvScore1 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_01);
			holder.tvScore2 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_02);
			holder.tvScore3 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_03);
			holder.tvScore4 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_04);
			holder.tvScore5 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_05);
			holder.tvScore6 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_06);
			holder.tvScore7 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_07);
			holder.tvScore8 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_08);
			holder.tvScore9 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_09);
			holder.tvScore10 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_10);
			holder.tvScore11 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_11);
			holder.tvScore12 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_12);
			holder.tvScore13 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_13);
			holder.tvScore14 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_14);
			holder.tvScore15 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_15);
			holder.tvScore16 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_16);
			holder.tvScore17 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_17);
			holder.tvScore18 = (TextView) convertView
					.findViewById(R.id.jfk_item_score_18);
			holder.tvQ9Total = (TextView) convertView
					.findViewById(R.id.jfk_item_score_q_9);
			holder.tvH9Total = (TextView) convertView
					.findViewById(R.id.jfk_item_score_h_9);
			holder.tvTotal = (TextView) convertView
					.findViewById(R.id.jfk_item_score_total);
			holder.tvPar = (TextView) convertView
					.findViewById(R.id.jfk_item_score_par);
			holder.tvUser = (TextView) convertView
					.findViewById(R.id.jfk_zg_item_uname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		List<Hole> list = this.scoreList.get(position).getScoreHoleList();
		List<Par> parList = jfk.getParList();
		// Cells are chosen by holeNo, not by position in the list, so the hole list may be in any
		// order or cover only some holes.
		for (int i = 0; i < list.size(); i++) {
			int holeNo = list.get(i).getHoleNo();
			int hitCount = list.get(i).getHitCount();

			// With an empty par list, no hole cell is written for this row.
			if (parList.size() > 0) {
				// Hole number n writes cell n using the par at index n-1, which requires the par
				// list to be in hole order. Hole numbers outside 1 to 18 match no case and are
				// ignored.
				switch (holeNo) {
				case 1:
					setValueAndStyle(holder.tvScore1, parList.get(0).getPar(),
							hitCount);
					break;
				case 2:
					setValueAndStyle(holder.tvScore2, parList.get(1).getPar(),
							hitCount);
					break;
				case 3:
					setValueAndStyle(holder.tvScore3, parList.get(2).getPar(),
							hitCount);
					break;
				case 4:
					setValueAndStyle(holder.tvScore4, parList.get(3).getPar(),
							hitCount);
					break;
				case 5:
					setValueAndStyle(holder.tvScore5, parList.get(4).getPar(),
							hitCount);
					break;
				case 6:
					setValueAndStyle(holder.tvScore6, parList.get(5).getPar(),
							hitCount);
					break;
				case 7:
					setValueAndStyle(holder.tvScore7, parList.get(6).getPar(),
							hitCount);
					break;
				case 8:
					setValueAndStyle(holder.tvScore8, parList.get(7).getPar(),
							hitCount);
					break;
				case 9:
					setValueAndStyle(holder.tvScore9, parList.get(8).getPar(),
							hitCount);
					break;
				case 10:
					setValueAndStyle(holder.tvScore10, parList.get(9).getPar(),
							hitCount);
					break;
				case 11:
					setValueAndStyle(holder.tvScore11, parList.get(10).getPar(),
							hitCount);
					break;
				case 12:
					setValueAndStyle(holder.tvScore12, parList.get(11).getPar(),
							hitCount);
					break;
				case 13:
					setValueAndStyle(holder.tvScore13, parList.get(12).getPar(),
							hitCount);
					break;
				case 14:
					setValueAndStyle(holder.tvScore14, parList.get(13).getPar(),
							hitCount);
					break;
				case 15:
					setValueAndStyle(holder.tvScore15, parList.get(14).getPar(),
							hitCount);
					break;
				case 16:
					setValueAndStyle(holder.tvScore16, parList.get(15).getPar(),
							hitCount);
					break;
				case 17:
					setValueAndStyle(holder.tvScore17, parList.get(16).getPar(),
							hitCount);
					break;
				case 18:
					setValueAndStyle(holder.tvScore18, parList.get(17).getPar(),
							hitCount);
					break;
				}
			}
		}

		// Although the field is named tvPar, it shows the Score's total score. jfk.getScoreList()
		// is the same list as scoreList.
		holder.tvPar.setText(""
					+ jfk.getScoreList().get(position)
							.getTotalScore());

		holder.tvTotal
				.setText("" + this.scoreList.get(position).getTotalHitCount());
		// The Q9 cell gets the out-nine count and the H9 cell gets the in-nine count.
		holder.tvQ9Total.setText(""
				+ this.scoreList.get(position).getTotalHitCountOut());
		holder.tvH9Total.setText(""
				+ this.scoreList.get(position).getTotalHitCountIn());
		holder.tvUser.setText(this.scoreList.get(position).getMemberNick());
		return convertView;
	}

	/**
	 * Resets the cell background to white first. A hit count of zero leaves the cell blank on that
	 * white background. Otherwise the strokes minus par picks one of five colour schemes, and the
	 * stroke count is written as text.
	 */
	private void setValueAndStyle(TextView tv, int parCount, int hitCount) {
		tv.setBackgroundColor(Color.WHITE);
		if (hitCount == 0) {
			tv.setText("");
		} else {

			// This equals hitCount minus parCount. For example, par 4 with 3 hits gives -1, the
			// second branch; par 4 with 6 hits gives 2, the last branch; par 5 with 2 hits gives
			// -3, the first branch.
			int differ = -(parCount - hitCount);
			if (differ <= -2) { // 秃鹰
				tv.setTextColor(Color.parseColor("#FFFFFF"));
				tv.setBackgroundColor(Color.parseColor("#FF9000"));
			} else if (differ == -1) { // 小鸟
				tv.setTextColor(Color.parseColor("#FFFFFF"));
				tv.setBackgroundColor(Color.parseColor("#DE3514"));
			} else if (differ == 0) {// Par
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(Color.parseColor("#025A82"));
			} else if (differ == 1) {// 柏忌
				tv.setTextColor(Color.parseColor("#FFFFFF"));
				tv.setBackgroundColor(Color.parseColor("#449948"));
			} else if (differ >= 2) {// 双柏忌
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(Color.parseColor("#000000"));
			}
			tv.setText("" + hitCount);
		}
	}

	/**
	 * Receives the header scroll view's scroll changes and smooth-scrolls one row's scroll view to
	 * the same left and top offsets.
	 */
	class ScrollViewObserverImp implements MyHScrollViewZg.ScrollViewObserver {
		MyHScrollViewZg mScrollViewArg;

		public ScrollViewObserverImp(MyHScrollViewZg scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}

	}

	/**
	 * Caches the row's 18 hole cells in hole order, along with the out, in and total counts, the
	 * total-score cell and the nickname cell.
	 */
	public class ViewHolder {
		TextView tvScore1;
		TextView tvScore2;
		TextView tvScore3;
		TextView tvScore4;
		TextView tvScore5;
		TextView tvScore6;
		TextView tvScore7;
		TextView tvScore8;
		TextView tvScore9;
		TextView tvScore10;
		TextView tvScore11;
		TextView tvScore12;
		TextView tvScore13;
		TextView tvScore14;
		TextView tvScore15;
		TextView tvScore16;
		TextView tvScore17;
		TextView tvScore18;
		TextView tvQ9Total;
		TextView tvH9Total;
		TextView tvTotal;
		TextView tvPar;
		TextView tvUser;
	}
}
