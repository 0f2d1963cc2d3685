/*
 * Loads the system background images in one request and splits them into three grids by each
 * group's type. When the response arrives, the handler keeps each group in a shared field and
 * builds that grid's adapter from it. Each grid's click listener later reads the same field to
 * open the gallery at the tapped position. Until the response arrives, the grids have no adapter
 * and show nothing.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.adapter.CoverAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.CommunityCover;
import galronia.golf.app.bean.CommunityCoverList;
import galronia.golf.app.util.UIHelper;
import galronia.golf.app.widget.MyGridView;

import org.apache.http.Header;

/**
 * 商圈背景图
 */
public class CommunityCoverActivity extends BaseActivity {

	@InjectView(R.id.community_gv_ballpark)
	MyGridView gvQc;//球场
	@InjectView(R.id.community_gv_qj)
	MyGridView gvQj;
	@InjectView(R.id.community_gv_rw)
	MyGridView gvRw;//人物
	
	CoverAdapter qcAdapter;
	CoverAdapter qjAdapter;
	CoverAdapter rwAdapter;
	
	CommunityCoverList bean;
	/**
	 * One group per grid, written by the response handler and read by the click listeners.
	 */
	CommunityCover qcBean,qjBean,rwBean;
	AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler(){
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result=new String(responseBody);
			Gson gson=new Gson();
			bean=gson.fromJson(result, CommunityCoverList.class);
			// A null or empty list leaves all three grids empty.
			if(bean!=null&&bean.getBackgroundImgList()!=null&&bean.getBackgroundImgList().size()>0){
				for(int x=0;x<bean.getBackgroundImgList().size();x++){
					// The type picks the grid and any other type is skipped. If two groups share a
					// type, the later one replaces both the bean and the adapter.
					switch(bean.getBackgroundImgList().get(x).getType()){
					case 1://球场
						qcBean=bean.getBackgroundImgList().get(x);
						qcAdapter=new CoverAdapter(qcBean, CommunityCoverActivity.this);
						gvQc.setAdapter(qcAdapter);
						break;
					case 2:
						qjBean=bean.getBackgroundImgList().get(x);
						qjAdapter=new CoverAdapter(qjBean, CommunityCoverActivity.this);
						gvQj.setAdapter(qjAdapter);
						break;
					case 3://人物
						rwBean=bean.getBackgroundImgList().get(x);
						rwAdapter=new CoverAdapter(rwBean, CommunityCoverActivity.this);
						gvRw.setAdapter(rwAdapter);
						break;
					default:
						break;
					}
				}
			}
		};
		
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		};
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.community_cover_layout;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	@Override
	public void initView() {
		gvQc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tapped position and the group this grid was built from are passed on, so the
				// gallery opens on the same image.
				UIHelper.showCoverGalleryActivity(CommunityCoverActivity.this,
						position,
						qcBean);
				
			}
		});
		
		gvQj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UIHelper.showCoverGalleryActivity(CommunityCoverActivity.this,
						position,qjBean);
			}
		});
		gvRw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UIHelper.showCoverGalleryActivity(CommunityCoverActivity.this,
						position,rwBean);
				
			}
		});
	}
	
	@Override//返回键处理
	public void onBackPressed() {
		// Closes any wait dialog before finishing, and super.onBackPressed is not called.
		hideWaitDialog();
		finish();
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_change_cover;
	}
	
	@Override
	public void initData() {
		// The one request of this screen; every grid is filled from its response in handler.
		GalroNiaAPI.getSysBackgroundImgList(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
		
		}
	}

}
