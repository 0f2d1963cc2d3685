/*
 * Binds the score entries of a StanderBean to rows. Each row shows a start date, a course name and
 * the three getHitCountAvgHole values. Rows are recycled through a ViewHolder stored in the view
 * tag, and the bean is kept by reference, so rows reflect its list when the view is redrawn.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.Stander;
import galronia.golf.app.bean.StanderBean;

public class StanderDetailAdapter extends BaseAdapter {
	StanderBean info;
	LayoutInflater inflater;
	/**
	 * The bean is held, not copied, and its score list is read on every call.
	 */
	public StanderDetailAdapter(Context ctx,StanderBean info) {
		this.info=info;
		inflater=LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		// A null score list and an empty score list both give zero rows.
		return info.getScoreList()!=null&&info.getScoreList().size()>0?
				info.getScoreList().size():0;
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
		// The row is inflated only when no recycled view is offered, and its five text views are
		// cached in the tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.stander_detail_lv_item, null);
			holder.tvDate=(TextView)convertView.findViewById(R.id.stander_detail_lvitem_time);
			holder.tvBallpark=(TextView)convertView.findViewById(R.id.stander_detail_lvitem_ballpark);
			holder.tvHole3=(TextView)convertView.findViewById(R.id.stander_detail_lvitem_3);
			holder.tvHole4=(TextView)convertView.findViewById(R.id.stander_detail_lvitem_4);
			holder.tvHole5=(TextView)convertView.findViewById(R.id.stander_detail_lvitem_5);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Each value goes straight to setText in the order date, course, then the hole 3, 4 and 5
		// averages.
		Stander bean=info.getScoreList().get(position);
		holder.tvDate.setText(bean.getStartDate());
		holder.tvBallpark.setText(bean.getCourseName());
		holder.tvHole3.setText(bean.getHitCountAvgHole3());
		holder.tvHole4.setText(bean.getHitCountAvgHole4());
		holder.tvHole5.setText(bean.getHitCountAvgHole5());
		return convertView;
	}
	class ViewHolder{
		TextView tvDate;
		TextView tvBallpark;
		TextView tvHole3;
		TextView tvHole4;
		TextView tvHole5;
	}

}
