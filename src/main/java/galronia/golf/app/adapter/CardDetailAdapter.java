/*
 * Shows golf score-card rows in a list view, one per CardDetail, with par, hit count, score and
 * hole label. getView inflates a row only when no recycled view is passed in. It keeps the row's
 * four TextViews in a ViewHolder stored as the view's tag, then rebinds them to the item at the
 * requested position.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.InjectView;

import galronia.golf.app.R;
import galronia.golf.app.bean.CardDetail;

import java.util.List;

@Deprecated
public class CardDetailAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every call; getCount and getView assume it is non-null.
     */
    List<CardDetail> list;
    Context mCtx;
    LayoutInflater inflater;

    public CardDetailAdapter(List<CardDetail> list, Context ctx) {
        this.list = list;
        this.mCtx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The row ID is the position itself, so IDs shift when items are inserted or removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.card_detial_item, null);
            holder = new ViewHolder();
            holder.tvPar = (TextView) convertView.findViewById(R.id.card_detail_item_tv_parCount);
            holder.tvHitCount = (TextView) convertView.findViewById(R.id.card_detail_item_tv_hitCount);
            holder.tvScore = (TextView) convertView.findViewById(R.id.card_detail_item_tv_score);
            holder.tvHole = (TextView) convertView.findViewById(R.id.card_detail_item_tv_hole);

            // The tag carries the holder, so a recycled view skips the findViewById lookups in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardDetail card = list.get(position);

        // Appending "" turns the number into a String, because a bare int passed to setText would
        // be read as a string resource ID.
        holder.tvPar.setText(card.getPar() +"");
        holder.tvHitCount.setText(card.getHitCount() +"");
        holder.tvScore.setText(card.getScore() +"");
        // Hole numbers are zero-based here: holeNo 0 shows "1H" and holeNo 8 shows "9H".
        holder.tvHole.setText((card.getHoleNo()+1) +"H");
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.card_detail_item_tv_parCount)
        TextView tvPar;
        @InjectView(R.id.card_detail_item_tv_hitCount)
        TextView tvHitCount;
        @InjectView(R.id.card_detail_item_tv_score)
        TextView tvScore;
        @InjectView(R.id.card_detail_item_tv_hole)
        TextView tvHole;
    }
}
