/*
 * Fills a scorecard list with one row per player: eighteen hole cells showing the stroke count
 * coloured by its difference from that hole's par, a flag icon per hole, a result text per hole,
 * and out, in and total counts and results. setscoreList swaps in the data and the icon type and
 * asks the list to redraw. getView then reads the player's holes and jfk's par list for each
 * visible row. When a row is first inflated, its horizontal scroller is registered as an observer
 * of the header scroller found in top_layout, so scrolling the header moves every inflated row to
 * the same offset.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.jfk.Hole;
import galronia.golf.app.bean.jfk.JFKDz;
import galronia.golf.app.bean.jfk.Par;
import galronia.golf.app.bean.jfk.ScoreDz;
import galronia.golf.app.widget.MyHScrollViewDz;

import java.util.List;

public class DzAdapter extends BaseAdapter {
	private Context context;
	private View top_layout;//顶部layout对象(主要用来处理显示滚动视图)
	/**
	 * Icon style for flagged holes: 1 uses the dz drawable; 2 uses srls_l for unplayed holes and
	 * srls_b for played ones. Any other value leaves the icon's background as it was.
	 */
	private int type;
	
	/**
	 * Rows in display order, one per player; stays null until setscoreList runs, and getCount
	 * reports 0 meanwhile.
	 */
	public List<ScoreDz> scoreList;
	/**
	 * Supplies the par list that getView indexes by hole number; it must be set whenever scoreList
	 * is non-empty.
	 */
	public JFKDz jfk;
	
	/**
	 * Takes both the row list and the par source from the same info object so they stay in step,
	 * which means info must not be null. notifyDataSetChanged makes the list call getCount and
	 * getView again with the new data and icon type.
	 */
	public void setscoreList(JFKDz info, int type){
		jfk = null;
		scoreList = null;
		scoreList = info.getScoreList();
		jfk = info;
		this.type = type;
		notifyDataSetChanged();
	}
	
	/**
	 * top_layout must contain a MyHScrollViewDz with id horizontalScrollView_excel, since getView
	 * looks it up there for every new row. Rows stay empty until setscoreList is called.
	 */
	public DzAdapter(Context context, View top_layout, int type) {
		this.context = context;
		this.top_layout = top_layout;
		this.type = type;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(scoreList != null){
			count = scoreList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// No null check here: the list only asks for positions below getCount, which is 0 while
		// scoreList is null.
		return scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is inflated. A recycled row brings its ViewHolder
		// back through its tag, so the lookups and the scroll observer are set up once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.jfk_dz_item, null);
			MyHScrollViewDz horizontalScrollView_item_excel_chart = (MyHScrollViewDz) convertView.findViewById(R.id.horizontalScrollView_excel);
			MyHScrollViewDz headScrollView = (MyHScrollViewDz) top_layout.findViewById(R.id.horizontalScrollView_excel);
			// The header gains one observer per inflated row and recycled rows reuse theirs, so
			// the number of observers grows with inflated rows, not with getView calls.
			headScrollView.addScrollViewObserver(new ScrollViewObserverImp(horizontalScrollView_item_excel_chart)); 
			holder.tvScore1 = (TextView) convertView.findViewById(R.id.jfk_item_score_01);
			holder.tvScore2 = (TextView) convertView.findViewById(R.id.jfk_item_score_02);
			holder.tvScore3 = (TextView) convertView.findViewById(R.id.jfk_item_score_03);
			holder.tvScore4 = (TextView) convertView.findViewById(R.id.jfk_item_score_04);
			holder.tvScore5 = (TextView) convertView.findViewById(R.id.jfk_item_score_05);
			
			holder.tvScore6 = (TextView) convertView.findViewById(R.id.jfk_item_score_06);
			holder.tvScore7 = (TextView) convertView.findViewById(R.id.jfk_item_score_07);
			holder.tvScore8 = (TextView) convertView.findViewById(R.id.jfk_item_score_08);
			holder.tvScore9 = (TextView) convertView.findViewById(R.id.jfk_item_score_09);
			holder.tvScore10 = (TextView) convertView.findViewById(R.id.jfk_item_score_10);
			
			holder.tvScore11 = (TextView) convertView.findViewById(R.id.jfk_item_score_11);
			holder.tvScore12 = (TextView) convertView.findViewById(R.id.jfk_item_score_12);
			holder.tvScore13 = (TextView) convertView.findViewById(R.id.jfk_item_score_13);
			holder.tvScore14 = (TextView) convertView.findViewById(R.id.jfk_item_score_14);
			holder.tvScore15 = (TextView) convertView.findViewById(R.id.jfk_item_score_15);
			
			holder.tvScore16 = (TextView) convertView.findViewById(R.id.jfk_item_score_16);
			holder.tvScore17 = (TextView) convertView.findViewById(R.id.jfk_item_score_17);
			holder.tvScore18 = (TextView) convertView.findViewById(R.id.jfk_item_score_18);
			
			holder.tvScoreJb1 = (ImageView) convertView.findViewById(R.id.jfk_item_score_01_jb);
			holder.tvScoreJb2 = (ImageView) convertView.findViewById(R.id.jfk_item_score_02_jb);
			holder.tvScoreJb3 = (ImageView) convertView.findViewById(R.id.jfk_item_score_03_jb);
			holder.tvScoreJb4 = (ImageView) convertView.findViewById(R.id.jfk_item_score_04_jb);
			holder.tvScoreJb5 = (ImageView) convertView.findViewById(R.id.jfk_item_score_05_jb);
			
			holder.tvScoreJb6 = (ImageView) convertView.findViewById(R.id.jfk_item_score_06_jb);
			holder.tvScoreJb7 = (ImageView) convertView.findViewById(R.id.jfk_item_score_07_jb);
			holder.tvScoreJb8 = (ImageView) convertView.findViewById(R.id.jfk_item_score_08_jb);
			holder.tvScoreJb9 = (ImageView) convertView.findViewById(R.id.jfk_item_score_09_jb);
			holder.tvScoreJb10 = (ImageView) convertView.findViewById(R.id.jfk_item_score_10_jb);
			
			holder.tvScoreJb11 = (ImageView) convertView.findViewById(R.id.jfk_item_score_11_jb);
			holder.tvScoreJb12 = (ImageView) convertView.findViewById(R.id.jfk_item_score_12_jb);
			holder.tvScoreJb13 = (ImageView) convertView.findViewById(R.id.jfk_item_score_13_jb);
			holder.tvScoreJb14 = (ImageView) convertView.findViewById(R.id.jfk_item_score_14_jb);
			holder.tvScoreJb15 = (ImageView) convertView.findViewById(R.id.jfk_item_score_15_jb);
			
			holder.tvScoreJb16 = (ImageView) convertView.findViewById(R.id.jfk_item_score_16_jb);
			holder.tvScoreJb17 = (ImageView) convertView.findViewById(R.id.jfk_item_score_17_jb);
			holder.tvScoreJb18 = (ImageView) convertView.findViewById(R.id.jfk_item_score_18_jb);
			
			holder.tvScoreSy1 = (TextView) convertView.findViewById(R.id.jfk_item_score_01_sy);
			holder.tvScoreSy2 = (TextView) convertView.findViewById(R.id.jfk_item_score_02_sy);
			holder.tvScoreSy3 = (TextView) convertView.findViewById(R.id.jfk_item_score_03_sy);
			holder.tvScoreSy4 = (TextView) convertView.findViewById(R.id.jfk_item_score_04_sy);
			holder.tvScoreSy5 = (TextView) convertView.findViewById(R.id.jfk_item_score_05_sy);
			
			holder.tvScoreSy6 = (TextView) convertView.findViewById(R.id.jfk_item_score_06_sy);
			holder.tvScoreSy7 = (TextView) convertView.findViewById(R.id.jfk_item_score_07_sy);
			holder.tvScoreSy8 = (TextView) convertView.findViewById(R.id.jfk_item_score_08_sy);
			holder.tvScoreSy9 = (TextView) convertView.findViewById(R.id.jfk_item_score_09_sy);
			holder.tvScoreSy10 = (TextView) convertView.findViewById(R.id.jfk_item_score_10_sy);
			
			holder.tvScoreSy11 = (TextView) convertView.findViewById(R.id.jfk_item_score_11_sy);
			holder.tvScoreSy12 = (TextView) convertView.findViewById(R.id.jfk_item_score_12_sy);
			holder.tvScoreSy13 = (TextView) convertView.findViewById(R.id.jfk_item_score_13_sy);
			holder.tvScoreSy14 = (TextView) convertView.findViewById(R.id.jfk_item_score_14_sy);
			holder.tvScoreSy15 = (TextView) convertView.findViewById(R.id.jfk_item_score_15_sy);
			
			holder.tvScoreSy16 = (TextView) convertView.findViewById(R.id.jfk_item_score_16_sy);
			holder.tvScoreSy17 = (TextView) convertView.findViewById(R.id.jfk_item_score_17_sy);
			holder.tvScoreSy18 = (TextView) convertView.findViewById(R.id.jfk_item_score_18_sy);
			
			holder.tvQ9Total = (TextView) convertView.findViewById(R.id.jfk_item_score_q_9);
			holder.tvH9Total = (TextView) convertView.findViewById(R.id.jfk_item_score_h_9);
			
			holder.tvTotal = (TextView) convertView.findViewById(R.id.jfk_item_score_total);
			
			holder.tvPar = (TextView) convertView.findViewById(R.id.jfk_item_score_par);
			holder.tvUser = (TextView) convertView.findViewById(R.id.jfk_zg_item_uname);
			
			holder.tvQ9Sy = (TextView) convertView.findViewById(R.id.jfk_item_score_q_9_sy);
			holder.tvH9Sy = (TextView) convertView.findViewById(R.id.jfk_item_score_h_9_sy);
			
			holder.tvTotalSy = (TextView) convertView.findViewById(R.id.jfk_item_score_total_sy);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Holes may come in any order and need not cover all eighteen; each is placed by its own
		// hole number.
		List<Hole> list = scoreList.get(position).getScoreHoleList();
		// Hole n reads its par from parList index n - 1, as in ZgAdapter and BdAdapter.
		List<Par> parList = jfk.getParList();
		// Only the cells for holes in this player's list are written, so every hole cell is
		// blanked first: a recycled row keeps nothing of the player it showed before.
		for (TextView tv : new TextView[]{holder.tvScore1, holder.tvScore2, holder.tvScore3, holder.tvScore4, holder.tvScore5, holder.tvScore6,
				holder.tvScore7, holder.tvScore8, holder.tvScore9, holder.tvScore10, holder.tvScore11, holder.tvScore12,
				holder.tvScore13, holder.tvScore14, holder.tvScore15, holder.tvScore16, holder.tvScore17, holder.tvScore18}) {
			tv.setText("");
			// Resource 0 removes any colour left by setValueAndStyle's setBackgroundColor. Text
			// colour is not reset, but every played cell sets its own.
			tv.setBackgroundResource(0);
		}
		for (TextView tv : new TextView[]{holder.tvScoreSy1, holder.tvScoreSy2, holder.tvScoreSy3, holder.tvScoreSy4, holder.tvScoreSy5, holder.tvScoreSy6,
				holder.tvScoreSy7, holder.tvScoreSy8, holder.tvScoreSy9, holder.tvScoreSy10, holder.tvScoreSy11, holder.tvScoreSy12,
				holder.tvScoreSy13, holder.tvScoreSy14, holder.tvScoreSy15, holder.tvScoreSy16, holder.tvScoreSy17, holder.tvScoreSy18}) {
			tv.setText("");
		}
		for (ImageView iv : new ImageView[]{holder.tvScoreJb1, holder.tvScoreJb2, holder.tvScoreJb3, holder.tvScoreJb4, holder.tvScoreJb5, holder.tvScoreJb6,
				holder.tvScoreJb7, holder.tvScoreJb8, holder.tvScoreJb9, holder.tvScoreJb10, holder.tvScoreJb11, holder.tvScoreJb12,
				holder.tvScoreJb13, holder.tvScoreJb14, holder.tvScoreJb15, holder.tvScoreJb16, holder.tvScoreJb17, holder.tvScoreJb18}) {
			// setValueAndStyle turns an icon back on only for flagged holes, so hidden is the
			// default.
			iv.setVisibility(View.GONE);
		}
		for(int i=0; i<list.size(); i++){
			int holeNo = list.get(i).getHoleNo();
			int hitCount = list.get(i).getHitCount();
			// A value of 1 marks the hole as flagged, which shows its icon; any other value hides
			// it.
			int isDz = list.get(i).getGroupA();
			String result = list.get(i).getResult();
			
			// This log line reads parList.get(holeNo - 1) before the switch, so even a hole number
			// the switch ignores must be a valid index.
			System.out.println("洞号："+holeNo+",差杆："+(hitCount-parList.get(holeNo - 1).getPar()));
			// Hole numbers 1 to 18 pick the matching score, icon and result cells; any other
			// number writes nothing. Example: holeNo 7 with 5 strokes and par 4 fills tvScore7
			// with "5" on the +1 colour and puts result in tvScoreSy7.
			switch (holeNo) {
			case 1:
				setValueAndStyle(holder.tvScore1,holder.tvScoreJb1,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy1.setText(result);
				break;
			case 2:
				setValueAndStyle(holder.tvScore2,holder.tvScoreJb2,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy2.setText(result);
				break;
			case 3:
				setValueAndStyle(holder.tvScore3,holder.tvScoreJb3,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy3.setText(result);
				break;
			case 4:
				setValueAndStyle(holder.tvScore4,holder.tvScoreJb4,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy4.setText(result);
				break;
			case 5:
				setValueAndStyle(holder.tvScore5,holder.tvScoreJb5,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy5.setText(result);
				break;
				
			case 6:
				setValueAndStyle(holder.tvScore6,holder.tvScoreJb6,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy6.setText(result);
				break;
			case 7:
				setValueAndStyle(holder.tvScore7,holder.tvScoreJb7,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy7.setText(result);
				break;
			case 8:
				setValueAndStyle(holder.tvScore8,holder.tvScoreJb8,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy8.setText(result);
				break;
			case 9:
				setValueAndStyle(holder.tvScore9,holder.tvScoreJb9,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy9.setText(result);
				break;
			case 10:
				setValueAndStyle(holder.tvScore10,holder.tvScoreJb10,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy10.setText(result);
				break;
				
			case 11:
				setValueAndStyle(holder.tvScore11,holder.tvScoreJb11,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy11.setText(result);
				break;
			case 12:
				setValueAndStyle(holder.tvScore12,holder.tvScoreJb12,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy12.setText(result);
				break;
			case 13:
				setValueAndStyle(holder.tvScore13,holder.tvScoreJb13,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy13.setText(result);
				break;
			case 14:
				setValueAndStyle(holder.tvScore14,holder.tvScoreJb14,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy14.setText(result);
				break;
			case 15:
				setValueAndStyle(holder.tvScore15,holder.tvScoreJb15,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy15.setText(result);
				break;
				
			case 16:
				setValueAndStyle(holder.tvScore16,holder.tvScoreJb16,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy16.setText(result);
				break;
			case 17:
				setValueAndStyle(holder.tvScore17,holder.tvScoreJb17,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy17.setText(result);
				break;
			case 18:
				setValueAndStyle(holder.tvScore18,holder.tvScoreJb18,isDz,hitCount,parList.get(holeNo - 1).getPar());
				holder.tvScoreSy18.setText(result);
				break;
			}
		}
		
		// The out, in and total figures come straight from the ScoreDz entry rather than being
		// summed from the hole cells. Counts are joined with "" so setText receives text.
		holder.tvPar.setText(scoreList.get(position).getTotalScore());
		holder.tvTotal.setText(scoreList.get(position).getTotalHitCount() + "");
		holder.tvQ9Total.setText(scoreList.get(position).getTotalHitCountOut() + "");
		holder.tvH9Total.setText(scoreList.get(position).getTotalHitCountIn() + "");
		holder.tvUser.setText(scoreList.get(position).getMemberNick());
		
		holder.tvQ9Sy.setText(scoreList.get(position).getTotalResultOut());
		holder.tvH9Sy.setText(scoreList.get(position).getTotalResultIn());
		holder.tvTotalSy.setText(scoreList.get(position).getTotalResult());
		
		return convertView;
	}

	/**
	 * Chooses among three cases. With no strokes and flagged, the cell is empty and the icon
	 * shown; with no strokes and not flagged, the cell is empty and the icon hidden. When played,
	 * the icon follows type and flag, and the count is shown on a colour picked by strokes minus
	 * par. The unplayed cases leave the cell background as getView cleared it.
	 */
	private void setValueAndStyle(TextView tv, ImageView iv, int isDz, int hitCount, int parCount){
		if(hitCount == 0 && isDz == 1){		//督战
			tv.setText("");
			iv.setVisibility(View.VISIBLE);
			// Unplayed flagged holes use srls_l under type 2, while played ones use srls_b in the
			// branch below.
			if(type == 1){
				iv.setBackgroundResource(R.drawable.dz);
			}else if(type == 2){
				iv.setBackgroundResource(R.drawable.srls_l);
			}
		}else if(hitCount == 0){			//没击打
			tv.setText("");
			iv.setVisibility(View.GONE);
		}else {
			if(type == 1){
				iv.setBackgroundResource(R.drawable.dz);
				if(isDz == 1){
					iv.setVisibility(View.VISIBLE);
				}else{
					iv.setVisibility(View.GONE);
				}
			}else if(type == 2){
				iv.setBackgroundResource(R.drawable.srls_b);
				if(isDz == 1){
					iv.setVisibility(View.VISIBLE);
				}else{
					iv.setVisibility(View.GONE);
				}
			}
			if(hitCount == 0){		//没击打
				tv.setText("");
			}else{
				// Example: par 5 with 3 strokes gives -2, so white on #FF9000. Par 4 with 7
				// strokes gives 3, which falls in the last branch, white on #000000. Every integer
				// lands in one branch, so a played cell always gets a colour.
				int differ = hitCount - parCount;
				if(differ<=-2){
					tv.setTextColor(Color.parseColor("#FFFFFF"));
					tv.setBackgroundColor(Color.parseColor("#FF9000"));
				}else if(differ==-1){
					tv.setTextColor(Color.parseColor("#FFFFFF"));
					tv.setBackgroundColor(Color.parseColor("#DE3514"));

				}else if(differ==0){
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(Color.parseColor("#025A82"));
				}else if(differ==1){
					tv.setTextColor(Color.parseColor("#FFFFFF"));
					tv.setBackgroundColor(Color.parseColor("#449948"));
				}else if(differ>=2){
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(Color.parseColor("#000000"));
				}
				// The count is joined with "" so it is shown as a number; an int passed straight
				// to setText would be taken as a resource id.
				tv.setText("" + hitCount);
			}
		}
	}
	
	/**
	 * Copies each header scroll offset to one row's scroller with smoothScrollTo, so the row's
	 * hole columns stay lined up with the header.
	 */
	class ScrollViewObserverImp implements MyHScrollViewDz.ScrollViewObserver { 
		MyHScrollViewDz mScrollViewArg; 

		public ScrollViewObserverImp(MyHScrollViewDz scrollViewArg) { 
			mScrollViewArg = scrollViewArg; 
		}

		@Override 
		public void onScrollChanged(int l, int t, int oldl, int oldt) { 
			mScrollViewArg.smoothScrollTo(l, t); 
		}
	}
	
	/**
	 * Numbers in field names match hole numbers. Jb fields are ImageViews despite the tv prefix
	 * and hold the flag icons, and Sy fields hold the per-hole result text. Q9 fields take the Out
	 * totals and H9 fields the In totals.
	 */
	public class ViewHolder {
		TextView tvPar;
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
		
		ImageView tvScoreJb1;
		ImageView tvScoreJb2;
		ImageView tvScoreJb3;
		ImageView tvScoreJb4;
		ImageView tvScoreJb5;
		
		ImageView tvScoreJb6;
		ImageView tvScoreJb7;
		ImageView tvScoreJb8;
		ImageView tvScoreJb9;
		ImageView tvScoreJb10;

		ImageView tvScoreJb11;
		ImageView tvScoreJb12;
		ImageView tvScoreJb13;
		ImageView tvScoreJb14;
		ImageView tvScoreJb15;
		
		ImageView tvScoreJb16;
		ImageView tvScoreJb17;
		ImageView tvScoreJb18;
		
		TextView tvScoreSy1;
		TextView tvScoreSy2;
		TextView tvScoreSy3;
		TextView tvScoreSy4;
		TextView tvScoreSy5;
		
		TextView tvScoreSy6;
		TextView tvScoreSy7;
		TextView tvScoreSy8;
		TextView tvScoreSy9;
		TextView tvScoreSy10;
		
		TextView tvScoreSy11;
		TextView tvScoreSy12;
		TextView tvScoreSy13;
		TextView tvScoreSy14;
		TextView tvScoreSy15;
		
		TextView tvScoreSy16;
		TextView tvScoreSy17;
		TextView tvScoreSy18;
		
		TextView tvQ9Total;
		TextView tvH9Total;
		TextView tvTotal;
		
		TextView tvQ9Sy;
		TextView tvH9Sy;
		TextView tvTotalSy;
		
		TextView tvUser;
	}

}
