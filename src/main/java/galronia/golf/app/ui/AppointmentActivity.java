/*
 * Shows a golf branch's photos in an endlessly looping pager and collects booking choices (player
 * count, date, start and end hour) before posting a reservation. initData reads branchNo from the
 * intent and fetches the branch details. branchDetailHandler turns the returned photo list into
 * page dots and a pager adapter. Each row click opens a picker activity with its own request code,
 * and onActivityResult copies the returned value into shared fields such as year, startTime and
 * overTime. The confirm click validates those fields, turns the hour range into a comma list and
 * posts it, and appointmentHandler reports the server's answer.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BranchDetailsBean;
import galronia.golf.app.bean.BranchPhoto;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约界面
 * 
 */
public class AppointmentActivity extends BaseActivity implements OnPageChangeListener {

	@InjectView(R.id.iv_back)
	ImageView iv_back;

	@InjectView(R.id.vp_viewpager)
	ViewPager vp_viewPager;

	@InjectView(R.id.ll_dot)
	LinearLayout ll_dot;
	@InjectView(R.id.tv_personNum)
	TextView tv_personNum;

	@InjectView(R.id.tv_playDate)
	TextView tv_playDate;

	@InjectView(R.id.tv_startDate)
	TextView tv_startDate;

	@InjectView(R.id.tv_overDate)
	TextView tv_overDate;

	@InjectView(R.id.iv_confirm)
	ImageView iv_confirm;

	@InjectView(R.id.rl_playernum)
	RelativeLayout rl_playernum;

	@InjectView(R.id.rl_playdate)
	RelativeLayout rl_playdate;

	@InjectView(R.id.rl_starttime)
	RelativeLayout rl_starttime;

	@InjectView(R.id.rl_overtime)
	RelativeLayout rl_overtime;

	private BranchDetailsBean details;
	private int branchNo;
	private List<String> photoList;

	private int currentItem;
	/**
	 * All three stay 0 until the date picker returns, and confirm reads "0-0-0" as no date chosen.
	 */
	private int year, month, day;
	/**
	 * On confirm only the first character is parsed as the count, so the picker's value must begin
	 * with the digit.
	 */
	private String playerNum = "1 个人";
	/**
	 * null means not yet picked, and confirm refuses to submit while either time is null.
	 */
	private String startTime = null;
	private String overTime = null;

	/**
	 * Loading, failure and an empty URL all show the default picture, and images are cached both
	 * in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.pic_default)
			.showImageOnLoading(R.drawable.pic_default)
			.showImageForEmptyUri(R.drawable.pic_default)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appointment;
	}

	@Override
	public void initView() {
		iv_back.setOnClickListener(this);
		rl_playernum.setOnClickListener(this);
		rl_playdate.setOnClickListener(this);
		rl_starttime.setOnClickListener(this);
		rl_overtime.setOnClickListener(this);
		iv_confirm.setOnClickListener(this);
		vp_viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initData() {
		// Without the extra the branch number is 0.
		branchNo = getIntent().getIntExtra("branchNo", 0);
		GalroNiaAPI.getBranchDetails(branchNo, branchDetailHandler);
	}

	/**
	 * Needs photoList to be filled first, and adds nothing unless there are at least two photos.
	 * It adds one dot per photo, starts only the first dot enabled, and gives every later dot 12
	 * pixels of left margin.
	 */
	public void initDot() {
		if (photoList.size() > 1) {
			for (int i = 0; i < photoList.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView imageview = new ImageView(AppointmentActivity.this);
				imageview.setBackground(getResources().getDrawable(
						R.drawable.dot_selector));
				imageview.setEnabled(false);
				if (i != 0) {
					params.leftMargin = 12;
				}
				imageview.setLayoutParams(params);
				ll_dot.addView(imageview);
			}
			ll_dot.getChildAt(0).setEnabled(true);
		}
	}

	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The huge count makes the pager look endless. Each position is folded back onto a
			// real photo with the modulo in instantiateItem.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(getApplicationContext(),
					R.layout.item_branchdetailsviewpager, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
			// With three photos, position 7 gives 7 % 3 = 1, so the second photo is shown.
			ImageLoader.getInstance().displayImage(
					AppConfig.CLUB_IMAGE_PATH
							+ photoList.get(position % photoList.size()),
					imageView, options);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * Index of the dot highlighted last. It starts at 0, so the first page change clears the first
	 * dot.
	 */
	int prePosition;

