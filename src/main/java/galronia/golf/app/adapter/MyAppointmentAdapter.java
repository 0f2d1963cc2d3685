/*
 * Binds a list of reservation beans to rows that show status, number, branch, party size and
 * date/time, and lets the user cancel a reservation from its row. Each row's cancel icon carries
 * its row position as a tag. A click reads that position, sends a cancel request by reservation
 * number, and keeps the icon and position in fields for the shared response handler. On a success
 * code the handler hides the icon, rewrites the row's status text in place and updates the bean,
 * so the row stays cancelled when it is bound again.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.bean.BranchReservationList;
import galronia.golf.app.chatting.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的预约
 */
public class MyAppointmentAdapter extends BaseAdapter implements View.OnClickListener{
	List<BranchReservationList> list;
	Context context;
	/**
	 * Position and icon of the last cancel click, read by cancleAppointmentHandler when the
	 * response arrives.
	 */
	private int cancelPosition;
	private ImageView cancelIcon;
	DisplayImageOptions options;

	public MyAppointmentAdapter(Context context, List<BranchReservationList> list) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_default).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}
	
	/**
	 * Appends when the current list has items; otherwise adopts the given list object itself, so
	 * later appends go into that same object.
	 */
	public void addDataAndRefresh(List<BranchReservationList> list){
		if (this.list != null && this.list.size() != 0)
			this.list.addAll(list);
		else
			this.list = list;
		notifyDataSetChanged();
	}
	public void refresh(List<BranchReservationList> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows until data is set.
		if (list != null && list.size() != 0)
			return list.size();
		return 0;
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
			convertView = View.inflate(context, R.layout.item_myappointment,
					null);
			viewHolder.tv_appointmentState = (TextView) convertView
					.findViewById(R.id.tv_appointmentstate);
			viewHolder.tv_appointmentNumber = (TextView) convertView
					.findViewById(R.id.tv_appointmentNumber);
			viewHolder.tv_appointmentTime = (TextView) convertView
					.findViewById(R.id.tv_appointmentTime);
			viewHolder.tv_branchName = (TextView) convertView
					.findViewById(R.id.tv_branchName);
			viewHolder.tv_personNumber = (TextView) convertView
					.findViewById(R.id.tv_personNumber);
			viewHolder.iv_cancleAppointment = (ImageView) convertView
					.findViewById(R.id.iv_cancleAppointment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BranchReservationList bean = list.get(position);
		if(bean != null){
			viewHolder.tv_appointmentState.setText(bean.getReservStatusStr());
			// Rows already holding the cancelled status text get no cancel icon; all others tag
			// the icon with the position so onClick can find the bean. Both branches set
			// visibility because a recycled row may come from either state.
			if("已取消".equals(bean.getReservStatusStr())){
				viewHolder.iv_cancleAppointment.setVisibility(View.GONE);
			}else{
				viewHolder.iv_cancleAppointment.setTag(new Integer(position));
				viewHolder.iv_cancleAppointment.setVisibility(View.VISIBLE);
				viewHolder.iv_cancleAppointment.setOnClickListener(this);
			}
			// Appending "" passes each value to setText as text.
			viewHolder.tv_appointmentNumber.setText(bean.getReservNo()+"");
			viewHolder.tv_branchName.setText(bean.getBranchName());
			viewHolder.tv_personNumber.setText(bean.getReservPeople()+"");
			viewHolder.tv_appointmentTime.setText(bean.getReservDate()+"    "+bean.getReservTime());
		}
		
		return convertView;
	}
	class ViewHolder {
		TextView tv_appointmentState, tv_appointmentNumber, tv_appointmentTime,
				tv_branchName, tv_personNumber;
		ImageView iv_cancleAppointment;
	}
	@Override
	public void onClick(View v) {
		// The success handler reads cancelIcon and cancelPosition, so both are stored before the
		// request is sent.
		cancelIcon = (ImageView) v;
		cancelPosition = (Integer) cancelIcon.getTag();
		// The tag set in getView maps the clicked icon back to its bean, and the reservation
		// number identifies the reservation in the request.
		int reservNo = list.get(cancelPosition).getReservNo();
		GalroNiaAPI.cancleAppointment(context, reservNo, cancleAppointmentHandler);
	}
	
	/**************************取消预约**************************/
	AsyncHttpResponseHandler cancleAppointmentHandler = new AsyncHttpResponseHandler(){
		// A failed request leaves the row unchanged and shows no message.
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result  = new String(responseBody);
			try {
				JSONObject object = new JSONObject(result);
				System.out.println("result:"+result);
				// getString throws JSONException when returnCode is absent, which the catch below
				// handles. Only "000000" counts as success; any other code shows the server's
				// description.
				if (object.getString("returnCode").equals("000000")) {
					ToastUtil.showMessage("取消预约成功！！！");
					cancelIcon.setVisibility(View.GONE);
					// Walks the row layout by position: from the icon's parent LinearLayout to its
					// first child RelativeLayout, then to that layout's third child as the status
					// TextView. Reordering item_myappointment changes which view gets rewritten.
					RelativeLayout relativeLayout = (RelativeLayout) ((LinearLayout)cancelIcon.getParent()).getChildAt(0);
					TextView tv_cancleAppointmentstate = (TextView) relativeLayout.getChildAt(2);
					tv_cancleAppointmentstate.setText("已取消");
					// Updating the bean as well keeps the status and the hidden icon when the row
					// is bound again after scrolling.
					list.get(cancelPosition).setReservStatusStr("已取消");
				}else{
					ToastUtil.showMessage(object.getString("description"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**************************取消预约**************************/
}
