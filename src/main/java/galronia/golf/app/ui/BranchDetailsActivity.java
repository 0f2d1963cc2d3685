/*
 * Shows one branch: a header with a photo carousel, address, introduction, hours, equipment and a
 * tournament image, above a paged list of comments. initData sends two requests, one for the
 * details and one for comment page 1, and their handlers fill the header views and the adapter
 * that initView created. Pulling up to load more asks for the next page through a separate handler
 * that appends to the list. Clicks are routed by view id in onClick. Returning from the comment
 * screen with request and result code 0 runs initData again, which resets paging to page 1.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.adapter.BranchDetailsCommentAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BranchComment;
import galronia.golf.app.bean.BranchDetailsBean;
import galronia.golf.app.bean.BranchInroduce;
import galronia.golf.app.bean.BranchPhoto;
import galronia.golf.app.bean.BranchTournamentList;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is also the ViewPager's page listener, so selecting a photo moves the solid dot.
 */
public class BranchDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * The four annotated fields are filled by the injector before initView uses them.
	 */
	@InjectView(R.id.content_view)
	PullableListView content_view;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	@InjectView(R.id.iv_back)
	ImageView iv_back;
	@InjectView(R.id.tv_ranking)
	TextView tv_ranking;
	/**
	 * Looked up in the activity layout rather than the header, and set to the branch name.
	 */
	TextView tv_middle_title; // 中间的标题
	
	private boolean isStop = true;
	private int currentItem;// 当前页面
	private List<String> photoList;// 图片集合
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default)
			.showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();// 显示图片设置选项
	/**
	 * Index of the dot currently drawn solid, kept between 0 and photoList.size()-1.
	 */
	int prePosition;
	TextView tv_address,tv_branchIntroduce,tv_branchHours,tv_corollaryEquipment;
	ImageView iv_branchPhoto,iv_branchPhotoTitle,iv_phone,iv_mycomment;
	private RelativeLayout rl_branchPhoto;
	LinearLayout ll_dot;
	TextView tv_introduce_title,tv_time_title,tv_equipment_title;
	View addressline,photoline;//地址下面的分隔滑，图片link下面的分隔线
	/**
	 * Set to 1 by initData and incremented before each load-more request, so the second pull asks
	 * for page 3.
	 */
	int pageIndex;
	private BranchDetailsCommentAdapter adapter;
	ViewPager vp_viewPager;
	/**
	 * Read from the "branchNo" extra, defaulting to 0, and passed on to the ranking and comment
	 * screens.
	 */
	private int branchNo;
	private BranchComment branchComment;
	private BranchDetailsBean details;
	/**
	 * Number of the first tournament, 0 until details arrive, and sent as a string extra when its
	 * image is tapped.
	 */
	private int tnno;
	/**
	 * Stays null until details arrive, so a call before then dials "tel:null".
	 */
	private String branchTel;
	 
	Handler handler = new Handler();
	/**
	 * Replaces the adapter's contents with the first comment page.
	 */
	AsyncHttpResponseHandler commentHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// new String(byte[]) decodes with the platform's default charset.
			String json = new String(responseBody);
			Gson gson = new Gson();
			branchComment = gson.fromJson(json, BranchComment.class);
			// A null body, a null list and an empty list all take the else branch, which clears
			// the adapter and removes the list's empty view.
			if (branchComment!=null&&branchComment.getBranchCommentList()!=null&&branchComment.getBranchCommentList().size()>0) {
				adapter.refresh(branchComment.getBranchCommentList());
			}else {
				adapter.refresh(null);
				content_view.setEmptyView(null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
		}
		
	};
	
	/**
	 * Appends a further comment page and tells the refresh layout that loading finished, passing 0
	 * after any success and 1 on failure.
	 */
	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			Gson gson = new Gson();
			branchComment = gson.fromJson(json, BranchComment.class);
			if (branchComment!=null&&branchComment.getBranchCommentList()!=null&&branchComment.getBranchCommentList().size()>0) {
				adapter.addDataAndRefresh(branchComment.getBranchCommentList());
			}else {
				Toast.makeText(BranchDetailsActivity.this, "已经没有更多数据了！", Toast.LENGTH_SHORT).show();
			}
			refresh_view.loadmoreFinish(0);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			refresh_view.loadmoreFinish(1);
		}
		
	};
	
	/**
	 * Fills three independent header sections (text, tournament image and photo carousel), each
	 * guarded by its own null and empty check.
	 */
	AsyncHttpResponseHandler branchDetailHandler = new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			Gson gson = new Gson();
			details = gson.fromJson(json, BranchDetailsBean.class);
			// Only the first entry of the branch list is shown.
			if (details!=null&&details.getBranchList()!=null&&details.getBranchList().size()>0) {
				List<BranchInroduce> branchList = details.getBranchList();
				String branchName = branchList.get(0).getBranchName();
				String branchAddr = branchList.get(0).getBranchAddr();
				String branchIntroduce = branchList.get(0).getBranchIntroduce();
				String branchHours = branchList.get(0).getBranchHours();
				branchTel = branchList.get(0).getBranchTel();
				String corollaryEquipment = branchList.get(0).getCorollaryEquipment();
				branchList.get(0).getBranchNo();
				
				// Each section is made visible only when its text is non-empty, and nothing here
				// hides a section again.
				if (!TextUtils.isEmpty(branchAddr)) {
					tv_address.setVisibility(View.VISIBLE);
					addressline.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(branchHours)) {
					tv_time_title.setVisibility(View.VISIBLE);
					tv_branchHours.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(branchIntroduce)) {
					tv_introduce_title.setVisibility(View.VISIBLE);
					tv_branchIntroduce.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(corollaryEquipment)) {
					tv_equipment_title.setVisibility(View.VISIBLE);
					tv_corollaryEquipment.setVisibility(View.VISIBLE);
				}
				
				tv_middle_title.setText(branchName);
				tv_address.setText(branchAddr);
				tv_branchIntroduce.setText(branchIntroduce);
				tv_branchHours.setText(branchHours);
				tv_corollaryEquipment.setText(corollaryEquipment);
				
			}
			// Only the first tournament is used. Its tnno is kept for the image click handler.
			if (details!=null&&details.getBranchTournamentList()!=null&&details.getBranchTournamentList().size()>0) {
				List<BranchTournamentList> branchTournamentList = details.getBranchTournamentList();
				String tournamentImg = branchTournamentList.get(0).getTournamentImg();
				tnno = branchTournamentList.get(0).getTnno();
				if (!TextUtils.isEmpty(tournamentImg)) {
					rl_branchPhoto.setVisibility(View.VISIBLE);
					iv_branchPhotoTitle.setVisibility(View.VISIBLE);
					iv_branchPhoto.setVisibility(View.VISIBLE);
					photoline.setVisibility(View.VISIBLE);
					// The image URL is AppConfig.MATCH_PATH followed by the tournament image name.
					ImageLoader.getInstance().displayImage(AppConfig.MATCH_PATH+tournamentImg, iv_branchPhoto, options);
				}
				
			}
			// A new list is built from every photo name, so a reload replaces the old photos
			// rather than adding to them.
			if (details!=null&&details.getBranchPhotoList()!=null&&details.getBranchPhotoList().size()>0) {
				photoList = new ArrayList<String>();
				photoList.clear();
				for (BranchPhoto branchPhoto : details.getBranchPhotoList()) {
					String brphoto = branchPhoto.getBrphoto();
					photoList.add(brphoto);
					
				}
				
				
				// 初始化小圆点
				initDot();
				vp_viewPager.setVisibility(View.VISIBLE);
				vp_viewPager.setAdapter(new MyPagerAdapter());
				// Gives a large index that is a multiple of the photo count, so it maps to photo
				// 0. With 3 photos, 1073741823 % 3 = 0 and the result is 1073741823; with 2 photos
				// it is 1073741823 - 1 = 1073741822.
				if (photoList.size()>1) {
					// 从中间位置开始，以便左右都能无限滑动
					currentItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % photoList.size();
				}
			
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};
	@Override
	public void initView() {
		tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);
		RelativeLayout headView = (RelativeLayout) View.inflate(this, R.layout.branchdetails_head, null);
		
		// Pulling down is turned off, so only the load-more gesture triggers a request, and
		// onRefresh is left empty.
		content_view.canPullDown = false;
		
		content_view.addHeaderView(headView);
		
		adapter = new BranchDetailsCommentAdapter(this, null);
		
		content_view.setAdapter(adapter);
		
		vp_viewPager = (ViewPager) headView.findViewById(R.id.vp_viewpager);
		tv_address = (TextView) headView.findViewById(R.id.tv_address);
		rl_branchPhoto = (RelativeLayout) headView.findViewById(R.id.rl_branchPhoto);
		iv_branchPhoto = (ImageView) headView.findViewById(R.id.iv_branchPhoto);
		iv_branchPhoto.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//转到比赛详情界面
				Intent intent = new Intent(BranchDetailsActivity.this, DetailsClubActivity.class);
				// tnno is sent as a string, "0" when no tournament has loaded.
				intent.putExtra("tnno", tnno+"");
				startActivity(intent);
			}
			
		});
		iv_branchPhotoTitle = (ImageView) headView.findViewById(R.id.iv_branchPhotoTitle);
		// 简介信息
		tv_branchIntroduce = (TextView) headView.findViewById(R.id.tv_branchIntroduce);
		// 营业时间
		tv_branchHours = (TextView) headView.findViewById(R.id.tv_branchHours);
		// 配套信息
		tv_corollaryEquipment = (TextView) headView.findViewById(R.id.tv_corollaryEquipment);
		//电话
		iv_phone = (ImageView) headView.findViewById(R.id.iv_phone);
		ll_dot = (LinearLayout) headView.findViewById(R.id.ll_dot);
		tv_introduce_title = (TextView) headView.findViewById(R.id.tv_introduce_title);
		tv_time_title = (TextView) headView.findViewById(R.id.tv_time_title);
		tv_equipment_title = (TextView) headView.findViewById(R.id.tv_equipment_title);
		iv_mycomment = (ImageView) headView.findViewById(R.id.iv_mycomment);
		vp_viewPager = (ViewPager) headView.findViewById(R.id.vp_viewpager);
		addressline = headView.findViewById(R.id.addressline);
		photoline = headView.findViewById(R.id.photoline);
		
		
		// These clicks all go to this activity's onClick, which switches on the view id.
		iv_back.setOnClickListener(this);
		tv_ranking.setOnClickListener(this);
		iv_phone.setOnClickListener(this);
		vp_viewPager.setOnPageChangeListener(this);
		iv_mycomment.setOnClickListener(this);
		
		
		refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The page number is increased before the request, including when the previous
				// page came back empty.
				pageIndex++;
				GalroNiaAPI.getBranchDetailsComment(branchNo, pageIndex, loadMoreHandler);
			}
		});
	}

	@Override
	public void initData() {
		// Runs on start and again after a comment is posted. Both requests go out at once and may
		// complete in either order.
		branchNo = getIntent().getIntExtra("branchNo", 0);
		System.out.println("branchNo:"+branchNo);
		GalroNiaAPI.getBranchDetails(branchNo,branchDetailHandler);
		// Resets paging so that the comment request replaces the list instead of appending to it.
		pageIndex = 1;
		GalroNiaAPI.getBranchDetailsComment(branchNo,pageIndex,commentHandler);
	}

	/**
	 * Builds one dot per photo, only when there is more than one photo. Old dots are removed first
	 * so a reload does not duplicate them, and the solid dot starts again at the first photo.
	 */
	public void initDot() {
		if (photoList.size()>1) {
			// 先把任何视图移除
			ll_dot.removeAllViews();
			for (int i = 0; i < photoList.size(); i++) {
				/** 滑动效果 */
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView view = new ImageView(this);
				// Each dot starts disabled, and enabling the first one marks the starting photo.
				view.setBackground(getResources().getDrawable(R.drawable.dot_selector));
				view.setEnabled(false);
				if(i!=0){
					// Every dot except the first gets a 12-pixel left gap.
					params.leftMargin = 12;
				}
				view.setLayoutParams(params);
				ll_dot.addView(view);
			}
			// 让其第一个获取焦点为实心圆
			ll_dot.getChildAt(0).setEnabled(true);
			prePosition = 0;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps the large pager position back to a photo. With 3 photos, position 1073741824 gives
		// index 1.
		int currentPostion = position % photoList.size();
		/** 滑动效果 */
		if (ll_dot.getChildCount() > 1 ) {
			((ImageView) ll_dot.getChildAt(prePosition)).setBackgroundResource(R.drawable.emptydot);
			((ImageView) ll_dot.getChildAt(currentPostion)).setBackgroundResource(R.drawable.soliddot);
			// 其原理就是将上一个prePosition的小圆点设置为默认的空心圆。将现在的curPostion修改成实心圆
			prePosition = currentPostion;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_branchdetails;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		case R.id.tv_ranking:
			Intent intent = new Intent(this, ClubRankingAcitity.class);
			intent.putExtra("branchNo", branchNo);
			startActivity(intent);
			break;
		case R.id.iv_phone:
			// ACTION_CALL dials the number directly instead of opening the dialer.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+branchTel));
			startActivity(callIntent);
			break;
		case R.id.iv_mycomment:
			Intent commentIntent = new Intent(this, BranchCommentActivity.class);
			commentIntent.putExtra("branchNo", branchNo);
			// Request code 0 is the one that onActivityResult checks before reloading.
			startActivityForResult(commentIntent, 0);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 0 reloads the details and comments.
		if (requestCode==0&&resultCode==0) {
			//发表留言成功后，重新刷新页面
			initData();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isStop = false;
	}

	/**
	 * Reports Integer.MAX_VALUE pages so the carousel keeps scrolling in either direction, and
	 * each position wraps to a photo by taking it modulo the photo count.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(getApplicationContext(), R.layout.item_branchdetailsviewpager, null);
			ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			// The URL is AppConfig.CLUB_IMAGE_PATH plus the photo name. With 2 photos, position 5
			// shows photo 1.
			ImageLoader.getInstance().displayImage(AppConfig.CLUB_IMAGE_PATH+photoList.get(position%photoList.size()), iv_photo, options);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned, which isViewFromObject matches by
			// identity.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
