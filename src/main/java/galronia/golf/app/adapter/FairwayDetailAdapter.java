/*
 * Shows a FairwayBean's score entries, one row per entry with its start date, course name, fairway
 * rate and the remainder up to 100, reusing rows through a ViewHolder. info must not be null,
 * since every method reads its score list. getCount returns 0 when that list is null or empty.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.Fairway;
import galronia.golf.app.bean.FairwayBean;

public class FairwayDetailAdapter extends BaseAdapter {
	FairwayBean info;
	LayoutInflater inflater;

	public FairwayDetailAdapter(Context ctx, FairwayBean info) {
		this.info = info;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		if (info.getScoreList() != null && info.getScoreList().size() > 0) {
			return info.getScoreList().size();
		}
		return 0;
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
			convertView = inflater.inflate(R.layout.fairway_detail_lv_item,
					null);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.fairway_detail_lvitem_time);
			holder.tvBallpark = (TextView) convertView
					.findViewById(R.id.fairway_detail_lvitem_ballpark);
			holder.tvMz = (TextView) convertView
					.findViewById(R.id.fairway_detail_lvitem_mz);
			holder.tvWmz = (TextView) convertView
					.findViewById(R.id.fairway_detail_lvitem_wmz);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Fairway bean = info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		holder.tvMz.setText(bean.getFairwayRate());
		float value = Float.parseFloat(bean.getFairwayRate());
		// Example: rate "63.47" gives 36.53; times 10 is about 365.3, which rounds to 365, and
		// dividing by 10 gives 36.5. A whole result prints with ".0". Float.parseFloat throws on a
		// null or non-numeric rate.
		float wmz = Math.round((100 - value) * 10) / (float) 10;
		holder.tvWmz.setText(wmz + "");
		
		return convertView;
	}

	class ViewHolder {
		TextView tvDate;
		TextView tvBallpark;
		TextView tvMz;
		TextView tvWmz;

	}

}
