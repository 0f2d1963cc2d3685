/*
 * Shows another member's profile and offers the actions that fit the relationship: add or accept a
 * friend, send a message, or open their posts. initData sends the logged-in member id and the
 * target id from the "id" extra to the detail API. handler parses the reply into ud, fills the
 * views, and picks which buttons to show from the caller's type and the reply's friend fields. The
 * add and accept buttons report through addHandler and agreeHandler, which update the button and
 * then either notify the other user or store them as a local contact. The click handlers all read
 * ud, which only the detail reply sets.
 */
package galronia.golf.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.Friend;
import galronia.golf.app.bean.UserDetail;
import galronia.golf.app.chatting.ui.ChattingActivity;
import galronia.golf.app.db.service.ContactsServices;
import galronia.golf.app.util.UIHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用户详情
 */
public class UserDetailActivity extends BaseActivity {

	@InjectView(R.id.user_detail_iv_head)
	ImageView ivHead;
	
	@InjectView(R.id.user_detail_tv_nick)
	TextView tvNick;
	
	@InjectView(R.id.user_detail_iv_sex)
	ImageView ivSex;
	
	@InjectView(R.id.user_detail_btn_add)
	Button btnAdd;
	
	@InjectView(R.id.user_detail_btn_sendMsg)
	Button btnSendMsg;
	
	@InjectView(R.id.user_detail_btn_community)
	Button btnCommunity;

	@InjectView(R.id.user_detail_tv_best_score)
	TextView tvScore;
	
	@InjectView(R.id.user_detail_tv_often_ballpark)
	TextView tvBallpark;
	
	@InjectView(R.id.user_detail_tv_often_club)
	TextView tvClub;
	
	/**
	 * Set only by the detail response and null until it arrives; the head-image and community clicks
	 * check for null (the other buttons show only once it has come).
	 */
	UserDetail ud;
	/**
	 * Taken from the "type" extra. friend (1) and other (3) share the friend-request logic and
	 * contact (2) shows only the send-message button.
	 */
	int type = 2;
	/**
	 * These are constant ints, so they can serve as case labels in handler's switch on type.
	 */
	final int friend = 1;
	final int contact = 2;
	final int other = 3;
	
	/**
	 * Built in initData before the request is sent, and used when the reply loads the head image;
	 * a failed load, a pending load and an empty URI all show the default head.
	 */
	DisplayImageOptions options;
	
	@Override
	protected int getLayoutId() {
		return R.layout.user_detail;
	}

