/*
 * Lets the user pick a player count from one to eight and returns it to the caller. initView reads
 * the current count from the "playerNum" extra and shows the check mark on that row. It then
 * caches each row's first child as its label and registers this activity as the click listener.
 * Any click hides the earlier check mark and, for a row, takes that row's trimmed label as the new
 * count. The value is then put back into the same Intent under "playerNum", sent as the result and
 * the activity finishes.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.util.TDevice;

/**
 * 选择球员数目页面
 * 
 */
public class PlayerNumberChoiceActivity extends BaseActivity{

	@InjectView(R.id.iv_back)
	ImageView iv_back;
	@InjectView(R.id.iv_onePersonChecked)
	ImageView iv_onePersonChecked;
	@InjectView(R.id.iv_twoPersonChecked)
	ImageView iv_twoPersonChecked;
	@InjectView(R.id.iv_threePersonChecked)
	ImageView iv_threePersonChecked;
	@InjectView(R.id.iv_fourPersonChecked)
	ImageView iv_fourPersonChecked;
	@InjectView(R.id.iv_fivePersonChecked)
	ImageView iv_fivePersonChecked;
	@InjectView(R.id.iv_sixPersonChecked)
	ImageView iv_sixPersonChecked;
	@InjectView(R.id.iv_sevenPersonChecked)
	ImageView iv_sevenPersonChecked;
	@InjectView(R.id.iv_eightPersonChecked)
	ImageView iv_eightPersonChecked;

	@InjectView(R.id.rl_onePerson)
	RelativeLayout rl_onePerson;
	@InjectView(R.id.rl_twoPersons)
	RelativeLayout rl_twoPerson;
	@InjectView(R.id.rl_threePersons)
	RelativeLayout rl_threePersons;
	@InjectView(R.id.rl_fourPersons)
	RelativeLayout rl_fourPersons;
	@InjectView(R.id.rl_fivePersons)
	RelativeLayout rl_fivePersons;
	@InjectView(R.id.rl_sixPersons)
	RelativeLayout rl_sixPersons;
	@InjectView(R.id.rl_sevenPersons)
	RelativeLayout rl_sevenPersons;
	@InjectView(R.id.rl_eightPersons)
	RelativeLayout rl_eightPersons;
	
	/**
	 * The check mark shown on entry. It stays null when no count was passed or the count is
	 * outside 1 to 8.
	 */
	private ImageView preImageView;
	private TextView tv_onePerson;
	private TextView tv_twoPerson;
	private TextView tv_threePersons;
	private TextView tv_fourPersons;
	private TextView tv_fivePersons;
	private TextView tv_sixPersons;
	private TextView tv_sevenPersons;
	private TextView tv_eightPersons;
	
