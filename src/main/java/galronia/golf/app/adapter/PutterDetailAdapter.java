/*
 * Lists the score entries of one PutterBean, one row per Putter, showing its start date, its
 * course name and the value from getPushCountAvgHole, with row views recycled through a
 * ViewHolder.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.Putter;
import galronia.golf.app.bean.PutterBean;

public class PutterDetailAdapter extends BaseAdapter {
	LayoutInflater inflater;
	PutterBean info;

	public PutterDetailAdapter( Context ctx, PutterBean info) {
		this.info = info;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null or empty score list yields zero rows, so the list view then asks for no
		// positions.
		if (null != info.getScoreList() && info.getScoreList().size() > 0) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.putter_detail_lv_item, null);
			holder.tvDate = (TextView) convertView.findViewById(R.id.putter_detail_lvitem_time);
			holder.tvBallpark = (TextView) convertView.findViewById(R.id.putter_detail_lvitem_ballpark);
			holder.tvScore = (TextView) convertView.findViewById(R.id.wood_detail_lvitem_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The score list is fetched from the bean again on every call rather than kept, so rows
		// reflect whatever list the bean returns when they are drawn.
		Putter bean=info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		holder.tvScore.setText(bean.getPushCountAvgHole());
		return convertView;
	}

	class ViewHolder {
		TextView tvDate;
		TextView tvBallpark;
		TextView tvScore;
	}

}
