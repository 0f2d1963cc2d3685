/*
 * Shows the logged-in player's technical statistics as bar and pie charts, each with matching text
 * labels. initView looks up every chart and label and makes eight container layouts clickable.
 * initData then requests the score analysis with the current member as both requester and target.
 * A reply with status 200 is parsed by Gson into a TechnicalParam, kept in param, and passed to
 * draw, which fills every chart and label. A tap on a container opens its detail screen only once
 * param holds a reply.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import galronia.golf.app.AppContext;
import galronia.golf.app.R;
import galronia.golf.app.api.remote.GalroNiaAPI;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.TechnicalParam;
import galronia.golf.app.ui.view.AvgHistogramView;
import galronia.golf.app.ui.view.HistogramView;
import galronia.golf.app.ui.view.PieChartView;
import galronia.golf.app.ui.view.PieView;
import galronia.golf.app.ui.view.StanderHistogramView;
import galronia.golf.app.ui.view.WoodHistogramView;
import galronia.golf.app.util.UIHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class TechnicalParamActivity extends BaseActivity {
	/**
	 * Last parsed server reply; null until a 200 response arrives, and onClick uses that null
	 * check to hold back the detail screens until data has loaded.
	 */
	TechnicalParam param;
	// 视图控件对象声明
	AvgHistogramView ahv;// 进洞杆均值柱状图
	WoodHistogramView whv;// 一号木的远度对比_柱状图
	PieChartView fairwayPieView;// 落点统计--中上_饼状图
	PieChartView greenRatePieView;// 上果岭率_饼状图
	PieChartView bunkerPieView;// 击中沙坑_饼状图

	PieView stemPieView;// 比洞统计栏（比洞饼状图）1,2,3,4,5
	HistogramView hv;// 推杆数_柱状图
	StanderHistogramView hvStander;// 三四五标杆对比_柱状图
	// 可点击视图声明
	RelativeLayout rlAvg, rlWood1, rlFairway, rlGreen, rlBunker, rlStem,rlPutter,rlStander;
	//饼图下文本文字
	// 比洞统计栏 1,2,3,4,5
	TextView tvLy, tvSbj, tvBj, tvBzg, tvBd;
	TextView tvGreenRateMz,tvGreenRateWmz;
	TextView tvFairwayMz,tvFairwayWmz;
	TextView tvBunkerRateMz;
	//标杆对比柱状图文字
	TextView tv3gan,tv4gan,tv5gan;
	//推杆柱状图文字
	TextView tvPutter;
	//杆数均值柱状图文字
	TextView tvAvPerson,tvAllAv;
	//木一组柱状图文字
	TextView tvPersonMax,tvAllMax,tvPersonAvg,tvAllAvg;

	/**
	 * Receives the score analysis reply. The body is read as text in the platform default charset,
	 * turned into a TechnicalParam, stored in param and drawn in one pass; any other success code
	 * only shows a toast and leaves param as it was.
	 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// 请求成功
			if (statusCode == 200) {
				String json = new String(responseBody);
				Gson gson = new Gson();
				param = gson.fromJson(json, TechnicalParam.class);
				draw(param);
			} else {
				AppContext.showToast("请求数据失败！");
			}
		}

		// A failed request shows nothing and leaves param as it was.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.technical_param;
	}

	@Override
	public void initView() {
		setTitle("技术统计");

		ahv = (AvgHistogramView) findViewById(R.id.histogram_view_avg);// 进洞杆均值
		tvAvPerson = (TextView) findViewById(R.id.histogram_view_avg_tv_3);// 进洞杆均值
		tvAllAv = (TextView) findViewById(R.id.histogram_view_avg_tv_4);// 进洞杆均值

		whv = (WoodHistogramView) findViewById(R.id.histogram_view_wood);// 一号木远度（柱状图）
		tvPersonMax = (TextView) findViewById(R.id.histogram_view_wood_tv_3);// 一号木远度最大
		tvAllMax = (TextView) findViewById(R.id.histogram_view_wood_tv_4);// 一号木远度最大
		tvPersonAvg = (TextView) findViewById(R.id.histogram_view_wood_tv_5);// 一号木远度均值
		tvAllAvg = (TextView) findViewById(R.id.histogram_view_wood_tv_6);// 一号木远度均值

		fairwayPieView = (PieChartView) findViewById(R.id.pie_chart);// 中上统计
		tvFairwayMz = (TextView) findViewById(R.id.pie_char_mz_tv);//中上
		tvFairwayWmz = (TextView) findViewById(R.id.pie_char_wmz_tv);//未中上

		greenRatePieView = (PieChartView) findViewById(R.id.pie_chart_greenrate);// 上果岭率
		tvGreenRateMz = (TextView) findViewById(R.id.pie_char_mz_tv_greenrate);//上果岭率
		tvGreenRateWmz = (TextView) findViewById(R.id.pie_char_wmz_tv_greenrate);//没有上果岭率

		bunkerPieView = (PieChartView) findViewById(R.id.pie_chart_bunker);// 击中沙坑
		tvBunkerRateMz = (TextView) findViewById(R.id.pie_char_mz_tv_bunker);// 击中沙坑

		hv = (HistogramView) findViewById(R.id.histogram_view_putter);// 推杆数
		tvPutter = (TextView) findViewById(R.id.histogram_view_putter_tv);// 推杆数

		hvStander = (StanderHistogramView) findViewById(R.id.histogram_view_stander);// 三四五标杆对比
		tv3gan = (TextView) findViewById(R.id.histogram_view_stander_tv_3);//三杆洞
		tv4gan = (TextView) findViewById(R.id.histogram_view_stander_tv_4);//四杆洞
		tv5gan = (TextView) findViewById(R.id.histogram_view_stander_tv_5);//五杆洞

		stemPieView = (PieView) findViewById(R.id.pie_chart_stem_number);//比洞统计
		tvSbj = (TextView) findViewById(R.id.pie_char_mz_tv_sbj);//双b
		tvBj = (TextView) findViewById(R.id.pie_char_mz_tv_bj);//单b
		tvBzg = (TextView) findViewById(R.id.pie_char_mz_tv_bzg);//标准杆
		tvBd = (TextView) findViewById(R.id.pie_char_mz_tv_bd);//抓鸟
		tvLy = (TextView) findViewById(R.id.pie_char_mz_tv_ly);//抓鹰

		// 可点击区域注册点击事件
		rlAvg = (RelativeLayout) findViewById(R.id.avg_container);
		rlWood1 = (RelativeLayout) findViewById(R.id.wood1_container);
		rlPutter = (RelativeLayout) findViewById(R.id.putter_container);
		rlStander = (RelativeLayout) findViewById(R.id.stander_container);
		rlFairway = (RelativeLayout) findViewById(R.id.fairway_container);
		rlGreen = (RelativeLayout) findViewById(R.id.green_container);
		rlBunker = (RelativeLayout) findViewById(R.id.bunker_container);
		rlStem = (RelativeLayout) findViewById(R.id.stem_container);

		// All eight containers share this activity's onClick, which picks the screen by the
		// container's id.
		rlAvg.setOnClickListener(this);
		rlWood1.setOnClickListener(this);
		rlPutter.setOnClickListener(this);
		rlStander.setOnClickListener(this);
		rlFairway.setOnClickListener(this);
		rlGreen.setOnClickListener(this);
		rlBunker.setOnClickListener(this);
		rlStem.setOnClickListener(this);

	}

	/**
	 * Only the average container shows a toast when no data has loaded; the other seven ignore the
	 * tap. The detail screens receive only this activity, not param.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.avg_container:
				// 跳转到杆均值页面
				if (param!=null){
					UIHelper.showAvgDetail(this);
				}else{
					AppContext.showToast("没有更详细的数据!");
				}

				break;
			case R.id.wood1_container:
				// 跳转到一号木细节
				if (param!=null){
					UIHelper.showWood1Detail(this);
				}
				break;
			case R.id.putter_container:
				// 跳转到推杆页
				if (param!=null){
					UIHelper.showPutterDetail(this);
				}
				break;
			case R.id.stander_container:
				// 跳转到标杆页
				if (param!=null){
					UIHelper.showStanderDetail(this);
				}
				break;
			case R.id.fairway_container:
				// 跳转到中上详细页
				if (param!=null){
					UIHelper.showFairwayDetail(this);
				}
				break;
			case R.id.green_container:
				// 跳转到上果岭率
				if (param!=null){
					UIHelper.showGreenDetail(this);
				}
				break;
			case R.id.bunker_container:
				// 跳转到沙坑
				if (param!=null){
					UIHelper.showBunkerDetail(this);
				}
				break;
			case R.id.stem_container:
				// 跳转到比洞统计
				if (param!=null){
					UIHelper.showStemDetail(this);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 一号木(柱状图)
	 * @param param
	 */
	private void drawWood(TechnicalParam param) {
		// The four bars get personal maximum, overall maximum, personal average and overall
		// average in that order. Each distance arrives as a string: it is parsed for the bar and
		// shown unchanged in its label, so the label keeps the server's formatting.
		whv.setValue1(Float.parseFloat(param.getWood1MaxDis()));
		whv.setValue2(Float.parseFloat(param.getAllWood1MaxDis()));
		whv.setValue3(Float.parseFloat(param.getWood1AvgDis()));
		whv.setValue4(Float.parseFloat(param.getAllWood1AvgDis()));

		tvPersonMax.setText(param.getWood1MaxDis());
		tvAllMax.setText(param.getAllWood1MaxDis());
		tvPersonAvg.setText(param.getWood1AvgDis());
		tvAllAvg.setText(param.getAllWood1AvgDis());

		whv.invalidate();
	}

	/**
	 * 杆均值 size=2 个人.总体
	 * @param param
	 */
	private void drawAvg(TechnicalParam param) {
		// The personal and overall average stroke counts feed the two bars, and invalidate redraws
		// the view with the new values.
		ahv.setAvgPerson(Float.parseFloat(param.getAvgHitCount()));
		ahv.setAvgAll(Float.parseFloat(param.getAllAvgHitCount()));
		tvAvPerson.setText(param.getAvgHitCount()+"");
		tvAllAv.setText(param.getAllAvgHitCount()+"");
		ahv.invalidate();
	}


	/**
	 * 绘制全部统计图
	 * @param param
	 */
	private void draw(TechnicalParam param) {
		//画中上
		drawFairway(param.getFairwayRate());

		//画果岭率
		drawGreenRate(param.getGreenRate());

		//画击中沙坑
		drawBunker(param.getBunkerRate());

		//画比洞统计
		drawStemNumber(param);

		//画推杆数
		drawPush(param.getPushCountAvgHole());

		//画标杆对比
		drawStander(param);
		//画杆均值
		drawAvg(param);

		//画一号木
		drawWood(param);
	}



	/**
	 * 三四五标杆对比
	 * @param param
	 */
	private void drawStander(TechnicalParam param) {
		// The labels show the raw strings for the par-3, par-4 and par-5 hole averages, and the
		// same strings are then parsed into the three bars.
		tv3gan.setText(param.getHitCountAvgHole3());
		tv4gan.setText(param.getHitCountAvgHole4());
		tv5gan.setText(param.getHitCountAvgHole5());

		hvStander.setValue3(Float.parseFloat(param.getHitCountAvgHole3()));
		hvStander.setValue4(Float.parseFloat(param.getHitCountAvgHole4()));
		hvStander.setValue5(Float.parseFloat(param.getHitCountAvgHole5()));

		hvStander.invalidate();
	}

	/**
	 * 推杆数(柱状图)
	 * @param pushAvg
	 */
	private void drawPush(String pushAvg) {
		tvPutter.setText(pushAvg);

		// The putt average is both the label text and the bar's only value.
		hv.setValue(Float.parseFloat(pushAvg));
		hv.invalidate();
	}


	/**
	 * 比洞统计
	 * @param param
	 */
	private void drawStemNumber(TechnicalParam param) {
		// Five slices in the order double bogey, bogey, par, birdie, eagle. Each rate is used as
		// sent, with no remainder slice added, unlike the two-slice charts below.
		PieView.PieItemBean[] item = new PieView.PieItemBean[]{
				new PieView.PieItemBean(Float.parseFloat(param.getDoubleBogeyRate())),//双b
				new PieView.PieItemBean(Float.parseFloat(param.getBogeyRate())),//b
				new PieView.PieItemBean(Float.parseFloat(param.getParRate())),//标准杆
				new PieView.PieItemBean(Float.parseFloat(param.getBirdieRate())),//抓鸟
				new PieView.PieItemBean(Float.parseFloat(param.getEagleRate())),//抓鹰
		};
		stemPieView.setPieItems(item);

		// Each label is the rate string with a percent sign, e.g. "12.5" becomes "12.5%".
		tvSbj.setText(param.getDoubleBogeyRate()+"%");
		tvBj.setText(param.getBogeyRate()+"%");
		tvBzg.setText(param.getParRate()+"%");
		tvBd.setText(param.getBirdieRate()+"%");
		tvLy.setText(param.getEagleRate()+"%");
	}

	/**
	 * 击中沙坑
	 * @param bunker
	 */
	private void drawBunker(String bunker) {
		// Two slices: the bunker rate and its remainder to 100, rounded to one decimal. Example:
		// 37.46 gives 100 - 37.46 = 62.54, times 10 is 625.4, Math.round gives 625, and dividing
		// by 10f gives 62.5.
		float value = Float.parseFloat(bunker);
		PieChartView.PieItemBean[] items = new PieChartView.PieItemBean[]{
				new PieChartView.PieItemBean(value),
				new PieChartView.PieItemBean(Math.round((100 - value) * 10) / 10f)
		};
		bunkerPieView.setPieItems(items);
		// Type values 0, 1 and 2 go to the fairway, green and bunker charts respectively.
		bunkerPieView.setType(2);
		// Only the hit rate gets a label; the remainder is drawn but not written out.
		tvBunkerRateMz.setText(bunker+"%");
	}

	/**
	 * 中上
	 * @param fairwayRate
	 */
	private void drawFairway(String fairwayRate) {
		float value = Float.parseFloat(fairwayRate);
		PieChartView.PieItemBean[] items = new PieChartView.PieItemBean[]{
				new PieChartView.PieItemBean(value),
				new PieChartView.PieItemBean(Math.round((100 - value) * 10) / 10f)
		};
		fairwayPieView.setType(0);
		fairwayPieView.setPieItems(items);
		tvFairwayMz.setText(fairwayRate+"%");
		// The miss label repeats the remainder calculation, so it matches the second slice; e.g. a
		// fairway rate of 70 gives 300 / 10f, shown as "30.0%".
		tvFairwayWmz.setText(Math.round((100 - value) * 10) / 10f+"%");
	}

	/**
	 * 上果岭率
	 * @param greenRate
	 */
	private void drawGreenRate(String greenRate) {
		// Same two-slice split and the same pair of labels as drawFairway, applied to the green
		// rate.
		float value = Float.parseFloat(greenRate);
		PieChartView.PieItemBean[] items = new PieChartView.PieItemBean[]{
				new PieChartView.PieItemBean(value),
				new PieChartView.PieItemBean(Math.round((100 - value) * 10) / 10f)
		};
		greenRatePieView.setPieItems(items);
		greenRatePieView.setType(1);
		tvGreenRateMz.setText(greenRate+"%");
		tvGreenRateWmz.setText(Math.round((100 - value) * 10) / 10f+"%");
	}

	@Override
	public void initData() {
		// LinkedHashMap keeps memberId ahead of targetMemberId. Both hold the logged-in user's id,
		// so the user's own data is analysed, and a login user must exist before this runs.
		Map<String, String> params = new LinkedHashMap<String, String>();
		//获取当前登录用户的ID
		params.put("memberId", AppContext.getInstance().getLoginUser().getMemberId());
		//获取被分析人的ID
		params.put("targetMemberId", AppContext.getInstance().getLoginUser().getMemberId());
		GalroNiaAPI.getTotalScoreAnalysis(params, handler);
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back simply finishes the activity and returns no result.
		finish();
	}
}
