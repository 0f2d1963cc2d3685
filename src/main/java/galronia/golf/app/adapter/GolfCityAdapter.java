/*
 * City list with a fixed first row for the whole country, so list index i appears at row i + 1.
 * The list must be sorted by sort letter so cities of one letter sit next to each other. A letter
 * header shows only on the first row of each letter group.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.sortlist.SortModel;

import java.util.List;

/**
 * 城市列表：第0行为"全国"，第i+1行为排好序的第i个城市；每个字母的第一个城市上显示该字母
 */
public class GolfCityAdapter extends BaseAdapter {

    private final Context context;
    private List<SortModel> list;

    public GolfCityAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    public void refresh(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the list size, so even a null list still shows the country row.
        return 1 + (list == null ? 0 : list.size());
    }

    @Override
    public Object getItem(int position) {
        // Row 0 holds no city and returns null.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 首字母为section的第一个城市所在的行，没有时为-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; list != null && i < list.size(); i++) {
            // section is a character code compared with the first character of the sort letters
            // only, so every model needs a non-empty sort string.
            if (list.get(i).getSortLetters().charAt(0) == section) {
                // Adding 1 skips the country row. With cities A1, B1, B2, section B matches index
                // 1 and returns row 2.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_golfcity, null);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_cityName);
        if (position == 0) {
            letter.setVisibility(View.GONE);
            name.setText("全国");
        } else {
            SortModel model = list.get(position - 1);
            // In that example row 3 holds B2; the lookup for B returns 2, not 3, so its header
            // stays hidden while B1's shows.
            boolean first = getPositionForSection(model.getSortLetters().charAt(0)) == position;
            letter.setVisibility(first ? View.VISIBLE : View.GONE);
            letter.setText(model.getSortLetters());
            name.setText(model.getName());
        }
        return convertView;
    }
}
