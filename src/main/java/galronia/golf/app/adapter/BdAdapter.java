/*
 * Builds one scorecard row per player for an 18-hole table that scrolls sideways. setscoreList
 * takes a JFKBd, keeps its per-player score list and the JFKBd itself, and asks the list to
 * redraw. Each getView blanks the row's hole cells, then writes each hole entry's stroke count
 * into the cell for its hole number, with a background chosen by setValueAndStyle from that hole's
 * par. It also writes the per-hole result text, then the out, in and total figures and the
 * player's nickname. Each newly inflated row registers an observer on the header's scroll view so
 * that the row follows the header sideways.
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
import galronia.golf.app.bean.jfk.HoleBdString;
import galronia.golf.app.bean.jfk.JFKBd;
import galronia.golf.app.bean.jfk.Par;
import galronia.golf.app.bean.jfk.ScoreBd;
import galronia.golf.app.widget.MyHScrollViewBd;

import java.util.List;

public class BdAdapter extends BaseAdapter {

    private Context context;
    /**
     * Header view given by the owner; getView finds the header's horizontal scroll view inside it
     * so that every row can mirror the header's scrolling.
     */
    private View top_layout;
    /**
     * Null until setscoreList runs, and getCount reports zero rows while it is null.
     */
    public List<ScoreBd> scoreList;
    /**
     * Supplies the par list that getView reads for every row, so it must be set whenever scoreList
     * has entries; setscoreList sets both together.
     */
    public JFKBd jfk;

    /**
     * Replaces the players and the par source in one step, then calls notifyDataSetChanged so the
     * visible rows are rebuilt from the new data. jfk must not be null, because its score list is
     * read at once.
     */
    public void setscoreList(JFKBd jfk) {
        this.scoreList = jfk.getScoreList();
        this.jfk = jfk;
        notifyDataSetChanged();
    }

    /**
     * top_layout must contain a MyHScrollViewBd with id horizontalScrollView_excel, because
     * getView casts and uses it each time it inflates a new row.
     */
    public BdAdapter(Context context, View top_layout) {
        super();
        this.context = context;
        this.top_layout = top_layout;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and an empty list also gives zero.
        int count = 0;
        if (scoreList != null) {
            count = scoreList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {

        // Returns the ScoreBd at the position; valid only for 0 <= position < getCount().
        return scoreList.get(position);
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

            // This branch runs only when no recycled view is offered, so the lookups and the
            // observer setup below happen once per row view, not once per position.
            convertView = LinearLayout.inflate(context, R.layout.jfk_bd_item, null);
            MyHScrollViewBd horizontalScrollView_item_excel_chart = (MyHScrollViewBd) convertView.findViewById(R.id.horizontalScrollView_excel);

            // Each freshly inflated row adds one observer to the header scroll view, so the header
            // ends up holding one observer per row view ever created. Recycled rows skip this
            // branch and keep the observer they already registered.
            MyHScrollViewBd headScrollView = (MyHScrollViewBd) top_layout.findViewById(R.id.horizontalScrollView_excel);
            headScrollView.addScrollViewObserver(new ScrollViewObserverImp(horizontalScrollView_item_excel_chart));

            // The 18 hole cells, the 18 result cells and the summary cells are cached in the
            // holder, so recycled rows skip all these lookups.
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
            // The else branch casts the tag back to ViewHolder, which works only if every
            // convertView passed in was built by this adapter.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Cells are filled by each entry's hole number, not by its place in the list, so the list
        // may come in any order or leave holes out. Every hole cell is blanked first, so a
        // recycled row keeps nothing of the player it showed before.
        for (TextView tv : new TextView[]{holder.tvScore1, holder.tvScore2, holder.tvScore3, holder.tvScore4, holder.tvScore5, holder.tvScore6,
                holder.tvScore7, holder.tvScore8, holder.tvScore9, holder.tvScore10, holder.tvScore11, holder.tvScore12,
                holder.tvScore13, holder.tvScore14, holder.tvScore15, holder.tvScore16, holder.tvScore17, holder.tvScore18}) {
            tv.setText("");
            tv.setBackgroundResource(0);
        }
        for (TextView tv : new TextView[]{holder.tvScoreSy1, holder.tvScoreSy2, holder.tvScoreSy3, holder.tvScoreSy4, holder.tvScoreSy5, holder.tvScoreSy6,
                holder.tvScoreSy7, holder.tvScoreSy8, holder.tvScoreSy9, holder.tvScoreSy10, holder.tvScoreSy11, holder.tvScoreSy12,
                holder.tvScoreSy13, holder.tvScoreSy14, holder.tvScoreSy15, holder.tvScoreSy16, holder.tvScoreSy17, holder.tvScoreSy18}) {
            tv.setText("");
        }
        // The hole entries belong to the player at this position, while parList is shared by all
        // players and indexed from zero, so hole n reads parList.get(n - 1).
        List<HoleBdString> list = scoreList.get(position).getScoreHoleList();
        List<Par> parList = jfk.getParList();
        // Entries are placed by holeNo. For example, an entry with holeNo 7 and hit count 5 puts 5
        // into tvScore7, styled against parList.get(6).getPar(), and its result into tvScoreSy7. A
        // holeNo outside 1 to 18 matches no case and is dropped, and if two entries share a holeNo
        // the later one wins.
        for (int i = 0; i < list.size(); i++) {//洞
            int holeNo = list.get(i).getHoleNo();
            int value = list.get(i).getHitCount();
            String sy = list.get(i).getResult();
            switch (holeNo) {
                case 1:
                    setValueAndStyle(holder.tvScore1, parList.get(0).getPar(), value);
                    holder.tvScoreSy1.setText(sy + "");
                    break;
                case 2:
                    setValueAndStyle(holder.tvScore2, parList.get(1).getPar(), value);
                    holder.tvScoreSy2.setText(sy + "");
                    break;
                case 3:
                    setValueAndStyle(holder.tvScore3, parList.get(2).getPar(), value);
                    holder.tvScoreSy3.setText(sy + "");
                    break;
                case 4:
                    setValueAndStyle(holder.tvScore4, parList.get(3).getPar(), value);
                    holder.tvScoreSy4.setText(sy + "");
                    break;
                case 5:
                    setValueAndStyle(holder.tvScore5, parList.get(4).getPar(), value);
                    holder.tvScoreSy5.setText(sy + "");
                    break;
                case 6:
                    setValueAndStyle(holder.tvScore6, parList.get(5).getPar(), value);
                    holder.tvScoreSy6.setText(sy + "");
                    break;
                case 7:
                    setValueAndStyle(holder.tvScore7, parList.get(6).getPar(), value);
                    holder.tvScoreSy7.setText(sy + "");
                    break;
                case 8:
                    setValueAndStyle(holder.tvScore8, parList.get(7).getPar(), value);
                    holder.tvScoreSy8.setText(sy + "");
                    break;
                case 9:
                    setValueAndStyle(holder.tvScore9, parList.get(8).getPar(), value);
                    holder.tvScoreSy9.setText(sy + "");
                    break;
                case 10:
                    setValueAndStyle(holder.tvScore10, parList.get(9).getPar(), value);
                    holder.tvScoreSy10.setText(sy + "");
                    break;
                case 11:
                    setValueAndStyle(holder.tvScore11, parList.get(10).getPar(), value);
                    holder.tvScoreSy11.setText(sy + "");
                    break;
                case 12:
                    setValueAndStyle(holder.tvScore12, parList.get(11).getPar(), value);
                    holder.tvScoreSy12.setText(sy + "");
                    break;
                case 13:
                    setValueAndStyle(holder.tvScore13, parList.get(12).getPar(), value);
                    holder.tvScoreSy13.setText(sy + "");
                    break;
                case 14:
                    setValueAndStyle(holder.tvScore14, parList.get(13).getPar(), value);
                    holder.tvScoreSy14.setText(sy + "");
                    break;
                case 15:
                    setValueAndStyle(holder.tvScore15, parList.get(14).getPar(), value);
                    holder.tvScoreSy15.setText(sy + "");
                    break;
                case 16:
                    setValueAndStyle(holder.tvScore16, parList.get(15).getPar(), value);
                    holder.tvScoreSy16.setText(sy + "");
                    break;
                case 17:
                    setValueAndStyle(holder.tvScore17, parList.get(16).getPar(), value);
                    holder.tvScoreSy17.setText(sy + "");
                    break;
                case 18:
                    setValueAndStyle(holder.tvScore18, parList.get(17).getPar(), value);
                    holder.tvScoreSy18.setText(sy + "");
                    break;
            }

        }

        // tvPar is filled from the player's getTotalScore, not from the par list. The three
        // hit-count totals are turned into text by appending an empty string, and the three result
        // totals are set as returned.
        holder.tvPar.setText(scoreList.get(position).getTotalScore());
        holder.tvTotal.setText(scoreList.get(position).getTotalHitCount() + "");
        // The Out figures go to the Q9 cells and the In figures go to the H9 cells, both here and
        // for the result cells below.
        holder.tvQ9Total.setText(scoreList.get(position).getTotalHitCountOut() + "");
        holder.tvH9Total.setText(scoreList.get(position).getTotalHitCountIn() + "");
        holder.tvUser.setText(scoreList.get(position).getMemberNick());

        holder.tvQ9Sy.setText(scoreList.get(position).getTotalResultOut());
        holder.tvH9Sy.setText(scoreList.get(position).getTotalResultIn());
        holder.tvTotalSy.setText(scoreList.get(position).getTotalResult());

        return convertView;
    }

    /**
     * Holds tvScore1 to tvScore18 and tvScoreSy1 to tvScoreSy18 in hole order, plus the Q9, H9 and
     * total cells with their result cells, the par cell and the player's name.
     */
    public class ViewHolder {
        TextView tvScore1, tvScore2, tvScore3, tvScore4, tvScore5, tvScore6, tvScore7, tvScore8, tvScore9, tvScore10, tvScore11, tvScore12, tvScore13, tvScore14, tvScore15, tvScore16, tvScore17, tvScore18, tvQ9Total, tvH9Total,
                tvTotal, tvPar, tvUser, tvScoreSy1, tvScoreSy2, tvScoreSy3, tvScoreSy4, tvScoreSy5, tvScoreSy6, tvScoreSy7, tvScoreSy8, tvScoreSy9, tvScoreSy10, tvScoreSy11, tvScoreSy12, tvScoreSy13, tvScoreSy14, tvScoreSy15, tvScoreSy16, tvScoreSy17, tvScoreSy18,
                tvQ9Sy, tvH9Sy, tvTotalSy;
    }

    // Keeps each row's horizontal scroll position in step with the header
    class ScrollViewObserverImp implements MyHScrollViewBd.ScrollViewObserver {
        /**
         * The row's own scroll view, which this observer moves to match the header.
         */
        MyHScrollViewBd mScrollViewArg;

        public ScrollViewObserverImp(MyHScrollViewBd scrollView) {
            mScrollViewArg = scrollView;

        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Receives the header's new offsets; smoothScrollTo animates the row to the same
            // position, so rows follow the header with a short animation rather than a jump.
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }

    /**
     * 设置样式 小鸟 老鹰 骆驼
     */
    private void setValueAndStyle(TextView tv, int par, int value) {
        // A count of 0 leaves the cell blank and neither the text colour nor the background is
        // touched here, so the cell relies on getView having already cleared its background.
        if (value == 0) {
            tv.setText("");
        } else {
            // differ is strokes relative to par. With par 4, a count of 2 gives -2 and takes the
            // first branch; 3 gives -1, 4 gives 0, 5 gives 1, and 6 or more gives 2 or above and
            // takes the last branch. Every integer falls into exactly one branch.
            int differ = value - par;
            // All five branches set the same text colour, and only the background differs by band.
            // Because the bands together cover every integer, every non-zero count gets a
            // background.
            if (differ <= -2) {
                // 老鹰
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundColor(Color.parseColor("#FF9000"));

            } else if (differ == -1) {
                // 小鸟
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundColor(Color.parseColor("#DE3514"));

            } else if (differ == 0) {
                //平标准杆
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundColor(Color.parseColor("#025A82"));
            } else if (differ == 1) {
                // 柏忌
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundColor(Color.parseColor("#449948"));

            } else if (differ >= 2) {
                // 骆驼
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundColor(Color.parseColor("#000000"));

            }
            // The count is written after styling, for every non-zero value.
            tv.setText(value + "");
        }

    }
}