	AsyncHttpResponseHandler branchDetailHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			Gson gson = new Gson();
			details = gson.fromJson(result, BranchDetailsBean.class);
			if (details != null) {
				List<BranchPhoto> branchPhotoList = details
						.getBranchPhotoList();
				// If the photo list is absent or empty, photoList stays null and the pager gets no
				// adapter.
				if (branchPhotoList != null && branchPhotoList.size() > 0) {
					photoList = new ArrayList<String>();
					for (BranchPhoto branchPhoto : branchPhotoList) {
						String photo = branchPhoto.getBrphoto();
						photoList.add(photo);
					}
					initDot();
					vp_viewPager.setAdapter(new MyPagerAdapter());
					if (photoList.size() > 1) {
						// Picks a point near the middle of the range that is an exact multiple of
						// the photo count, so it maps to photo 0. With three photos, 1073741823 %
						// 3 is 0 and the value stays 1073741823. With two photos it becomes
						// 1073741822.
						currentItem = Integer.MAX_VALUE / 2
								- Integer.MAX_VALUE / 2 % photoList.size();
					}

				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		}
	};

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		System.out.println("count::::" + ll_dot.getChildCount());
		// Relies on photoList being set, which holds once the adapter exists. The raw pager
		// position is reduced to a photo index.
		int currentPosition = position % photoList.size();
		System.out.println("currentPosition: " + "    prePosition:"
				+ currentPosition + "::::" + prePosition);
		// With one dot or none, nothing changes. Otherwise the previous dot gets the empty
		// drawable and the current one the solid drawable.
		if (ll_dot.getChildCount() > 1) {
			ImageView preDot = (ImageView) ll_dot.getChildAt(prePosition);
			System.out.println("preDot:" + preDot);
			preDot.setBackgroundResource(R.drawable.emptydot);
			ImageView currentDot = (ImageView) ll_dot.getChildAt(currentPosition);
			currentDot.setBackgroundResource(R.drawable.soliddot);
			prePosition = currentPosition;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// The four pickers use request codes 0 to 3, which onActivityResult matches.
		switch (v.getId()) {
		case R.id.iv_back:
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;

		case R.id.rl_playernum:
			Intent intent = new Intent(this, PlayerNumberChoiceActivity.class);
			intent.putExtra("playerNum", playerNum);
			startActivityForResult(intent, 0);
			break;

		case R.id.rl_playdate:
			Intent playDateIntent = new Intent(this, PlayDateChoiceActivity.class);
			startActivityForResult(playDateIntent, 1);
			break;

		case R.id.rl_starttime:
			Intent startTimeIntent = new Intent(this, PlayStartTimeActivity.class);
			// Both the start and end picker receive both times, so each can see the other bound.
			startTimeIntent.putExtra("startTime", startTime);
			startTimeIntent.putExtra("overTime", overTime);
			startActivityForResult(startTimeIntent, 2);
			break;

		case R.id.rl_overtime:
			Intent overTimeIntent = new Intent(this, PlayOverTimeActivity.class);
			overTimeIntent.putExtra("overTime", overTime);
			overTimeIntent.putExtra("startTime", startTime);
			startActivityForResult(overTimeIntent, 3);
			break;

		case R.id.iv_confirm:
			String date = year + "-" + month + "-" + day;
			// date is built before any check, so an untouched date yields "0-0-0".
			if (date.equals("0-0-0")) {
				ToastUtil.showMessage("还没有选择比赛日期，请选择！！！");
				break;
			} else if (startTime == null) {
				ToastUtil.showMessage("还没有选择比赛起始时间，请选择！！！");
				break;
			} else if (overTime == null) {
				ToastUtil.showMessage("还没有选择比赛结束时间，请选择！！！");
				break;
			}
			// The hour is the text before the first space of each picked time. parseInt throws if
			// that text is not a number.
			String startHourStr = startTime.substring(0,
					startTime.indexOf(" "));
			String overHourStr = overTime.substring(0, overTime.indexOf(" "));
			int startHour = Integer.parseInt(startHourStr);
			int overHour = Integer.parseInt(overHourStr);
			String playTime = "";
			// Collects every hour from the start up to, but not including, the end. For example,
			// start 8 and end 11 give "8,9,10,". An end at or before the start leaves the string
			// empty, which is rejected below.
			for (int i = startHour; i < overHour; i++) {
				playTime = playTime + i + ",";
			}
			if (playTime.length() == 0) {
				ToastUtil.showMessage("结束时间必须在开始时间之后,请重新选择!!!");
				break;
			}
			// "1 个人" yields 1.
			int num = Integer.parseInt(playerNum.substring(0, 1));
			System.out.println("提交的预约数据：" + AppContext.getInstance().getLoginUser().getMemberName() + "::" + num +
					"::" + year + "-" + month + "-" + day + "::::" + playTime + "：："
					+ branchNo);
			GalroNiaAPI.postAppointment(this, AppContext.getInstance()
					.getLoginUser().getMemberName(), num, date, playTime,
					branchNo, appointmentHandler);
			break;
		}
	}

	AsyncHttpResponseHandler appointmentHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			try {
				JSONObject object = new JSONObject(result);
				System.out.println("result:" + result);
				// "000000" counts as success and opens the user's appointment list. Any other code
				// shows the server's description text.
				if (object.getString("returnCode").equals("000000")) {
					ToastUtil.showMessage("预约成功！！！");
					Intent intent = new Intent(AppointmentActivity.this,
							MyAppointmentActivity.class);
					startActivity(intent);
				}else{
					ToastUtil.showMessage(object.getString("description"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached even when the body is not valid JSON, because that exception is caught
			// above.
			hideWaitDialog();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			System.out.println("预约失败！！！");
			hideWaitDialog();
		}
	};
	private boolean isStop = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch requires the result code to equal its request code. Code 0 is also Android's
		// RESULT_CANCELED, so backing out of the player picker lands here with null data and just
		// redisplays the current count.
		if (requestCode == 0 && resultCode == 0) {
			System.out.println("data:" + data);
			if (data != null) {
				playerNum = data.getStringExtra("playerNum");
			}
			tv_personNum.setText(playerNum);
		} else if (requestCode == 1 && resultCode == 1) {
			if (data != null) {
				year = data.getIntExtra("year", 0);
				month = data.getIntExtra("month", 0);
				day = data.getIntExtra("day", 0);
				tv_playDate.setText(year + "年" + month + "月" + day + "日");
			}
			System.out.println("time:" + year + "::" + month + "::" + day);
		} else if (requestCode == 2 && resultCode == 2) {
			if (data != null) {
				startTime = data.getStringExtra("startTime");
				tv_startDate.setText(startTime);
			}
			System.out.println("playTime:" + startTime);
		} else if (requestCode == 3 && resultCode == 3) {
			if (data != null) {
				overTime = data.getStringExtra("overTime");
				tv_overDate.setText(overTime);
			}
			System.out.println("playTime:" + overTime);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isStop = false;
	}
}
