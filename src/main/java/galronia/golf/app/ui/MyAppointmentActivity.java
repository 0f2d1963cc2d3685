/*
 * Lists BranchReservation rows page by page, growing only by load-more at the bottom. Each
 * onResume calls initDatas, which requests page 1 through myAppointmentHandler, and that handler
 * replaces the adapter's rows. Each load-more raises pageIndex and requests the next page through
 * loadMoreHandler, which appends rows and then calls loadmoreFinish. pageIndex is the state both
 * paths share: initDatas resets it to 1, and a failed load-more steps it back. The bottom button
 * opens the club screen.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.adapter.MyAppointmentAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.BranchReservation;
import galronia.golf.app.chatting.utils.ToastUtil;
import galronia.golf.app.util.TDevice;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.pulltorefreshandload.PullToRefreshLayout;
import galronia.golf.app.widget.pulltorefreshandload.PullableListView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppointmentActivity extends BaseActivity {

	@InjectView(R.id.iv_back)
	ImageView iv_back;

	@InjectView(R.id.content_view)
	PullableListView content_view;

	@InjectView(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	@InjectView(R.id.bt_myappointment)
	Button bt_myappointment;

	private MyAppointmentAdapter adapter;

	/**
	 * Holds the last page requested: 1 after initDatas, then raised by each load-more and stepped
	 * back when one fails, so two good load-mores leave it at 3.
	 */
	int pageIndex;

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myappointment;
	}

	@Override
	public void initView() {
		iv_back.setOnClickListener(this);
		// canPullDown is cleared before the adapter is set; the first page comes from onResume,
		// not from onRefresh, which does nothing.
		content_view.canPullDown = false;
		// The adapter starts with no rows until myAppointmentHandler fills it from page 1.
		adapter = new MyAppointmentAdapter(this, null);
		content_view.setAdapter(adapter);
		bt_myappointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showClubActivity(MyAppointmentActivity.this);
			}
		});
		refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The counter advances before the request and goes back when the page fails. Page 1
				// comes from initDatas, so the first load-more asks for page 2.
				pageIndex++;
				GalroNiaAPI.getMyAppointment(pageIndex, loadMoreHandler);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so coming back requests page 1 again and resets
		// pageIndex to 1.
		initDatas();
	}

	public void initDatas() {
		pageIndex = 1;
		GalroNiaAPI.getMyAppointment(pageIndex, myAppointmentHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The focused view's soft keyboard is dismissed first, then the screen is left as with
			// the back key.
			TDevice.hideSoftKeyboard(getCurrentFocus());
			onBackPressed();
			break;
		default:
			break;
		}
	}

	AsyncHttpResponseHandler loadMoreHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			// The same body is read twice: Gson maps it onto BranchReservation for the rows, and
			// JSONObject pulls out returnCode, which decides the outcome.
			String result = new String(response);
			Gson gson = new Gson();
			BranchReservation reservations = gson.fromJson(result, BranchReservation.class);
			try {
				JSONObject jsonObject = new JSONObject(result);
				String returnCode = jsonObject.getString("returnCode");
				if (returnCode.equals("000000")) { // 获取数据成功
					// A success with a null or empty list only shows the no-more-data toast;
					// nothing is appended and pageIndex stays advanced.
					if (reservations == null || reservations.getBranchReservationList() == null
							|| reservations.getBranchReservationList().size() <= 0) {
						ToastUtil.showMessage("没有更多数据!!!");
					} else {
						adapter.addDataAndRefresh(reservations.getBranchReservationList());
					}
					// 0 is passed on the success path, 1 when returnCode differs and from onFailure.
					refresh_view.loadmoreFinish(0);
				} else {
					// Undoes the advance from onLoadMore so the next load-more asks for the same
					// page again; a failed page 3 takes pageIndex back to 2, and the retry asks
					// for 3.
					pageIndex--;
					ToastUtil.showMessage("数据获取失败！！！");
					refresh_view.loadmoreFinish(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
			// A network failure rolls the page back the same way as a non-success returnCode does.
			pageIndex--;
			refresh_view.loadmoreFinish(1);
		}
	};

	AsyncHttpResponseHandler myAppointmentHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, final byte[] response) {
			String result = new String(response);
			Gson gson = new Gson();
			BranchReservation reservations = gson.fromJson(result, BranchReservation.class);
			try {
				JSONObject jsonObject = new JSONObject(result);
				String returnCode = jsonObject.getString("returnCode");
				// A non-success code leaves the current rows untouched and only shows a toast.
				if (returnCode.equals("000000")) { // 获取数据成功
					if (reservations == null || reservations.getBranchReservationList() == null
							|| reservations.getBranchReservationList().size() <= 0) {
						// With no reservations the adapter is cleared and the list's empty view is
						// set to null.
						adapter.refresh(null);
						content_view.setEmptyView(null);
					} else {
						adapter.refresh(reservations.getBranchReservationList());
					}
				} else {
					ToastUtil.showMessage("数据获取失败！！！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

		}
	};
}
