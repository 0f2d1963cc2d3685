/*
 * Shows the members of a JFK score list as selectable rows with a head picture, a nickname and a
 * check icon. An entry is treated as selected when its isShow flag is false. checkAndUpdate
 * applies a maximum number of selections, updateCheck writes the flag into the shared JFK object
 * and redraws, and getView reads the flags back when binding. Head pictures load asynchronously
 * through ImageLoader with head_default as the fallback.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.bean.jfk.JFK;

/**
 * 专供集分客的选择列表
 */
public class SelectUserZgListAdapter extends BaseAdapter {
	JFK jfk;
	Context ctx;
	LayoutInflater inflater;
	/**
	 * Set by the first updateCheck; until then getView leaves the check icon as the layout defines
	 * it.
	 */
	boolean refresh = false;
	/**
	 * head_default appears on failure, while loading and for an empty URL; images are cached in
	 * memory and on disk, and EXIF orientation is honoured.
	 */
	DisplayImageOptions options;

	public SelectUserZgListAdapter(Context ctx, JFK jfk) {
		this.ctx = ctx;
		this.jfk = jfk;
		inflater = LayoutInflater.from(ctx);
		 options=new DisplayImageOptions.Builder()
		 .showImageOnFail(R.drawable.head_default)
		 .showImageOnLoading(R.drawable.head_default)
		 .showImageForEmptyUri(R.drawable.head_default)
		 .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		 .build();
	}

	/**
	 * Returns the same JFK instance, so callers see the isShow flags set here.
	 */
	public JFK getJfk() {
		return this.jfk;
	}

	@Override
	public int getCount() {
		// The score list must be non-null; an empty one gives zero rows.
		return jfk.getScoreList().size() > 0 ? jfk.getScoreList().size() : 0;
	}

	/**
	 * Marks the entry at index and sets refresh, so every later bind draws check icons from the
	 * flags.
	 */
	public void updateCheck(int index, boolean isShow) {
		refresh = true;
		jfk.getScoreList().get(index).setIsShow(isShow);
		this.notifyDataSetChanged();
	}

	/**
	 * Deselecting (isShow true) always applies. Selecting applies only when the current count is
	 * below size; when the count equals size, a toast reports the limit and nothing changes. The
	 * result is the recomputed count after a change, otherwise the size passed in. For example,
	 * with limit 4 and 1 selected, selecting gives 2.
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
	 * Returns how many entries have isShow false, checking each entry in the list.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.select_user_item, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.select_user_item_tv);
			holder.ivChecked = (ImageView) convertView
					.findViewById(R.id.select_user_item_iv_checked);
			holder.ivHead = (ImageView) convertView
					.findViewById(R.id.select_user_item_iv_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// isShow true shows user_unchecked and false shows user_checked; this runs only after the
		// first change.
		if (refresh) {
			if (jfk.getScoreList().get(position).isShow()) {
				holder.ivChecked.setBackgroundResource(R.drawable.user_unchecked);
			} else {
				holder.ivChecked.setBackgroundResource(R.drawable.user_checked);
			}
		}
		// The picture URL is the server head path followed by the entry's image name.
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH+jfk.getScoreList().get(position).getMemberNickImg(), holder.ivHead,options);
		holder.tvName.setText(jfk.getScoreList().get(position).getMemberNick());
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		ImageView ivChecked;
		ImageView ivHead;
	}

}