	@Override
	public void initView() {
		setTitle("个人资料");
		// A missing extra falls back to contact, the same value as the field's initial one.
		type = getIntent().getIntExtra("type", contact);
		btnSendMsg.setOnClickListener(sendMsgListener);
		btnCommunity.setOnClickListener(toCommunityListener);
		//查看高清头像
		ivHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ud != null){				
					Intent in = new Intent(UserDetailActivity.this, HeadBigActivity.class);
					in.putExtra("bean", ud);
					startActivity(in);
				}
			}
		});
	}

	@Override
	public void initData() {
		
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.head_default)
		.showImageOnLoading(R.drawable.head_default)
		.showImageForEmptyUri(R.drawable.head_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		// Closed again by handler, in either onSuccess or onFailure.
		showWaitDialog();
		try {
			// A LinkedHashMap keeps the parameters in insertion order: memberId, then
			// targetMemberId.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
			map.put("targetMemberId", getIntent().getStringExtra("id"));
			System.out.println("id:"+ getIntent().getStringExtra("id"));
			GalroNiaAPI.getUserDetail(map,handler);
		} catch (Exception e) {	
			
		}
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	public void onClick(View v){
		super.onClick(v);
	}
	


	//发送添加好友请求
	View.OnClickListener addFriendListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Wired to btnAdd only when the reply's addWay is "0"; the answer goes to
				// addHandler.
				GalroNiaAPI.sendAddRequest(UserDetailActivity.this, ud.getMemberId(),addHandler);
			} catch (Exception e) {
			}
		}
	};
	
	//同意添加好友
	View.OnClickListener agreeFriendListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Wired when addWay is "1". It sends the other member's mobile and the logged-in
			// member's id, and the answer goes to agreeHandler.
			GalroNiaAPI.agreeAddFriend(UserDetailActivity.this, ud.getMemberMobile(), AppContext.getInstance().getLoginUser().getMemberId(), agreeHandler);
		}
	};
	
	/**
	 * Sends a text message with a fixed body to the given phone number through the chat manager.
	 * Both callbacks are empty and any exception is swallowed, so the caller learns nothing of the
	 * outcome.
	 */
	private void sendNotifyToUser(String phone){
		try {
			ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
			msg.setTo(phone);
			ECTextMessageBody msgBody = new ECTextMessageBody("0XFFFFF001");
			msg.setBody(msgBody);
			
			ECChatManager manager = ECDevice.getECChatManager();
			manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
				@Override
				public void onSendMessageComplete(ECError error, ECMessage message) {
					
				}
				@Override
				public void onProgress(String msgId, int totalByte, int progressByte) {
					
				}
			});
		} catch (Exception e) {
			
		}
	}
	
	//发送消息 
	View.OnClickListener sendMsgListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			Intent intent = new Intent(UserDetailActivity.this,ChattingActivity.class);			
			
			// The chat screen gets the other member's mobile as the recipient, plus their nick and
			// head image path.
			intent.putExtra("recipients", ud.getMemberMobile());   
			intent.putExtra("contact_user", ud.getMemberNick()); 	
			intent.putExtra("head_pic", ud.getMemberImg()); 
			UIHelper.showChattingActivity(UserDetailActivity.this, intent);
		}
	};
	
	//进入杆弹
	View.OnClickListener toCommunityListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(ud == null){
				return;
			}
			UIHelper.showMyDynamicActivity(UserDetailActivity.this, ud.getMemberId(), ud.getMemberNick());
		}
	};
	
	/**
	 * 存入本地好友表，会话列表凭它打开聊天
	 */
	private void saveFriend() {
		// Copies id, nick, head image and mobile from ud into a Friend row. Called when the reply
		// says the two are already friends, and when accepting a request succeeds.
		Friend f = new Friend();
		f.setMemberId(ud.getMemberId());
		f.setMemberNick(ud.getMemberNick());
		f.setMemberNickImg(ud.getMemberImg());
		f.setMemberMobile(ud.getMemberMobile());
		new ContactsServices(this).saveContacts(f);
	}

	//返回详情接口实现
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String (responseBody);
			System.out.println("查询用户详情："+result);
			Gson gson = new Gson();
			// Replaces ud with the parsed body, which enables the head-image and community clicks.
			ud = gson.fromJson(result, UserDetail.class);
			
			// The image URL is the server head path with the member's image name appended.
			ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + ud.getMemberImg(),ivHead, options);
			tvNick.setText(ud.getMemberNick());
			
			// Only "W" picks the women icon; any other value, null included, shows the man icon.
			if( "W".equals(ud.getMemberSex()) ){
				ivSex.setBackgroundResource(R.drawable.women_);
			}else{
				ivSex.setBackgroundResource(R.drawable.man_);
			}
			
			tvScore.setText(ud.getScore());
			tvBallpark.setText(ud.getCourseName());
			tvClub.setText(ud.getBranchName());
			
			// Viewing one's own profile hides all three action buttons and skips the type logic.
			if( AppContext.getInstance().getLoginUser().getMemberId().equals(ud.getMemberId()) ){
				btnAdd.setVisibility(View.GONE);
				btnSendMsg.setVisibility(View.GONE);
				btnCommunity.setVisibility(View.GONE);
				hideWaitDialog();
				return;
			}

			
			switch (type) {
			case friend:
			case other:
				String isFriend = ud.getFriendYn();
				// For "N", addWay decides the button: "0" sends a request, "1" accepts the other
				// side's request, and "2" shows a waiting label with clicks turned off. Any other
				// value leaves the button visible with its layout text and no listener set here.
				if ("N".equals(isFriend)){
					btnAdd.setVisibility(View.VISIBLE);
					
					String addWay = ud.getAddWay();
					if(addWay.equals("0")){
						btnAdd.setText("添加好友");
						btnAdd.setClickable(true);
						btnAdd.setOnClickListener(addFriendListener);
					}else if(addWay.equals("1")){
						btnAdd.setText("同意加好友");
						btnAdd.setClickable(true);
						btnAdd.setOnClickListener(agreeFriendListener);
					}else if(addWay.equals("2")){
						btnAdd.setText("等待对方验证");
						btnAdd.setClickable(false);
					}
				}else if ("Y".equals(isFriend)){			
					// 已经是好友，显示发消息按钮
					btnSendMsg.setVisibility(View.VISIBLE);
					// Stores the member as a local contact each time a friend's profile loads.
					saveFriend();
				}
				// A friendYn that is neither "N" nor "Y" leaves every button as the layout set it.
				break;
			// Contacts get only the send-message button, whatever the friend fields say.
			case contact:
				btnSendMsg.setVisibility(View.VISIBLE);
				btnAdd.setVisibility(View.GONE);
				break;
			}
			
			hideWaitDialog();
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A failed request leaves ud null and every action button as the layout set it.
			AppContext.showToast("获取信息失败！");
			hideWaitDialog();
		}
	};
	
	//添加好友接口实现
	AsyncHttpResponseHandler addHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String addResult = new String (responseBody);
			try {
				JSONObject jo = new JSONObject(addResult);
				String returnCode = jo.getString("returnCode");
				// On "000000" the button switches to the same waiting state used for addWay "2",
				// and the other user gets the chat notice. Any other code changes nothing and
				// shows nothing.
				if( returnCode.equals("000000")){
					AppContext.showToast("添加好友请求已发送！");
					btnAdd.setText("等待对方验证");
					btnAdd.setClickable(false);
					sendNotifyToUser(ud.getMemberMobile());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A failed add request is ignored, so the button stays clickable.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};
	
	//同意添加好友接口实现
	AsyncHttpResponseHandler agreeHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String (responseBody);
			System.out.println("同意添加好友结果："+result);
			try {
				JSONObject jo = new JSONObject(result);
				String returnCode = jo.getString("returnCode");
				// Success swaps the add button for send-message, as if friendYn were "Y", and
				// saves the contact.
				if( returnCode.equals("000000")){
					AppContext.showToast("您已同意添加请求!");
					btnSendMsg.setVisibility(View.VISIBLE);
					btnAdd.setVisibility(View.GONE);
					saveFriend();
				}else{
					AppContext.showToast("同意请求失败!");
				}
			} catch (Exception e) {
				
			}
		}
		
		// A network failure of the accept call shows nothing and leaves the button as it was.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
		}
	};

}
