/*
 * Shows 24 hour rows for choosing a play end time and returns the tapped one. initData reads the
 * current overTime extra and fills hours with 0 to 23 before setting MyAdapter. getView writes
 * each row as "H :00" and shows the check icon only on the row whose text equals overTime. A tap
 * hides the previously checked icon, shows the tapped one, puts the row text under "overTime" in
 * the launching intent and finishes with result code 3.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.util.TDevice;

import java.util.ArrayList;

public class PlayOverTimeActivity extends BaseActivity{

	@InjectView(R.id.iv_back)
	ImageView iv_back; // 返回按钮
	@InjectView(R.id.lv_choiceTime)
	ListView lv_choiceTime; // 结束时间选择
	private ArrayList<Integer> hours;
	private String overTime;
	private String startTime;
	
	/**
	 * Written by getView each time it binds the row matching overTime, so it points at the icon of
	 * the view that last showed that row, or stays null if none did.
	 */
	ImageView preImageView; // 上一次选中的图标
	
	
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_playovertime;
	}

	@Override
	public void initView() {
		// 监听

		// 返回按钮
		iv_back.setOnClickListener(this);
		// 选中时间
		lv_choiceTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageView currentImageView = (ImageView) view.findViewById(R.id.iv_timeChecked);
				//获取选定时间
				TextView tv_playtime = (TextView) view.findViewById(R.id.tv_playtime);
				// The value keeps its inner space, e.g. "7 :00", since trim only strips the ends;
				// this is the same format getView compares against.
				overTime = tv_playtime.getText().toString().trim();
				// 更新选中item
				if (preImageView != null) {
					preImageView.setVisibility(View.INVISIBLE);
				}
				System.out.println("preImageView::::::"+preImageView);
				currentImageView.setVisibility(View.VISIBLE);
				//返回选定时间
				Intent intent = getIntent();
				intent.putExtra("overTime", overTime);
				setResult(3, intent);
				finish();
			}
		});
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		overTime = intent.getStringExtra("overTime");
		startTime = intent.getStringExtra("startTime");
		//初始化listview
		hours = new ArrayList<Integer>();
		for (int i=0;i<24;i++){
			hours.add(i);
		}
		lv_choiceTime.setAdapter(new MyAdapter());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back: // 返回按钮，
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return hours.size();
		}

		@Override
		public Object getItem(int position) {
			return hours.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(PlayOverTimeActivity.this, R.layout.item_playtime, null);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_playtime);
				viewHolder.iv_timeChecked = (ImageView)convertView.findViewById(R.id.iv_timeChecked);
				convertView.setTag(viewHolder);
			} else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Position 7 yields "7 :00"; the overTime extra must match this string exactly, space
			// included, or no row is checked.
			String time = hours.get(position)+" :00";
			viewHolder.tv_time.setText(time);
			//判断是否被选中
			if (time.equals(overTime)){
				viewHolder.iv_timeChecked.setVisibility(View.VISIBLE);
				preImageView = viewHolder.iv_timeChecked;
				System.out.println("preImageView:"+preImageView);
			}else {
				// Recycled row views would otherwise keep a check shown for an earlier position.
				viewHolder.iv_timeChecked.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
	//存放控件
	class ViewHolder{
		TextView tv_time;//时间
		ImageView iv_timeChecked; //选择图标
	}
}
