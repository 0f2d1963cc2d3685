/*
 * Shows one list row per entry of an AvgMemberHitInfo score list. Each row gives that entry's
 * start date, course name and average hit count, beside one overall average taken from the info
 * object. The row layout is inflated only when no recycled view is offered, and its four text
 * views are cached in a ViewHolder kept as the view's tag.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.jfk.AvgMemberHitInfo;
import galronia.golf.app.bean.jfk.Avg_ballpark;

public class AvgDetailAdapter extends BaseAdapter {

	LayoutInflater inflater;
	AvgMemberHitInfo info;

	public AvgDetailAdapter(Context ctx, AvgMemberHitInfo info) {

		this.info = info;
		inflater = LayoutInflater.from(ctx);

	}

	@Override
	public int getCount() {

		// A null score list and an empty one both give a count of zero, so the list shows no rows
		// instead of failing on the null.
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

			convertView = inflater.inflate(R.layout.avg_detail_lv_item, null);
			holder.tvDate = (TextView) convertView.findViewById(R.id.avg_detail_time);
			holder.tvBallpark = (TextView) convertView.findViewById(R.id.avg_detail_ballpark);
			holder.tvScore = (TextView) convertView.findViewById(R.id.avg_detail_avgPerson);
			holder.tvScoreAll = (TextView) convertView.findViewById(R.id.avg_detail_avgAll);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row reads the score list afresh from info, so the position must stay below
		// getCount().
		Avg_ballpark bean = info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		holder.tvScore.setText(bean.getAvgHitCount());
		// The overall average is the same for every row; only the first three cells change with
		// position.
		holder.tvScoreAll.setText(info.getAllAvgHitCount());

		return convertView;
	}

	class ViewHolder {
		TextView tvDate, tvBallpark, tvScore, tvScoreAll;

	}

}
