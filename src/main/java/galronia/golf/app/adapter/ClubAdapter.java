/*
 * Lists club branches, each row showing a cached photo, name, phone, address and a booking icon.
 * Callers either append a page with addDataAndRefresh or replace the whole list with refresh. Both
 * notify the list view, which then calls getCount and getView. getView reuses rows through a
 * ViewHolder tag and, for each branch, picks the icon and the screen that a tap on it opens.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.BranchInfo;
import galronia.golf.app.ui.AppointmentActivity;
import galronia.golf.app.ui.BranchDetailsActivity;

import java.util.List;

public class ClubAdapter extends BaseAdapter {

	Context context;
	List<BranchInfo> list;
	private int branchNo;
	DisplayImageOptions options;

	public ClubAdapter(Context context, List<BranchInfo> list) {
		this.context = context;
		this.list = list;

		// Shows pic_default while loading, on failure and for an empty URI. Decoded images are
		// cached in memory and on disk, and EXIF orientation is honoured.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list view can be shown before any data
		// arrives.
		return (null == list || list.size() == 0) ? 0 : list.size();
	}

	/**
	 * 刷新
	 * 
	 * @param newData
	 */
	public void addDataAndRefresh(List<BranchInfo> newData) {
		// Appends when rows already exist. Otherwise it adopts newData itself, so later appends
		// change the caller's list. newData must not be null when appending.
		if (null != list && list.size() != 0) {
			list.addAll(newData);
		} else {
			this.list = newData;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 刷新
	 * 
	 * @param newData
	 */
	public void refresh(List<BranchInfo> newData) {
		// Replaces the list outright; a null newData gives an empty view through getCount.
		this.list = newData;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = View.inflate(context, R.layout.item_clublistview, null);
			viewHolder.iv_clubPhoto = (ImageView) convertView
					.findViewById(R.id.iv_clubPhoto);
			viewHolder.iv_order = (ImageView) convertView.findViewById(R.id.iv_order);
		
			viewHolder.tv_clubName = (TextView) convertView
					.findViewById(R.id.tv_clubName);
			viewHolder.tv_phoneNumber = (TextView) convertView
					.findViewById(R.id.tv_phoneNumber);
			viewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BranchInfo branchInfo = list.get(position);

		// A null entry skips all binding, so the row keeps whatever its views last showed.
		if (branchInfo != null) {
			//图片
			ImageLoader.getInstance().displayImage(AppConfig.CLUB_IMAGE_PATH
					+ branchInfo.getBranchPhoto(), viewHolder.iv_clubPhoto,
					options);
			
			
			// When isLyh is 0, the row shows the unorder icon, and a tap opens branch details with
			// branchNo and branchName. Any other value shows the order icon, and a tap opens the
			// appointment screen with branchNo alone.
			int isLyh = branchInfo.getIsLyh();
			if (isLyh == 0) {
				viewHolder.iv_order.setBackgroundResource(R.drawable.unorder);
				// A new listener is set on every bind, so a recycled row always acts on the branch
				// it currently shows.
				viewHolder.iv_order.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								BranchDetailsActivity.class);
						intent.putExtra("branchNo",
								branchInfo.getBranchNo());
						intent.putExtra("branchName", branchInfo.getBranchName());
						context.startActivity(intent);
					}
				});
			} else {
				viewHolder.iv_order.setBackgroundResource(R.drawable.order);
				viewHolder.iv_order.setTag(position);
				viewHolder.iv_order.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								AppointmentActivity.class);
						intent.putExtra("branchNo",
								branchInfo.getBranchNo());
						context.startActivity(intent);
					}
				});
			}
			viewHolder.tv_clubName.setText(branchInfo.getBranchName());
			viewHolder.tv_phoneNumber.setText(branchInfo.getBranchTel());
			viewHolder.tv_address.setText(branchInfo.getBranchAddr());
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_clubPhoto, iv_order;
		TextView tv_clubName, tv_phoneNumber, tv_address;
		
	}
}
