/*
 * Binds the score entries of a StemBean to rows. Each row shows a start date, a course name and
 * five rates from the getEagleRate, getBirdieRate, getParRate, getBogeyRate and getDoubleBogeyRate
 * getters. A ViewHolder kept in the row tag lets recycled rows skip view lookups. The bean is held
 * by reference and its list is read on every call.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.Stem;
import galronia.golf.app.bean.StemBean;

public class StemDetailAdapter extends BaseAdapter {
	StemBean info;
	LayoutInflater inflater;

	public StemDetailAdapter(Context ctx, StemBean info) {
		this.info = info;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// Returns 0 when the score list is null or empty, otherwise its size.
		return info.getScoreList() != null && info.getScoreList().size() > 0 ? info
				.getScoreList().size()
				: 0;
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
		ViewHolder holder;
		// A row is inflated only when no recycled one is given, and its seven text views are then
		// cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.stem_detail_lv_item, null);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_time);
			holder.tvBallpark = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_ballpark);
			holder.tvLy = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_ly);
			holder.tvBd = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_bd);
			holder.tvBzg = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_bzg);
			holder.tvBj = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_bj);
			holder.tvSbj = (TextView) convertView
					.findViewById(R.id.stem_detail_lvitem_sbj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Stem bean = info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		// Appending "" turns each rate into text, so setText shows the number itself rather than
		// treating an int as a resource id. For example, a rate of 12 is shown as "12".
		holder.tvLy.setText(bean.getEagleRate() + "");
		holder.tvBd.setText(bean.getBirdieRate() + "");
		holder.tvBzg.setText(bean.getParRate() + "");
		holder.tvBj.setText(bean.getBogeyRate() + "");
		holder.tvSbj.setText(bean.getDoubleBogeyRate() + "");
		return convertView;
	}

	/**
	 * Child views of one row, filled from a single Stem entry on each bind.
	 */
	class ViewHolder {
		TextView tvDate;
		TextView tvBallpark;
		TextView tvLy;
		TextView tvBd;
		TextView tvBzg;
		TextView tvBj;
		TextView tvSbj;
	}

}
