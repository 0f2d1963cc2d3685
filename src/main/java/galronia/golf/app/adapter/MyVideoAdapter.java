/*
 * Backs a list of the user's shot videos, one row per ShotBean, showing a thumbnail, the logged-in
 * user's nickname, counts, the course name and a date. A selection mode sits on top of the rows.
 * markVisibility shows or hides a tick image on every row at once, and each bean's isPlaying flag
 * records whether its row is ticked. chooce, cancleChooce, chooceAll and cancleChooceAll change
 * that shared state and then redraw the list, while a tap on one tick flips only that bean and its
 * image.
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
import galronia.golf.app.bean.ShotBean;

import java.util.List;

public class MyVideoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<ShotBean> list;
	Context mCtx;
	/**
	 * Passed straight to setVisibility, so the marks start hidden.
	 */
	int markVisibility = View.GONE;
	/**
	 * Scratch value that getView rewrites from the bound bean's isPlaying flag before each use, so
	 * it carries nothing from one row to the next.
	 */
	int resId = R.drawable.wdwxz;

	public MyVideoAdapter(List<ShotBean> list, Context ctx) {
		this.list = list;
		mCtx = ctx;
		inflater = LayoutInflater.from(ctx);
		// Thumbnails show head_default while loading, on failure and for an empty URI, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.head_default)
				.showImageOnLoading(R.drawable.head_default).showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	DisplayImageOptions options;

	/**
	 * If the current list is null or empty, newData becomes the adapter's list by reference;
	 * otherwise its items are appended in place, which also changes the list object the caller
	 * first handed in.
	 */
	public void addDataAndRefresh(List<ShotBean> newData) {
		if (null == this.list || this.list.size() == 0) {
			list = newData;
		} else {
			list.addAll(newData);
		}
		notifyDataSetChanged();
	}

	public void refresh(List<ShotBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Enters selection mode by making the tick visible on every row and unticking every bean, so a
	 * selection always starts from none.
	 */
	public void chooce() {
		markVisibility = View.VISIBLE;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsPlaying(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Hides the ticks but leaves each bean's isPlaying flag as it was, so entering the mode again
	 * with chooce is what clears them.
	 */
	public void cancleChooce() {
		markVisibility = View.GONE;
		notifyDataSetChanged();
	}

	public void chooceAll() {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsPlaying(true);
		}
		notifyDataSetChanged();
	}

	public void cancleChooceAll() {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsPlaying(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Rows are recycled through the ViewHolder kept in the view's tag, and every text, the tick
	 * image and the click listener are set again on each call so a reused row shows nothing of its
	 * previous bean.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myvideo_item, null);
			holder.ivVideo = (ImageView) convertView.findViewById(R.id.myvideo_ivVideo);
			holder.tvNick = (TextView) convertView.findViewById(R.id.myvideo_member_nick);
			holder.tvRedu = (TextView) convertView.findViewById(R.id.myvideo_redu);
			holder.tvRenqi = (TextView) convertView.findViewById(R.id.myvideo_zanCount);
			holder.tvBallPark = (TextView) convertView.findViewById(R.id.myvideo_ballpark);
			holder.tvTime = (TextView) convertView.findViewById(R.id.myvideo_time);
			holder.ivChooce=(ImageView) convertView.findViewById(R.id.iv_chooce);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ivChooce.setVisibility(markVisibility);
		final ShotBean sb = list.get(position);
		if (!sb.isPlaying()) {
			resId = R.drawable.wdwxz;
		} else {
			resId = R.drawable.wdxz;
		}
		holder.ivChooce.setImageResource(resId);
		ImageLoader.getInstance().displayImage(AppConfig.SERVER_VIDEO + sb.getImgFile(), holder.ivVideo, options);
		// The nickname comes from the logged-in user and not from the bean, so every row shows the
		// same name.
		holder.tvNick.setText(AppContext.getInstance().getLoginUser().getMemberNick());
		holder.tvRenqi.setText(sb.getHit());
		holder.tvRedu.setText(sb.getRecomm());
		holder.tvBallPark.setText(sb.getCcName());
		holder.tvTime.setText(sb.getMyRegDate());
		// Final copy of the holder so the anonymous listener below can reach this row's tick
		// image.
		final ViewHolder holder1=holder;
		// A tap flips the bean's flag and swaps the image directly, without notifyDataSetChanged,
		// so only this row changes; the listener is replaced on each bind, so a recycled row acts
		// on its new bean.
		holder.ivChooce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sb.isPlaying()){
					holder1.ivChooce.setImageResource(R.drawable.wdwxz);
					sb.setIsPlaying(false);
				}else{
					holder1.ivChooce.setImageResource(R.drawable.wdxz);
					sb.setIsPlaying(true);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView ivVideo,ivChooce;
		TextView tvNick;
		TextView tvRenqi;
		TextView tvBallPark;
		TextView tvTime;
		TextView tvRedu;
	}
}
