/*
 * Shows one list row per Bunker entry in a BunkerBean's score list, with its start date, course
 * name and bunker rate. getView inflates the row layout only when no recycled view is given, keeps
 * the three text views in a ViewHolder set as the view's tag, and refills them from the entry at
 * that position.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.Bunker;
import galronia.golf.app.bean.BunkerBean;

public class BunkerDetailAdapter extends BaseAdapter {

	LayoutInflater inflater;
	BunkerBean info;

	public BunkerDetailAdapter(Context ctx, BunkerBean info) {

		this.info = info;
		inflater = LayoutInflater.from(ctx);

	}

	@Override
	public int getCount() {

		// A null score list and an empty one both yield zero rows.
		return info.getScoreList() != null && info.getScoreList().size() > 0 ? info.getScoreList()
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return info.getScoreList().get(position);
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

			convertView = inflater.inflate(R.layout.bunker_detail_lv_item, null);
			holder.tvDate = (TextView) convertView.findViewById(R.id.bunker_detail_lvitem_time);
			holder.tvBallpark = (TextView) convertView.findViewById(R.id.bunker_detail_lvitem_ballpark);
			holder.tvMz = (TextView) convertView.findViewById(R.id.bunker_detail_lvitem_mz);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is read afresh from info for each row, so the position must stay below
		// getCount().
		Bunker bean = info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		holder.tvMz.setText(bean.getBunkerRate());

		return convertView;
	}

	class ViewHolder {
		TextView tvDate, tvBallpark, tvMz;

	}

}
