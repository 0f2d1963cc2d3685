/*
 * Lists the members of a JFK score list for picking, and colours each nickname to show whether it
 * is picked. An entry counts as selected when its isShow flag is false. updateCheck sets a flag
 * and redraws, and checkAndUpdate enforces a maximum before calling it. The JFK object is held by
 * reference, so flag changes are visible through getJfk.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.bean.jfk.JFK;

@Deprecated
public class SelectUserListAdapter extends BaseAdapter {
	JFK jfk;
	Context ctx;
	LayoutInflater inflater;
	/**
	 * This stays false until the first updateCheck, so before then rows keep the layout's default
	 * look.
	 */
	boolean refresh = false;

	public SelectUserListAdapter(Context ctx, JFK jfk) {
		this.ctx = ctx;
		this.jfk = jfk;
		inflater = LayoutInflater.from(ctx);
	}

	public JFK getJfk() {
		return this.jfk;
	}
	@Override
	public int getCount() {
		// getScoreList must not be null; an empty list gives zero rows.
		return jfk.getScoreList().size() > 0 ? jfk.getScoreList().size() : 0;
	}

	public void updateCheck(int index, boolean isShow) {
		refresh = true;
		jfk.getScoreList().get(index).setIsShow(isShow);
		this.notifyDataSetChanged();
	}

	/**
	 * isShow true deselects and is always applied. isShow false selects only while fewer than size
	 * entries are selected, and at the limit it shows a toast instead. The method returns the new
	 * selected count after a change, or size unchanged. For example, with a limit of 3 and 2
	 * selected, selecting returns 3; a further select shows the toast and returns 3.
	 */
	public int checkAndUpdate(int index, boolean isShow, int size) {
		if (isShow) {
			updateCheck(index, isShow);
			size = checkCount();
		} else {
			int selected = checkCount();
			if (selected < size) {
				updateCheck(index, isShow);
				size = checkCount();
			} else if (selected == size) {
				AppContext.showToast("最多允许选择" + size + "人!");
			}
		}
		return size;
	}

	/**
	 * Counts entries whose isShow is false, that is, the selected ones, by scanning the whole
	 * list.
	 */
	public int checkCount() {
		int size = 0;
		for (int i = 0; i < jfk.getScoreList().size(); i++) {
			if (!jfk.getScoreList().get(i).isShow()) {
				size++;
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return jfk.getScoreList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.select_user_item, null);
			holder.tvName=(TextView)convertView.findViewById(R.id.select_user_item_tv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Colours are applied only after a change. isShow true gives grey text on the unchecked
		// background, and false gives white text on the checked background.
		if (refresh) {
			if (jfk.getScoreList().get(position).isShow()) {
				holder.tvName.setTextColor(Color.parseColor("#535353"));
				holder.tvName.setBackgroundResource(R.drawable.select_user_unchecked);
			} else {
				holder.tvName.setTextColor(Color.parseColor("#FFFFFF"));
				holder.tvName.setBackgroundResource(R.drawable.select_user_checked);
			}
		}
		holder.tvName.setText(jfk.getScoreList().get(position).getMemberNick());
		return convertView;
	}
	class ViewHolder{
		TextView tvName;
	}

}