	/**
	 * Result sent back to the caller: the count passed in until a row is clicked.
	 */
	private String playerNum;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_playernumberchoice;
	}
	
	@Override
	protected boolean hasActionBar() {
		return false;
	}

	/**
	 * Runs after the injected fields are bound, because it reads them directly.
	 */
	@Override
	public void initView() {
		/*原来位置处标识球员数目的imageview图标显现*/
		playerNum = getIntent().getStringExtra("playerNum");
		if(playerNum != null){
			// Only the first character is parsed, so a value such as "3…" gives 3. An empty string
			// throws StringIndexOutOfBoundsException, and a non-digit first character throws
			// NumberFormatException. A digit outside 1 to 8, such as 0 or 9, matches no case, so
			// no mark is shown.
			int num = Integer.parseInt(playerNum.substring(0,1));
			switch (num) {
			case 1:
				iv_onePersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_onePersonChecked;
				break;
			case 2:
				iv_twoPersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_twoPersonChecked;
				break;
			case 3:
				iv_threePersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_threePersonChecked;
				break;
			case 4:
				iv_fourPersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_fourPersonChecked;
				break;
			case 5:
				iv_fivePersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_fivePersonChecked;
				break;
			case 6:
				iv_sixPersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_sixPersonChecked;
				break;
			case 7:
				iv_sevenPersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_sevenPersonChecked;
				break;
			case 8:
				iv_eightPersonChecked.setVisibility(View.VISIBLE);
				preImageView = iv_eightPersonChecked;
				break;
			}
		}
		// Assumes each row layout's child at index 0 is a TextView; otherwise the cast throws.
		// These labels supply the value returned on click.
		tv_onePerson = (TextView)rl_onePerson.getChildAt(0);
		tv_twoPerson = (TextView)rl_twoPerson.getChildAt(0);
		tv_threePersons = (TextView)rl_threePersons.getChildAt(0);
		tv_fourPersons = (TextView)rl_fourPersons.getChildAt(0);
		tv_fivePersons = (TextView)rl_fivePersons.getChildAt(0);
		tv_sixPersons = (TextView)rl_sixPersons.getChildAt(0);
		tv_sevenPersons = (TextView)rl_sevenPersons.getChildAt(0);
		tv_eightPersons = (TextView)rl_eightPersons.getChildAt(0);
		
		/*控件点击事件初始化*/
		iv_back.setOnClickListener(this);
		rl_onePerson.setOnClickListener(this);
		rl_twoPerson.setOnClickListener(this);
		rl_threePersons.setOnClickListener(this);
		rl_fourPersons.setOnClickListener(this);
		rl_fivePersons.setOnClickListener(this);
		rl_sixPersons.setOnClickListener(this);
		rl_sevenPersons.setOnClickListener(this);
		rl_eightPersons.setOnClickListener(this);
	}
	
	/**
	 * Count of the last row clicked, from 1 to 8; it is 0 until a row is clicked.
	 */
	int flag = 0;
	@Override
	public void onClick(View v) {
		// Only the mark set in initView is tracked. A newly shown mark is not stored back, since
		// the activity finishes on the same click.
		if (preImageView != null) {
			preImageView.setVisibility(View.INVISIBLE);
		}
		switch (v.getId()) {
			// After going back, control still falls through to the result code below the switch.
			// The caller then gets playerNum unchanged, as passed in or as null.
			case R.id.iv_back:
				TDevice.hideSoftKeyboard(getCurrentFocus());
				onBackPressed();
				break;
			case R.id.rl_onePerson:
				flag = 1;
				iv_onePersonChecked.setVisibility(View.VISIBLE);
				// The result is the row's visible label text, not the digit, so changing a label
				// in the layout changes what the caller receives.
				playerNum = tv_onePerson.getText().toString().trim();			
				break;
			case R.id.rl_twoPersons:
				flag = 2;
				iv_twoPersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_twoPerson.getText().toString().trim();
				break;
			case R.id.rl_threePersons:
				flag = 3;
				iv_threePersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_threePersons.getText().toString().trim();
				break;
			case R.id.rl_fourPersons:
				flag = 4;
				iv_fourPersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_fourPersons.getText().toString().trim();
				break;
			case R.id.rl_fivePersons:
				flag = 5;
				iv_fivePersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_fivePersons.getText().toString().trim();
				break;
			case R.id.rl_sixPersons:
				flag = 6;
				iv_sixPersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_sixPersons.getText().toString().trim();
				break;
			case R.id.rl_sevenPersons:
				flag = 7;
				iv_sevenPersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_sevenPersons.getText().toString().trim();
				break;
			case R.id.rl_eightPersons:
				flag = 8;
				iv_eightPersonChecked.setVisibility(View.VISIBLE);
				playerNum = tv_eightPersons.getText().toString().trim();
				break;
		}
		//获取intent对象
		Intent intent = getIntent();
        //将数据添加到intent对象中
        intent.putExtra("playerNum",playerNum);
        //setResult()需要传入两个参数，第一个为返回状态码，第二个为intent对象
		setResult(RESULT_CANCELED,intent);
		// Runs for every click handled here, so each choice closes the screen at once. The result
		// is always sent with RESULT_CANCELED, and the caller must read the extra rather than rely
		// on RESULT_OK.
		finish();
   	 }
}
