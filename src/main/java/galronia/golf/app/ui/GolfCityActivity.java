/*
 * City picker: loads the golf city list from the server, sorts the names by the uppercase first
 * letter of their pinyin, and shows them after a fixed first row for the whole country. The
 * SideBar jumps the list to the first row of a touched letter. A tap puts cityCode and cityName
 * into the launching intent and finishes with result code 1, and the country row sends a null
 * code. The click listener reads sourceDateList and cityInfo, which are only filled after a
 * non-empty response.
 */
package galronia.golf.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.R;
import galronia.golf.app.adapter.GolfCityAdapter;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.CityInfo;
import galronia.golf.app.bean.CityList;
import galronia.golf.app.sortlist.CharacterParser;
import galronia.golf.app.sortlist.PinyinComparator;
import galronia.golf.app.sortlist.SideBar;
import galronia.golf.app.sortlist.SortModel;
import galronia.golf.app.util.TDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 高尔夫城市列表
 * 
 */
public class GolfCityActivity extends BaseActivity {
	
	@InjectView(R.id.iv_back)
	ImageView iv_back;
	
	@InjectView(R.id.lv_city)
	ListView lv_city;

	@InjectView(R.id.dialog)
	TextView dialog;
	
	@InjectView(R.id.sidebar)
	SideBar sideBar;
	
	/**
	 * City names in server order, used only to build the array passed to fillData.
	 */
	private List<String> list;  //此次列表用于存储结果
	private List<SortModel> sourceDateList;  //此次列表用于存储排序后的结果
	private GolfCityAdapter golfCityAdapter;
	
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private CityList cityList;
	/**
	 * Maps each city name to its CityInfo so a tapped sorted row can find its code; with duplicate
	 * names the later entry wins.
	 */
	private HashMap<String,CityInfo> cityInfo;
	

	@Override
	protected boolean hasActionBar() {
		return false;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_golfcity;
	}

	@Override
	public void initView() {
		// 获取字符处理类和类别排序类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		iv_back.setOnClickListener(this);
		// Starts with no data; the list is filled by refresh once the response arrives.
		golfCityAdapter = new GolfCityAdapter(this, null);
		
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			@SuppressLint("NewApi")
			public void onTouchingLetterChanged(String s) {
				int position = golfCityAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row for that letter, so the list is left where it is.
				if (position != -1) {
					lv_city.setSelection(position);
				}
			}
		});
		lv_city.setAdapter(golfCityAdapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = getIntent();
				// 第一项为"全国"，不带城市代码
				if(position == 0){
					String cityCode = null;
					intent.putExtra("cityCode", cityCode);
                    intent.putExtra("cityName","全国");
				}else{
					System.out.println("sourceDateList:"+String.valueOf(sourceDateList));
					
					// Row n maps to sorted entry n-1 because row 0 is the country row, e.g. row 3
					// reads sourceDateList index 2 and then looks its name up in cityInfo.
					String cityCode = cityInfo.get(sourceDateList.get(position-1).getName()).getCityCode();
					String cityName = cityInfo.get(sourceDateList.get(position-1).getName()).getCityName();
					System.out.println("cityCode:"+cityCode);
					intent.putExtra("cityCode", cityCode);
                    intent.putExtra("cityName",cityName);
				}
                // Hands back the same intent that started this screen, now carrying the chosen
                // extras.
                setResult(1, intent);
                finish();
				
			}
		});
	}

	@Override
	public void initData() {
		GalroNiaAPI.getGolfCityList(handler);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_back:
				TDevice.hideSoftKeyboard(getCurrentFocus());
				onBackPressed();
				break;
		}
	}
	
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			System.out.println("获取的城市会所列表的数据："+json);
			Gson gson = new Gson();
			cityList = gson.fromJson(json, CityList.class);
			System.out.println("citylist:"+String.valueOf(cityList));
			// A null body, null list or empty list passes null to the adapter, while
			// sourceDateList and cityInfo keep whatever they held before.
			if(cityList ==null || cityList.getCityList() ==null || cityList.getCityList().size() <=0){
				golfCityAdapter.refresh(null);
				lv_city.setEmptyView(null);
			}else{
				list = new ArrayList<String>();
				cityInfo = new HashMap<String,CityInfo>();
				for(CityInfo city: cityList.getCityList()){
					String name = city.getCityName();
					list.add(name);
					cityInfo.put(name,city);
				}
				// A zero-length array lets toArray allocate a new one sized to the list.
				String[] names = new String[0];
		        names = list.toArray(names);
				sourceDateList = fillData(names);
				// 根据a-z进行排序源数据
				Collections.sort(sourceDateList, pinyinComparator);
				golfCityAdapter.refresh(sourceDateList);

			}
		}};
		
	/**
	 * 为ListView填充数据
	 * 
	 * @param names
	 * @return
	 */
	private List<SortModel> fillData(String[] names) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < names.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(names[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(names[i]);
			// Only the first pinyin character decides the section, e.g. a name whose pinyin starts
			// with b gets B, while a digit or symbol gets #.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			// Output keeps input order; sorting happens in the caller.
			mSortList.add(sortModel);
		}
		return mSortList;

	}
}
