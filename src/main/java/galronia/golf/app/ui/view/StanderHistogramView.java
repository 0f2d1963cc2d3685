/*
 * Draws a chart of three horizontal bars, one per value passed to setValue3, setValue4 and
 * setValue5, each measured against its own threshold of 3, 4 or 5. onDraw picks drawSmall or
 * drawBig from the type field. Both draw three vertical baselines, ask getScaleType for a scale
 * based on the largest amount any value exceeds its threshold, then label the baselines and lay
 * out each bar using the shared Rect and Paint fields. A value at or below its threshold fills the
 * stretch before the first baseline in proportion; any excess is drawn past that baseline in a
 * darker color, and the stretch before it is then repainted lighter. None of the setters calls
 * invalidate, so changes appear only on the next draw the caller triggers.
 */
package galronia.golf.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class StanderHistogramView extends View {
	
	
	/**
	 * Values for type that onDraw switches on; drawBig differs from drawSmall only in its bar
	 * rows, which are 40dp tall on a 60dp pitch instead of 15dp tall on a 25dp pitch.
	 */
	final int small=0;
	final int big=1;
	int type=small;
	private Paint textPaint;
	/**
	 * Baseline labels for scale types 0, 1 and 2, where each step between baselines is worth 1, 2
	 * or 4 over the threshold; type 2 draws only the first two entries of xSteps3 and writes "+8"
	 * for the third.
	 */
	String[]xSteps1;
	String[]xSteps2;
	String[]xSteps3;
	private Paint linePaint;
	private Paint rect3Paint;
	private Paint rect4Paint;
	private Paint rect5Paint;
	/**
	 * Written by getScaleType with the threshold (3, 4 or 5) and the value of the bar that exceeds
	 * its threshold the most.
	 */
	private int maxType;
	private float maxValue;



	/**
	 * Top bar's value, compared against 3; stays 0 until setValue3 is called.
	 */
	private float value3;



	/**
	 * Middle bar's value, compared against 4.
	 */
	private float value4;



	/**
	 * Bottom bar's value, compared against 5.
	 */
	private float value5;
	public StanderHistogramView(Context context) {
		super(context);
		init();
	}

	public StanderHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Changes only which method onDraw calls; it neither reruns init nor invalidates, so the
	 * paints keep the settings made at construction.
	 */
	public void setTypeBig(){
		type=big;
	}

	/**
	 * Runs from both constructors, before any caller can reach setTypeBig, so type still holds
	 * small and the switch applies the small settings: a 1dp black baseline and 12sp right-aligned
	 * text.
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		xSteps1 = new String[]{"E","+1","+2"};
		xSteps2 = new String[]{"E","+2","+4"};
		xSteps3 = new String[]{"E","+4","+N"};

		linePaint = new Paint();
		rect3Paint = new Paint();
		rect4Paint = new Paint();
		rect5Paint = new Paint();
		textPaint	=	new Paint();
		switch (type) {
		case small:
			//基线
			linePaint.setColor(Color.BLACK);
			linePaint.setStrokeWidth(dp2px(1));
			//文字
			textPaint.setTextAlign(Align.RIGHT);
			textPaint.setTextSize(sp2px(12));
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Style.FILL);
			break;
		case big:
			//基线
			linePaint.setColor(Color.BLACK);
			linePaint.setStrokeWidth(dp2px(2));
			//文字
			textPaint.setTextAlign(Align.RIGHT);
			textPaint.setTextSize(sp2px(20));
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Style.FILL);
			break;
		}
	}
	public void setValue3(float value){
		value3=value;
	}
	public void setValue4(float value){
		value4=value;
	}
	public void setValue5(float value){
		value5=value;
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (type) {
		case small:
			drawSmall(canvas);
			break;
		case big:
			drawBig(canvas);
			break;
		}
		
	}
	/**
	 * Reused across frames rather than allocated in onDraw; each bar sets all four edges before
	 * drawing, so no position carries over between bars or frames.
	 */
	Rect rect3=new Rect();
	Rect rect4=new Rect();
	Rect rect5=new Rect();
	/**
	 * Lays out against the view size at draw time: w4 is one third of the width left after the
	 * 20dp margin, and baseline i sits at x = 20dp + i*w4. At width 1080px and density 3, w = 1020
	 * and w4 = 340, giving baselines at 60, 400 and 740px.
	 */
	private void drawSmall(Canvas canvas){
		int width = getWidth();
		int height = getHeight();
		int w=width-dp2px(20);
		int w4=w/3;
		//基线
		linePaint.setTextAlign(Align.CENTER);
		for(int i=0;i<3;i++){
			canvas.drawLine(dp2px(20)+i*w4, dp2px(20), dp2px(20)+i*w4, height-dp2px(10), linePaint);
		}
		//文字
		textPaint.setTextAlign(Align.RIGHT);
		textPaint.setTextSize(sp2px(12));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		//条形
		switch (getScaleType()){
		case 0:
			for(int i=0;i<xSteps1.length;i++){
				// Labels are right-aligned 3dp past each baseline, so their right edge sits just
				// beside the line.
				canvas.drawText(""+xSteps1[i], dp2px(23)+i*w4, dp2px(15), textPaint);
			}
			//HOLE3
			rect3.left=dp2px(5);
			rect3.bottom=dp2px(40);
			rect3.top=dp2px(25);
			// The excess is drawn first in the darker color, from 5dp out to 20dp + w4*(value3-3);
			// the 5dp to 20dp stretch is then repainted lighter, so the colors split at the first
			// baseline. With w4 = 340 at density 3 and value3 = 4.5, the dark part ends at 60 +
			// 510 = 570px.
			if(value3>3){
				
				rect3.right=dp2px(20)+(int) (w4*(value3-3));
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}else {
				// At or below the threshold the bar scales within the 20dp before the first
				// baseline: value3 = 3 reaches it exactly, 1.5 reaches 10dp. No color is set here,
				// so the paint keeps the color it last held, which is black on the first draw.
				rect3.right=(int) (dp2px(20)*value3/3);
				canvas.drawRect(rect3, rect3Paint);
			}
			//HOLE4
			rect4.left=dp2px(5);
			rect4.bottom=dp2px(65);
			rect4.top=dp2px(50);
			if(value4>4){
				rect4.right=dp2px(20)+(int) (w4*(value4-4));
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}else {
				rect4.right=(int) (dp2px(20)*value4/4);
				canvas.drawRect(rect4, rect4Paint);
			}
			//HOLE5
			rect5.left=dp2px(5);
			rect5.bottom=dp2px(90);
			rect5.top=dp2px(75);
			if(value5>5){
				rect5.right=dp2px(20)+(int) (w4*(value5-5));
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}else{
				rect5.right=(int) (dp2px(20)*value5/5);
				canvas.drawRect(rect5, rect5Paint);
			}
			break;
		case 1:

			for(int i=0;i<xSteps2.length;i++){
				canvas.drawText(""+xSteps2[i], dp2px(23)+i*w4, dp2px(15), textPaint);
			}
			//HOLE3
			rect3.left=dp2px(5);
			rect3.bottom=dp2px(40);
			rect3.top=dp2px(25);
			if(value3>3){
				
				// Type 1 halves the excess, so value3 = 7 (excess 4) ends at 20dp + 2*w4, exactly
				// on the third baseline.
				rect3.right=dp2px(20)+(int) (w4*(value3-3)/2);
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}else {
				rect3.right=(int) (dp2px(20)*value3/3);
				canvas.drawRect(rect3, rect3Paint);
			}
			//HOLE4
			rect4.left=dp2px(5);
			rect4.bottom=dp2px(65);
			rect4.top=dp2px(50);
			if(value4>4){
				rect4.right=dp2px(20)+(int) (w4*(value4-4)/2);
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}else {
				rect4.right=(int) (dp2px(20)*value4/4);
				canvas.drawRect(rect4, rect4Paint);
			}
			//HOLE5
			rect5.left=dp2px(5);
			rect5.bottom=dp2px(90);
			rect5.top=dp2px(75);
			if(value5>5){
				rect5.right=dp2px(20)+(int) (w4*(value5-5)/2);
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}else{
				rect5.right=(int) (dp2px(20)*value5/5);
				canvas.drawRect(rect5, rect5Paint);
			}
			break;
		case 2:

			// Only E and +4 come from xSteps3; the third label is written as "+8" at 25dp + 2*w4,
			// 2dp further right than the others.
			for(int i=0;i<2;i++){
				canvas.drawText(""+xSteps3[i], dp2px(23)+i*w4, dp2px(15), textPaint);
			}
			canvas.drawText("+8", dp2px(25)+w4*2, dp2px(15), textPaint);

			//HOLE3
			rect3.left=dp2px(5);
			rect3.bottom=dp2px(40);
			rect3.top=dp2px(25);
			// Type 2 quarters excesses up to 8 (value3 up to 11); beyond that, the else branch
			// clamps the dark part to end at the third baseline rather than run past the drawn
			// scale.
			if(value3>3&&value3<=11){
				
				rect3.right=dp2px(20)+(int) (w4*(value3-3)/4);
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}else if(value3<=3){
				rect3.right=(int) (dp2px(20)*value3/3);
				canvas.drawRect(rect3, rect3Paint);
			}else{
				rect3.right=dp2px(20)+w4*2;
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}
			//HOLE4
			rect4.left=dp2px(5);
			rect4.bottom=dp2px(65);
			rect4.top=dp2px(50);
			if(value4>4&&value4<=12){
				rect4.right=dp2px(20)+(int) (w4*(value4-4)/4);
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}else if (value4<=4){
				rect4.right=(int) (dp2px(20)*value4/4);
				canvas.drawRect(rect4, rect4Paint);
			}else {
				rect4.right=dp2px(20)+w4*2;
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}
			//HOLE5
			rect5.left=dp2px(5);
			rect5.bottom=dp2px(90);
			rect5.top=dp2px(75);
			if(value5>5&&value5<=13){
				rect5.right=dp2px(20)+(int) (w4*(value5-5)/4);
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}else if(value5<=5){
				rect5.right=(int) (dp2px(20)*value5/5);
				canvas.drawRect(rect5, rect5Paint);
			}else {
				rect5.right=dp2px(20)+w4*2;
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}
			break;
		}
	}
	/**
	 * Same layout and scale rules as drawSmall, including the 12sp text reset below; only the bar
	 * rows move, down to 185dp from the top.
	 */
	private void drawBig(Canvas canvas){
		int width = getWidth();
		int height = getHeight();
		int w=width-dp2px(20);
		int w4=w/3;
		//基线
		linePaint.setTextAlign(Align.CENTER);
		for(int i=0;i<3;i++){
			canvas.drawLine(dp2px(20)+i*w4, dp2px(20), dp2px(20)+i*w4, height-dp2px(10), linePaint);
		}
		//文字
		textPaint.setTextAlign(Align.RIGHT);
		textPaint.setTextSize(sp2px(12));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		//条形
		switch (getScaleType()){
		case 0:
			for(int i=0;i<xSteps1.length;i++){
				canvas.drawText(""+xSteps1[i], dp2px(23)+i*w4, dp2px(15), textPaint);
			}
			//HOLE3
			rect3.left=dp2px(5);
			rect3.bottom=dp2px(65);
			rect3.top=dp2px(25);
			if(value3>3){
				
				rect3.right=dp2px(20)+(int) (w4*(value3-3));
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}else {
				rect3.right=(int) (dp2px(20)*value3/3);
				canvas.drawRect(rect3, rect3Paint);
			}
			//HOLE4
			rect4.left=dp2px(5);
			rect4.bottom=dp2px(125);
			rect4.top=dp2px(85);
			if(value4>4){
				rect4.right=dp2px(20)+(int) (w4*(value4-4));
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}else {
				rect4.right=(int) (dp2px(20)*value4/4);
				canvas.drawRect(rect4, rect4Paint);
			}
			//HOLE5
			rect5.left=dp2px(5);
			rect5.bottom=dp2px(185);
			rect5.top=dp2px(145);
			if(value5>5){
				rect5.right=dp2px(20)+(int) (w4*(value5-5));
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}else{
				rect5.right=(int) (dp2px(20)*value5/5);
				canvas.drawRect(rect5, rect5Paint);
			}
			break;
		case 1:

			for(int i=0;i<xSteps2.length;i++){
				canvas.drawText(""+xSteps2[i], dp2px(23)+i*w4, dp2px(15), textPaint);
			}
			//HOLE3
			rect3.left=dp2px(5);
			rect3.bottom=dp2px(65);
			rect3.top=dp2px(25);
			if(value3>3){
				
				rect3.right=dp2px(20)+(int) (w4*(value3-3)/2);
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}else {
				rect3.right=(int) (dp2px(20)*value3/3);
				canvas.drawRect(rect3, rect3Paint);
			}
			//HOLE4
			rect4.left=dp2px(5);
			rect4.bottom=dp2px(125);
			rect4.top=dp2px(85);
			if(value4>4){
				rect4.right=dp2px(20)+(int) (w4*(value4-4)/2);
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}else {
				rect4.right=(int) (dp2px(20)*value4/4);
				canvas.drawRect(rect4, rect4Paint);
			}
			//HOLE5
			rect5.left=dp2px(5);
			rect5.bottom=dp2px(185);
			rect5.top=dp2px(145);
			if(value5>5){
				rect5.right=dp2px(20)+(int) (w4*(value5-5)/2);
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}else{
				rect5.right=(int) (dp2px(20)*value5/5);
				canvas.drawRect(rect5, rect5Paint);
			}
			break;
		case 2:

			for(int i=0;i<2;i++){
				canvas.drawText(""+xSteps3[i], dp2px(23)+i*w4, dp2px(15), textPaint);
			}
			canvas.drawText("+8", dp2px(25)+w4*2, dp2px(15), textPaint);

			//HOLE3
			rect3.left=dp2px(5);
			rect3.bottom=dp2px(65);
			rect3.top=dp2px(25);
			// Clamping at +8 works as in drawSmall; only the row positions differ.
			if(value3>3&&value3<=11){
				
				rect3.right=dp2px(20)+(int) (w4*(value3-3)/4);
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}else if(value3<=3){
				rect3.right=(int) (dp2px(20)*value3/3);
				canvas.drawRect(rect3, rect3Paint);
			}else{
				rect3.right=dp2px(20)+w4*2;
				rect3Paint.setColor(Color.parseColor("#003954"));
				canvas.drawRect(rect3, rect3Paint);
				
				rect3.right=dp2px(20);
				rect3Paint.setColor(Color.parseColor("#00557E"));
				canvas.drawRect(rect3, rect3Paint);
			}
			//HOLE4
			rect4.left=dp2px(5);
			rect4.bottom=dp2px(125);
			rect4.top=dp2px(85);
			if(value4>4&&value4<=12){
				rect4.right=dp2px(20)+(int) (w4*(value4-4)/4);
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}else if (value4<=4){
				rect4.right=(int) (dp2px(20)*value4/4);
				canvas.drawRect(rect4, rect4Paint);
			}else {
				rect4.right=dp2px(20)+w4*2;
				rect4Paint.setColor(Color.parseColor("#928C14"));
				canvas.drawRect(rect4, rect4Paint);
				
				rect4.right=dp2px(20);
				rect4Paint.setColor(Color.parseColor("#DDD21E"));
				canvas.drawRect(rect4, rect4Paint);
			}
			//HOLE5
			rect5.left=dp2px(5);
			rect5.bottom=dp2px(185);
			rect5.top=dp2px(145);
			if(value5>5&&value5<=13){
				rect5.right=dp2px(20)+(int) (w4*(value5-5)/4);
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}else if(value5<=5){
				rect5.right=(int) (dp2px(20)*value5/5);
				canvas.drawRect(rect5, rect5Paint);
			}else {
				rect5.right=dp2px(20)+w4*2;
				rect5Paint.setColor(Color.parseColor("#a8280d"));
				canvas.drawRect(rect5, rect5Paint);
				
				rect5.right=dp2px(20);
				rect5Paint.setColor(Color.parseColor("#DE3514"));
				canvas.drawRect(rect5, rect5Paint);
				
			}
			break;
		}
	
	}
	/**
	 * Picks the axis scale from the value that is furthest above its par (3, 4 or 5): for 5, 4, 5
	 * that is value3, so v = 5 - 3 = 2. v up to 2 gives type 0, over 2 up to 4 gives type 1, over 4
	 * gives type 2, and v at or below 0 stays 0. For example, 6, 5, 5 gives v = 3 and so type 1.
	 */
	private int getScaleType() {
		// Compares excesses, not raw values, so 5 against threshold 3 (excess 2) beats 6 against 5
		// (excess 1); since the comparisons are strict, a tie goes to the later field of each
		// pair.
		float max=0.0f;
		if(value3-3>value4-4){
			if(value3-3>value5-5){
				max=value3;
			}else {
				max=value5;
			}
		}else {
			if(value4-4>value5-5){
				max=value4;
			}else {
				max=value5;
			}
		}
		//按最大值超出标准杆的数值决定刻度类型0~2
		float v=0.0f;
		// max holds only a value, so it is matched back to its field to subtract that field's
		// threshold and to record it in maxValue and maxType.
		if(max==value3){
			v=value3-3;
			maxValue=value3;
			maxType=3;
		}else if(max==value4){
			v=value4-4;
			maxValue=value4;
			maxType=4;
		}else if(max==value5){
			v=value5-5;
			maxValue=value5;
			maxType=5;
		}
		// This local shadows the type field, so choosing a scale never changes whether the small
		// or big layout is drawn.
		int type=0;
		if(0<v&&v<=2){
			type=0;
		}else if(2<v&&v<=4){
			type=1;
		}else if (4<v) {
			type=2;
		}
		return type;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	private int dp2px(int dp) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
		// density 2.75 is 8.25, giving 8, and 20dp is exactly 55, which stays 55.
		return (int) (dp * scale + 0.5f);
	}
	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	private int sp2px(int sp) {
		// Same rounding, but scaledDensity also follows the user's font size setting, not just
		// screen density.
		final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

}
