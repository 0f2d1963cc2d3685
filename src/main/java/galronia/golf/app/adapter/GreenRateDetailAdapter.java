/*
 * Lists green-hit records from the GreenBean's score list, one row per GreenRate, showing date,
 * course name, the hit percentage as given and the missed percentage computed from it.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.GreenBean;
import galronia.golf.app.bean.GreenRate;

public class GreenRateDetailAdapter extends BaseAdapter {
	LayoutInflater inflater;
	GreenBean info;

	public GreenRateDetailAdapter(Context ctx, GreenBean info) {
		this.info = info;
		inflater  = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null or empty score list gives zero rows, so getView is never called in that case.
		if (info.getScoreList()!=null && info.getScoreList().size() > 0) {
			return info.getScoreList().size();
		} else {
			return 0;
		}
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
			convertView = inflater.inflate(R.layout.green_detail_lv_item, null);
			holder.tvDate = (TextView) convertView.findViewById(R.id.fairway_detail_lvitem_time);
			holder.tvBallpark = (TextView) convertView.findViewById(R.id.fairway_detail_lvitem_ballpark);
			holder.tvMz = (TextView) convertView.findViewById(R.id.fairway_detail_lvitem_mz);
			holder.tvWmz = (TextView) convertView.findViewById(R.id.fairway_detail_lvitem_wmz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag(); 
		}
		
		// Reads the bean's list on each call, so changes to that list show after the next redraw.
		GreenRate bean  = info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		holder.tvMz.setText(bean.getGreenRate());
		//算出未命中果岭的百分比
		float value = Float.parseFloat(bean.getGreenRate());
		// Miss rate is 100 minus the hit rate, rounded to one decimal: "72.3" gives 27.7, and "80"
		// gives 20.0, shown as "20.0".
		float wmz  = Math.round((100-value)*10)/10.0f; 
		holder.tvWmz.setText(wmz+"");
		return convertView;
	}
	
	class ViewHolder{
		TextView tvDate;
		TextView tvBallpark;
		TextView tvMz;
		TextView tvWmz;
	}

}
