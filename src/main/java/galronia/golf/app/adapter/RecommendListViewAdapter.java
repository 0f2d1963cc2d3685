/*
 * Shows a fixed three rows, each with a drawable chosen by its position rather than by the strings
 * in the list.
 */
package galronia.golf.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.InjectView;

import galronia.golf.app.R;

import java.util.List;

public class RecommendListViewAdapter extends BaseAdapter {

	List<String> list;
	Context ctx;
	LayoutInflater inflater;

	public RecommendListViewAdapter(List<String> list, Context mCtx) {
		this.list = list;
		this.ctx = mCtx;
		inflater = LayoutInflater.from(mCtx);
	}

	/**
	 * The count is always three whatever the list size, so drawables sytp1 to sytp3 must exist.
	 */
	public int getCount() {
		return 3;
	}

	/**
	 * This reads the string list directly, so it works only for positions inside that list.
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_lv_item,
					null);
			holder = new ViewHolder();
			holder.ivVideo = (ImageView) convertView
					.findViewById(R.id.recommend_lv_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 按位置加载 sytp1、sytp2… 图片资源
		int id = ctx.getResources().getIdentifier("sytp" + (position + 1),"drawable", ctx.getPackageName());  
		Drawable drawable = ctx.getResources().getDrawable(id);
		// setBackground needs API level 16 or later.
		holder.ivVideo.setBackground(drawable);
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.recommend_lv_item_iv)
		ImageView ivVideo;
	}

}
