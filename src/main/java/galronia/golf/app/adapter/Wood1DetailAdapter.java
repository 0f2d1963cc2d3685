/*
 * Fills a list with one row per entry of the WoodDetail's score list. Each row shows that round's
 * start date, course name and its own Wood1 maximum and average distance. The same overall maximum
 * and average from the WoodDetail are repeated on every row. The adapter only reads the WoodDetail
 * passed to its constructor, so a new adapter is needed to show different data.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.WoodDetail;
import galronia.golf.app.bean.WoodItem;

public class Wood1DetailAdapter extends BaseAdapter{

	/**
	 * Must be non-null. getCount guards against a null score list, but getItem and getView do not;
	 * the ListView only calls them for positions below getCount.
	 */
	WoodDetail info;
	LayoutInflater inflater;
	
	public Wood1DetailAdapter(Context ctx, WoodDetail info) {
		this.info = info;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the ListView never reaches the
		// unguarded getItem or getView calls.
		if(info.getScoreList() != null && info.getScoreList().size() > 0){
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
		// Row views are looked up with findViewById only once, when they are inflated. The holder
		// stored in the tag lets recycled rows skip that lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.wood1_detail_lv_item, null);
			holder.tvDate = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_time);
			holder.tvBallpark = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_ballpark);
			holder.tvPMax = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_pmax);
			holder.tvAllMax = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_allmax);
			holder.tvPAvg = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_pavg);
			holder.tvAllAvg = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_allavg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WoodItem bean = info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		// Concatenating with "" turns the value into text. Passing an int straight to setText
		// would pick the resource-ID overload instead.
		holder.tvPMax.setText(""+bean.getWood1MaxDis());
		// The overall values come from the WoodDetail rather than the row's item, so every row
		// shows the same numbers.
		holder.tvAllMax.setText(""+info.getAllWood1MaxDis());
		holder.tvPAvg.setText(""+bean.getWood1AvgDis());
		holder.tvAllAvg.setText(""+info.getAllWood1AvgDis());
		return convertView;
	}

	
	class ViewHolder{
		TextView tvDate;
		TextView tvBallpark;
		TextView tvPMax;
		TextView tvAllMax;
		TextView tvPAvg;
		TextView tvAllAvg;
		
	}
}
