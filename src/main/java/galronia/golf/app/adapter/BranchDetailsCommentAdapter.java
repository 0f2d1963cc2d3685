/*
 * Lists comments on a branch, one row per BranchCommentInfo, showing an avatar, a nickname, the
 * date part of the registration time and the comment text. When isAnonymity is 1 the row gets a
 * fixed avatar and a fixed nickname, and tapping the avatar opens the author's profile only when
 * isAnonymity is 0. addDataAndRefresh appends a page to a non-empty list or else adopts the new
 * one, while refresh replaces the list outright; both redraw the view.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.bean.BranchCommentInfo;
import galronia.golf.app.util.UIHelper;

import java.util.List;

public class BranchDetailsCommentAdapter extends BaseAdapter{

	private Context context;

	private List<BranchCommentInfo> list;
	
	private DisplayImageOptions options;
	
	public BranchDetailsCommentAdapter(Context context, List<BranchCommentInfo> list) {
		
		this.context = context;
		
		this.list = list;
		
		// Shared image options: pic_default is shown while loading, on failure and for an empty
		// URI, and loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	public int getCount() {
		
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	public Object getItem(int position) {
		
		return list.get(position);
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(final int i, View view, ViewGroup viewGroup) {

		final ViewHolder viewHolder;
		
		if (view == null) {
			
			viewHolder = new ViewHolder();
			
			view = View.inflate(context, R.layout.item_comment, null);
			
			viewHolder.iv_memberImage = (ImageView) view.findViewById(R.id.iv_memberImage);

			viewHolder.tv_nick = (TextView) view.findViewById(R.id.tv_nick);
			
			viewHolder.tv_publishTime = (TextView) view.findViewById(R.id.tv_publish_time);
			
			viewHolder.tv_commentContent = (TextView) view.findViewById(R.id.tv_comment_content);
			
			view.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) view.getTag();
		}

		final BranchCommentInfo branchCommentInfo = list.get(i);
		
		// A new listener is set on every bind, so a recycled row's avatar always acts for the
		// comment now shown, which it captures as the final branchCommentInfo.
		viewHolder.iv_memberImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if(branchCommentInfo.getIsAnonymity() == 0){
					
					UIHelper.showUserDetailActivity(context, branchCommentInfo.getMemberId(), 1);
				}
			}
			
		});
		
		if (branchCommentInfo != null) {
			
			if(branchCommentInfo.getIsAnonymity() == 1){
				
				viewHolder.iv_memberImage.setImageResource(R.drawable.nm);
			}else{
			
				ImageLoader.getInstance().displayImage(AppConfig.MEMBER_IMAGE_PATH + branchCommentInfo.getMemberNickImg(), viewHolder.iv_memberImage, options);
			}
			
			String date = branchCommentInfo.getRegDate();
			
			// Keeps only the text before the first space, so a value holding a date, a space and a
			// time shows as the date alone.
			viewHolder.tv_publishTime.setText(date.substring(0, date.indexOf(" ")));

			viewHolder.tv_commentContent.setText(branchCommentInfo.getComment());
			
			if(branchCommentInfo.getIsAnonymity() == 1){
				
				viewHolder.tv_nick.setText("匿名评论");
			}else{
				
				viewHolder.tv_nick.setText(branchCommentInfo.getMemberNick());
			}
		}
		return view;
	}
	
	public void addDataAndRefresh(List<BranchCommentInfo> list){
		
		// A null or empty current list is swapped for the incoming one. Otherwise the new items
		// are appended to the list object already held, which the constructor or refresh stored as
		// the caller passed it.
		if(this.list != null && this.list.size() != 0){
			
			this.list.addAll(list);
		}else{
			
			this.list = list;
		}
		
		notifyDataSetChanged();
	}

	public void refresh(List<BranchCommentInfo> list){
		
		this.list = list;
		
		notifyDataSetChanged();
	}
	
	class ViewHolder {

		ImageView iv_memberImage;
		
		TextView tv_nick;

		TextView tv_publishTime;

		TextView tv_commentContent;
	}
}
