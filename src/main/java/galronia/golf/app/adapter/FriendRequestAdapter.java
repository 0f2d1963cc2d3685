/*
 * Shows pending friend requests, one row per Friend with the requester's nick and head picture,
 * plus either agree/refuse buttons or a waiting panel. A button press calls the remote API with a
 * handler made for that row. When the reply carries return code "000000", the handler removes the
 * row through deleteOneData, which edits the list and refreshes the view. Agreeing also sends a
 * text message to the requester's mobile number through the ECDevice chat manager. The adapter
 * keeps the list object passed to its constructor, so removals also show in the caller's list.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import galronia.golf.app.bean.Friend;
import galronia.golf.app.util.StringUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FriendRequestAdapter extends BaseAdapter {

	private List<Friend> list = null;
	private Context mContext;
	/**
	 * Reassigned on every getView call and only read within that call; each row's real holder
	 * lives in its view tag.
	 */
	private ViewHolder viewHolder;
	/**
	 * Every case (failed load, loading, empty uri) shows head_default, and loaded heads are cached
	 * in memory and on disk.
	 */
	private DisplayImageOptions options;

	public FriendRequestAdapter(Context mContext, List<Friend> list) {
		this.mContext = mContext;
		this.list = list;
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.head_default)/* 加载失败时显示的图片 */
				.showImageOnLoading(R.drawable.head_default)/* 加载过程中显示的图片 。 */
				.showImageForEmptyUri(R.drawable.head_default)/* uri为空或是错误时显示的图片 。 */
				.cacheInMemory(true)/* 启用内存缓存 */
				.cacheOnDisk(true)/* 启用外存缓存 。 */
				.considerExifParams(true).build();
	}

	/**
	 * 根据条件删除list中的某一条数据
	 * @param memberId
	 */
	public void deleteOneData(String memberId) {
		// Linear scan by member id that removes only the first match; the break stops the loop
		// right after the list shrinks.
		for (int i = 0; i < list.size(); i++) {
			Friend friend = list.get(i);
			if (friend.getMemberId().equals(memberId)) {
				list.remove(friend);
				break;
			}
		}
		// Runs even when no row matched, which just redraws the unchanged list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so after a removal every later row's id drops by one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row reuses the holder stored in its tag, so the findViewById lookups happen
		// once per inflated view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_friendrequest_item, null);
			viewHolder.tvNick = (TextView) convertView.findViewById(R.id.friendrequest_tvNick);
			viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.friendrequest_ivHead);
			viewHolder.btnAgree = (Button) convertView.findViewById(R.id.friendrequest_btnAgree);
			viewHolder.btnRefuse = (Button) convertView.findViewById(R.id.friendrequest_btnRefuse);
			viewHolder.llButtons = (LinearLayout) convertView.findViewById(R.id.friendrequest_item_ll1);
			viewHolder.llWaiting = (LinearLayout) convertView.findViewById(R.id.friendrequest_item_ll2);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Friend friend = list.get(position);
		// Only the add way "1" shows llButtons; any other value shows llWaiting. A null add way
		// would throw here.
		if (friend.getAddWay().equals("1")){
			viewHolder.llButtons.setVisibility(View.VISIBLE);
			viewHolder.llWaiting.setVisibility(View.GONE);
		} else {
			viewHolder.llButtons.setVisibility(View.GONE);
			viewHolder.llWaiting.setVisibility(View.VISIBLE);
		}
		viewHolder.tvNick.setText(friend.getMemberNick());
		if (!StringUtils.isEmpty(friend.getMemberNickImg())) {
			ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + friend.getMemberNickImg(), viewHolder.ivHead,
					options);
		}
		
		// Listeners are replaced on every bind, so a recycled row's buttons act on the friend now
		// shown in it, not the one bound before.
		viewHolder.btnAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press gets its own handler holding this row's ids, so the response drops and
				// notifies the row that was pressed.
				// Agree sends the requester's mobile number, while refuse sends the member id.
				GalroNiaAPI.agreeAddFriend(mContext, friend.getMemberMobile(), AppContext.getInstance().getLoginUser()
						.getMemberId(), agreeHandler(friend.getMemberId(), friend.getMemberMobile()));
			}
		});

		viewHolder.btnRefuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refuse sends the requester's member id and the logged-in user's member id, and
				// the handler removes the row by that same member id.
				GalroNiaAPI.rejectFriend(mContext, friend.getMemberId(), AppContext.getInstance().getLoginUser().getMemberId(), rejectHandler(friend.getMemberId()));
			}
		});

		return convertView;
	}

	/**
	 * The two ids are captured as finals, so a late reply still removes and notifies the row that
	 * was pressed, even if the list has scrolled.
	 */
	AsyncHttpResponseHandler agreeHandler(final String agreeMemberId, final String agreePhone) {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset before JSON parsing.
				String result = new String(responseBody);
				try {
					JSONObject jobj = new JSONObject(result);
					String returnCode = jobj.getString("returnCode");
					// Only "000000" counts as success; any other code shows the failure toast, and
					// a missing returnCode or bad JSON is caught below with no toast.
					if (returnCode.equals("000000")) {
						AppContext.showToast("您已同意添加请求!");
						// The row is removed first, then the requester is notified using the mobile
						// number of the row pressed.
						deleteOneData(agreeMemberId);
					
						//通知对方已经同意好友请求
						sendNotifyToUser(agreePhone);

					} else {
						AppContext.showToast("同意请求失败!");
					}

				} catch (Exception e) {

				}

			}

			// A transport failure shows nothing and leaves the row in place.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		};
	}

	AsyncHttpResponseHandler rejectHandler(final String refuseMemberId) {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				// Writes the raw server reply to standard output.
				System.out.println("拒绝添加好友结果：" + result);
				try {
					JSONObject jobj = new JSONObject(result);
					String returnCode = jobj.getString("returnCode");
					if (returnCode.equals("000000")) {
						AppContext.showToast("您已拒绝添加请求!");
						// Unlike agree, a successful refuse only removes the row and sends no chat
						// message.
						deleteOneData(refuseMemberId);

					} else {
						AppContext.showToast("拒绝请求失败!");
					}

				} catch (Exception e) {

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		};
	}
	
	
	/**
	 * 同意添加好友后给对方发送通知消息
	 */
	private void sendNotifyToUser(String phone) {
		try {
			// A text message addressed directly by the phone number passed in, which is the
			// requester's mobile number.
			ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
			msg.setTo(phone);

			// The body is this fixed string, not readable text.
			ECTextMessageBody msgBody = new ECTextMessageBody("0XFFFFF002");
			msg.setBody(msgBody);

			ECChatManager manager = ECDevice.getECChatManager();
			// Both listener callbacks are empty, so the outcome of the send is not reported, and
			// any exception while building or sending is caught below.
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
	
	/**
	 * Holds one row's views so a recycled row skips its lookups.
	 */
	static final class ViewHolder {
		TextView tvNick;
		ImageView ivHead;
		Button btnAgree;
		Button btnRefuse;
		LinearLayout llButtons;
		LinearLayout llWaiting;
	}

}
