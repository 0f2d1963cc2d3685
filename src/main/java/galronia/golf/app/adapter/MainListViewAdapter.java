/*
 * Fills the community feed, where each row shows a member's post (nick, head, text, date,
 * pictures), the heads of members who liked it, its comments and a popup with like and comment
 * actions. Like and unlike go to the remote API through two handler fields shared by all rows, so
 * the post they update is passed through the dynamicId field, set by the popup click just before
 * the request. Commenting is handed to a PinglunCallback supplied by the owner, and addCommen
 * appends the new comment locally afterwards. refresh replaces the list and addAll appends a page.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.Comment;
import galronia.golf.app.bean.Dynamics;
import galronia.golf.app.bean.Recomm;
import galronia.golf.app.ui.dialog.ActionItem;
import galronia.golf.app.ui.dialog.TitlePopup;
import galronia.golf.app.ui.dialog.Util;
import galronia.golf.app.util.StringUtils;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyGridView;
import galronia.golf.app.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Dynamics> list;
	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	/**
	 * Id of the post whose popup item was pressed last; zanHandler and cancelZanHandler read it
	 * when the reply arrives, so a second press before the first reply changes which post they
	 * update.
	 */
	int dynamicId;

	private DisplayImageOptions options;

	/**
	 * Must be set through setPinglunCallback before the comment item is used, because it is called
	 * without a null check.
	 */
	PinglunCallback pinglunCallback;

	public void refresh(List<Dynamics> list) {
		// The old list object is emptied before the reference is replaced, so anyone else holding
		// it also sees it cleared.
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
		this.list = list;
		notifyDataSetChanged();
	}

	public MainListViewAdapter(Context context, List<Dynamics> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default)/* 加载失败时显示的图片 */
				.showImageOnLoading(R.drawable.pic_default)/* 加载过程中显示的图片 。 */
				.showImageForEmptyUri(R.drawable.pic_default)/* uri为空或是错误时显示的图片 。 */
				.cacheInMemory(true)/* 启用内存缓存 */
				.cacheOnDisk(true)/* 启用外存缓存 。 */
				.considerExifParams(true)
				.build();

	}

	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	public void addAll(List<Dynamics> list) {
		// Appends at the end of the current list; unlike getCount, this needs the list to be
		// non-null.
		this.list.addAll(this.list.size(), list);
		notifyDataSetChanged();
	}

	/**
	 * 根据动态Id给笔记添加评论
	 * 
	 * @param commenId
	 * @param dynamicId
	 * @param content
	 */
	public void addCommen(int commenId, int dynamicId, String content) {
		// Adds the comment to the first post with a matching id, as the logged-in user's id and
		// nick; if no post matches, nothing is added but the view still refreshes.
		for (int i = 0; i < list.size(); i++) {
			Dynamics dynamics = list.get(i);
			if (dynamics.getDynamicId() == dynamicId) {
				dynamics.getCommentList().add(
						new Comment(commenId, AppContext.getInstance().getLoginUser().getMemberId(),
								AppContext.getInstance().getLoginUser().getMemberNick(), content));
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the dynamic id.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_main_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mLikesGridView = (MyGridView) convertView.findViewById(R.id.gv_comment_head);
			viewHolder.mImgGridView = (MyGridView) convertView.findViewById(R.id.gv_listView_main_gridView);
			viewHolder.ivOnePic = (ImageView) convertView.findViewById(R.id.gv_listView_main_gridView_iv);
			viewHolder.mCommentListView = (MyListView) convertView.findViewById(R.id.lv_item_listView);
			viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.community_lv_item_iv_head);
			viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.community_list_tv_location);
			viewHolder.tvNick = (TextView) convertView.findViewById(R.id.community_list_tv_nickname);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.community_list_tv_content);
			viewHolder.tvPublishDate = (TextView) convertView.findViewById(R.id.community_list_tv_publish_date);
			viewHolder.ivToolBar = (ImageView) convertView.findViewById(R.id.listview_main_item_btn_pl);
			viewHolder.line = (View) convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Dynamics dmBean = list.get(position);
		viewHolder.tvNick.setText(dmBean.getMemberNick());
		if (StringUtils.isEmpty(dmBean.getMessage())) {
			viewHolder.tvContent.setVisibility(View.GONE);
		} else {
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.tvContent.setText(dmBean.getMessage());
		}
		viewHolder.tvPublishDate.setText(dmBean.getRegDateDesc());
		// A new popup is made on each bind; its actions are added further down, after the like
		// state of this post is known.
		final TitlePopup titlePopup = new TitlePopup(context, Util.dip2px(context, 165), Util.dip2px(context, 40));
		viewHolder.ivToolBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
				titlePopup.show(v);
			}
		});

		ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + dmBean.getMemberImg(),
				viewHolder.ivHead, options);
		viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UIHelper.showUserDetailActivity(context, dmBean.getMemberId(), 1);
			}
		});
		viewHolder.tvNick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UIHelper.showUserDetailActivity(context, dmBean.getMemberId(), 1);
			}
		});
		// Three cases: one picture uses the single ImageView, none hides both views, and two or
		// more use the grid.
		if (dmBean.getImgs().size() == 1) {
			viewHolder.mImgGridView.setVisibility(View.GONE);
			viewHolder.ivOnePic.setVisibility(View.VISIBLE);
			String path = dmBean.getImgs().get(0);
			// Loads the small variant by putting "_s" before the last dot, so "a/b.jpg" becomes
			// "a/b_s.jpg"; a path with no dot makes substring throw.
			path = path.substring(0, path.lastIndexOf(".")) + "_s" + path.substring(path.lastIndexOf("."));
			ImageLoader.getInstance().displayImage(AppConfig.SERVER_COMMUNITY_PIC + path, viewHolder.ivOnePic, options);
			viewHolder.ivOnePic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The single picture always opens the gallery at index 0.
					UIHelper.showDynamicGalleryActivity(context, 0, dmBean);

				}
			});
		} else if (dmBean.getImgs().size() == 0) {
			viewHolder.mImgGridView.setVisibility(View.GONE);
			viewHolder.ivOnePic.setVisibility(View.GONE);
		} else {
			viewHolder.mImgGridView.setVisibility(View.VISIBLE);
			viewHolder.ivOnePic.setVisibility(View.GONE);
			viewHolder.mImgGridView.setAdapter(new GridViewAdapter(context, dmBean.getImgs()));
		}

		// Set on every bind, even when the grid is hidden; the tapped index becomes the gallery's
		// start position.
		viewHolder.mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIHelper.showDynamicGalleryActivity(context, position, dmBean);
			}
		});

		// 给弹出框添加点击事件
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

			public void onItemClick(ActionItem item, int position) {
				// Stored before the request so the shared handler knows which post to update when
				// the reply comes back.
				dynamicId = dmBean.getDynamicId();
				switch (position) {
				case 0: // 赞
					// The first item's title was set from isZan below: "赞" (like) sends a like,
					// and the other title, "取消" (cancel), sends the same API call with
					// cancelZanHandler.
					if (item.mTitle.equals("赞")) {
						GalroNiaAPI.sendZan(context, dmBean.getDynamicId() + "", zanHandler);
					} else {
						GalroNiaAPI.sendZan(context, dmBean.getDynamicId() + "", cancelZanHandler);
					}
					break;

				case 1: // 评论
					// The callback gets only the post id; the comment itself is later added with
					// addCommen.
					pinglunCallback.showPinglunDialog(dmBean.getDynamicId());
					break;

				}
			}
		});

		if (dmBean.getRecommList() != null && dmBean.getRecommList().size() > 0) {
			viewHolder.mLikesGridView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mLikesGridView.setVisibility(View.GONE);
		}

		// The adapter is set even when the like list is null or empty, while the grid stays
		// hidden.
		viewHolder.mLikesGridView.setAdapter(new HeadCommentGridViewAdapter(context, dmBean.getRecommList()));

		boolean isZan = false;
		// Checks whether the logged-in user already liked this dynamic; this decides the first
		// popup title checked in the click handler. A null like list counts as no likes.
		for (int i = 0; dmBean.getRecommList() != null && i < dmBean.getRecommList().size(); i++) {
			Recomm r = dmBean.getRecommList().get(i);
			if (r.getMemberId().equals(AppContext.getInstance().getLoginUser().getMemberId())) {
				isZan = true;
				break;
			}
		}

		// The popup always gets exactly two items, like or cancel at position 0 and comment at
		// position 1, which matches the switch cases above.
		if (isZan) {
			titlePopup.addAction(new ActionItem(context, "取消", R.drawable.circle_praise_checked));
		} else {
			titlePopup.addAction(new ActionItem(context, "赞", R.drawable.circle_praise));
		}
		titlePopup.addAction(new ActionItem(context, "评论", R.drawable.circle_comment));
		// The comment adapter gets the row's list view as well as the comment list, and is
		// attached even when the list is hidden.
		CommentListViewAdapter commenAdapter = new CommentListViewAdapter(context, viewHolder.mCommentListView,
				dmBean.getCommentList());
		if (dmBean.getCommentList() != null && dmBean.getCommentList().size() > 0) {
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.mCommentListView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.mCommentListView.setVisibility(View.GONE);
		}
		viewHolder.mCommentListView.setAdapter(commenAdapter);
		return convertView;
	}

	public class ViewHolder {
		private MyListView mCommentListView;
		private MyGridView mLikesGridView;

		private TextView tvLocation;// 位置

		private TextView tvContent;// 笔记内容

		private TextView tvPublishDate;

		private ImageView ivToolBar;

		private ImageView ivHead;// 头像

		private TextView tvNick;// 昵称

		private MyGridView mImgGridView; // 图片

		private ImageView ivOnePic;
		private View line;
	}

	/**
	 * On "000000", finds the post with the stored dynamicId, creates its like list if null and
	 * inserts the logged-in user at index 0, so that head shows first; other codes do nothing.
	 */
	AsyncHttpResponseHandler zanHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int code, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			try {
				JSONObject jobj = new JSONObject(result);
				String resultcode = jobj.getString("returnCode");
				if (resultcode.equals("000000")) {
					for (int i = 0; i < list.size(); i++) {
						Dynamics dyna = list.get(i);
						if (dyna.getDynamicId() == dynamicId) {
							if (dyna.getRecommList() == null) {
								dyna.setRecommList(new ArrayList<Recomm>());
							}
							dyna.getRecommList().add(
									0,
									new Recomm(AppContext.getInstance().getLoginUser().getMemberId(), AppContext
											.getInstance().getLoginUser().getMemberNick()));
							break;
						}
					}
					notifyDataSetChanged();
					AppContext.showToast("点赞成功");
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

	/**
	 * On "000000", removes the logged-in user's likes from the post with the stored dynamicId and
	 * refreshes, so the popup title changes back to like on the next bind.
	 */
	AsyncHttpResponseHandler cancelZanHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int code, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			System.out.println("取消点赞的结果!" + result);
			try {
				JSONObject jobj = new JSONObject(result);
				String resultcode = jobj.getString("returnCode");
				if (resultcode.equals("000000")) {
					for (int i = 0; i < list.size(); i++) {
						Dynamics dyna = list.get(i);
						if (dyna.getDynamicId() == dynamicId) {
							// The like list is used without a null check here; a cancel is only
							// offered when the list held the user's like.
							List<Recomm> likes = dyna.getRecommList();
							for (int x = 0; x < likes.size(); x++) {
								if (likes.get(x).getMemberId().equals(AppContext.getInstance().getLoginUser().getMemberId())) {
									dyna.getRecommList().remove(x);
									notifyDataSetChanged();
								}
							}
							break;
						}
					}
					notifyDataSetChanged();
					AppContext.showToast("已经取消点赞!");

				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

	// 给评论设置回调，显示输入评论框
	public void setPinglunCallback(PinglunCallback pinglunCallback) {
		this.pinglunCallback = pinglunCallback;
	}

	/**
	 * Implemented by the owner to open a comment input for the given post id.
	 */
	public interface PinglunCallback {
		void showPinglunDialog(int dynamicId);
	}

}
