/*
 * Draws a horizontal bar chart of four float values against five fixed vertical gridlines labelled
 * 180 to 340 in steps of 40. Callers store values through the setters and may pick the larger
 * layout with setTypeBig. onDraw then dispatches to drawSmall or drawBig, which use the same scale
 * and clamping rules and differ only in bar thickness and row positions. The setters only store
 * fields and request no redraw, so new values show on the next onDraw pass. All sizes are dp or sp
 * converted to pixels through the display metrics.
 */
package galronia.golf.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class WoodHistogramView extends View {

	private Paint linePaint;
	private Paint textPaint;
	private Paint rectPaint1;
	private Paint rectPaint2;
	private Paint rectPaint3;
	private Paint rectPaint4;
	private float value1;
	private float value2;
	private float value3;
	private float value4;
	
	private String[] xSteps;
	final int small=0;
	final int big=1;
	/**
	 * Read by onDraw to choose the layout; it starts as small and can only be switched to big,
	 * never back.
	 */
	int type=small;
	
	/**
	 * Only the dispatch in onDraw reacts to this, because init has already run from the
	 * constructor and is not repeated.
	 */
	public void setTypeBig() {
		this.type = big;
	}
	public void setValue1(float value1) {
		this.value1 = value1;
	}
	public void setValue2(float value2) {
		this.value2 = value2;
	}
	public void setValue3(float value3) {
		this.value3 = value3;
	}
	public void setValue4(float value4) {
		this.value4 = value4;
	}


	/**
	 * Both constructors run init, so the paints and labels exist before any draw.
	 */
	public WoodHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WoodHistogramView(Context context) {
		super(context);
		init();
	}



	private void init() {

		// The length of this array sets how many gridlines and labels are drawn, and the bar scale
		// in the draw methods assumes these five values, 40 apart.
		xSteps = new String[] {"180","220","260","300","340"};
		linePaint = new Paint();
		rectPaint1 = new Paint();
		rectPaint2 = new Paint();
		rectPaint3 = new Paint();
		rectPaint4 = new Paint();
		textPaint = new Paint();
		
		switch (type) {
		case small:
			linePaint.setColor(Color.BLACK);
			linePaint.setStrokeWidth(dp2px(1));
			
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setTextSize(sp2px(12));
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			break;
		case big:
			linePaint.setColor(Color.BLACK);
			linePaint.setStrokeWidth(dp2px(2));
			
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setTextSize(sp2px(30));
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			break;
		}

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
	private void drawSmall(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The usable width leaves a 10dp margin, and integer division by 5 gives the spacing
		// hPerWidth. Gridline i sits at 20dp + i*hPerWidth, so the five gridlines span
		// 4*hPerWidth. At density 1 and a 410px wide view, leftWidth is 400, hPerWidth is 80, and
		// the gridlines fall at x = 20, 100, 180, 260 and 340.
		int leftWidth = width - dp2px(10);
		int hPerWidth = leftWidth / (5);

		// 获取字符串的长度,然后让它画在Y轴的左边，这里使用Paint的setTextAlign（）方法,或者使用measureText方法
		linePaint.setTextAlign(Paint.Align.CENTER);
		// 绘制X轴平行线，获得X轴有多少平行线
		for (int i = 0; i < xSteps.length; i++) {

			// Each gridline runs from 20dp below the top down to 10dp above the bottom edge.
			canvas.drawLine(dp2px(20) + i * hPerWidth, dp2px(20), dp2px( 20)
					+ i * hPerWidth, height - dp2px(10), linePaint);
		
		}
		// Text settings are applied again on every draw and override the size chosen in init, so
		// labels are 9sp in either layout.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTextSize(sp2px(9));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < xSteps.length; i++) {

			// Right-aligned at 25dp + i*hPerWidth, each label ends 5dp right of its gridline, with
			// its baseline 5dp above where the gridlines start.
			canvas.drawText("" + xSteps[i], dp2px(25) + i * hPerWidth,
					dp2px( 15), textPaint);

		}


		// Small-layout rows are 15dp tall (the third is 17dp), stacked with 2dp gaps below the
		// labels, and every bar starts at x = 5dp.
		rect1.left = dp2px(5);
		rect1.bottom = dp2px(37);
		rect1.top = dp2px( 22);
		rectPaint1.setColor(Color.parseColor("#01557E"));
		// Inside the open range 180 to 340, the right edge maps linearly onto the gridlines at 40
		// units per hPerWidth, measured from the first gridline. With hPerWidth 80 at density 1, a
		// value of 260 gives 20 + (80/40)*80 = 180px, exactly on the gridline labelled 260.
		if (value1>180&&value1<340) {
			rect1.right = dp2px( 20) + (int) ((value1-180)/40*hPerWidth);
			canvas.drawRect(rect1, rectPaint1);
			rect1.right = dp2px( 20);
			canvas.drawRect(rect1, rectPaint1);
		}else {
			// At or below 180, the bar is scaled within the 20dp before the first gridline, so a
			// value of 90 gives a right edge at 10dp.
			if (value1<=180) {
				rect1.right = (int) (dp2px(20)*value1/180);
				canvas.drawRect(rect1, rectPaint1);
			}else {
				// At or above 340, the bar is clamped to the last gridline at 20dp + 4*hPerWidth.
				rect1.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect1, rectPaint1);
				rect1.right = dp2px( 20);
				canvas.drawRect(rect1, rectPaint1);
			}
		}

		// The other three bars repeat the same three cases, each with its own row and color.
		rect2.left = dp2px(5);
		rect2.bottom = dp2px(54);
		rect2.top = dp2px( 39);
		rectPaint2.setColor(Color.parseColor("#7C4FA2"));
		if (value2>180&&value2<340) {
			rect2.right = dp2px( 20) + (int) ((value2-180)/40*hPerWidth);
			canvas.drawRect(rect2, rectPaint2);
			rect2.right = dp2px( 20);
			canvas.drawRect(rect2, rectPaint2);
		}else {
			if (value2<=180) {
				rect2.right = (int) (dp2px(20)*value2/180);
				canvas.drawRect(rect2, rectPaint2);
			}else {
				rect2.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect2, rectPaint2);
				rect2.right = dp2px( 20);
				canvas.drawRect(rect2, rectPaint2);
			}
		}


		rect3.left = dp2px(5);
		rect3.bottom = dp2px(73);
		rect3.top = dp2px(56);
		rectPaint3.setColor(Color.parseColor("#FF9001"));
		if (value3>180&&value3<340) {
			rect3.right = dp2px( 20) + (int) ((value3-180)/40*hPerWidth);
			canvas.drawRect(rect3, rectPaint3);
			rect3.right = dp2px( 20);
			canvas.drawRect(rect3, rectPaint3);
		}else {
			if (value3<=180) {
				rect3.right = (int) (dp2px(20)*value3/180);
				canvas.drawRect(rect3, rectPaint3);
			}else {
				rect3.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect3, rectPaint3);
				rect3.right = dp2px( 20);
				canvas.drawRect(rect3, rectPaint3);
			}
		}




		rect4.left = dp2px(5);
		rect4.bottom = dp2px(90);
		rect4.top = dp2px( 75);
		rectPaint4.setColor(Color.parseColor("#DE3514"));
		if (value4>180&&value4<340) {
			rect4.right = dp2px( 20) + (int) ((value4-180)/40*hPerWidth);
			canvas.drawRect(rect4, rectPaint4);
			rect4.right = dp2px( 20);
			canvas.drawRect(rect4, rectPaint4);
		}else {
			if (value4<=180) {
				rect4.right = (int) (dp2px(20)*value4/180);
				canvas.drawRect(rect4, rectPaint4);
			}else {
				rect4.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect4, rectPaint4);
				rect4.right = dp2px( 20);
				canvas.drawRect(rect4, rectPaint4);
			}
		}
	}
	/**
	 * drawBig uses the same scale, gridlines and labels as drawSmall. Only the bar rows differ:
	 * they are 30dp tall with 10dp gaps and run from 32dp down to 182dp.
	 */
	private void drawBig(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int leftWidth = width - dp2px(10);
		int hPerWidth = leftWidth / (5);

		// 获取字符串的长度,然后让它画在Y轴的左边，这里使用Paint的setTextAlign（）方法,或者使用measureText方法
		linePaint.setTextAlign(Paint.Align.CENTER);
		// 绘制X轴平行线，获得X轴有多少平行线
		for (int i = 0; i < xSteps.length; i++) {

			canvas.drawLine(dp2px(20) + i * hPerWidth, dp2px(20), dp2px( 20)
					+ i * hPerWidth, height - dp2px(10), linePaint);

		}
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTextSize(sp2px(9));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < xSteps.length; i++) {

			canvas.drawText("" + xSteps[i], dp2px(25) + i * hPerWidth,
					dp2px( 15), textPaint);

		}


		rect1.left = dp2px(5);
		rect1.bottom = dp2px(62);
		rect1.top = dp2px( 32);
		rectPaint1.setColor(Color.parseColor("#01557E"));
		if (value1>180&&value1<340) {
			rect1.right = dp2px( 20) + (int) ((value1-180)/40*hPerWidth);
			canvas.drawRect(rect1, rectPaint1);
			rect1.right = dp2px( 20);
			canvas.drawRect(rect1, rectPaint1);
		}else {
			if (value1<=180) {
				rect1.right = (int) (dp2px(20)*value1/180);
				canvas.drawRect(rect1, rectPaint1);
			}else {
				rect1.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect1, rectPaint1);
				rect1.right = dp2px( 20);
				canvas.drawRect(rect1, rectPaint1);
			}
		}

		rect2.left = dp2px(5);
		rect2.bottom = dp2px(102);
		rect2.top = dp2px( 72);
		rectPaint2.setColor(Color.parseColor("#7C4FA2"));
		if (value2>180&&value2<340) {
			rect2.right = dp2px( 20) + (int) ((value2-180)/40*hPerWidth);
			canvas.drawRect(rect2, rectPaint2);
			rect2.right = dp2px( 20);
			canvas.drawRect(rect2, rectPaint2);
		}else {
			if (value2<=180) {
				rect2.right = (int) (dp2px(20)*value2/180);
				canvas.drawRect(rect2, rectPaint2);
			}else {
				rect2.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect2, rectPaint2);
				rect2.right = dp2px( 20);
				canvas.drawRect(rect2, rectPaint2);
			}
		}


		rect3.left = dp2px(5);
		rect3.bottom = dp2px(142);
		rect3.top = dp2px(112);
		rectPaint3.setColor(Color.parseColor("#FF9001"));
		if (value3>180&&value3<340) {
			rect3.right = dp2px( 20) + (int) ((value3-180)/40*hPerWidth);
			canvas.drawRect(rect3, rectPaint3);
			rect3.right = dp2px( 20);
			canvas.drawRect(rect3, rectPaint3);
		}else {
			if (value3<=180) {
				rect3.right = (int) (dp2px(20)*value3/180);
				canvas.drawRect(rect3, rectPaint3);
			}else {
				rect3.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect3, rectPaint3);
				rect3.right = dp2px( 20);
				canvas.drawRect(rect3, rectPaint3);
			}
		}




		rect4.left = dp2px(5);
		rect4.bottom = dp2px(182);
		rect4.top = dp2px( 152);
		rectPaint4.setColor(Color.parseColor("#DE3514"));
		if (value4>180&&value4<340) {
			rect4.right = dp2px( 20) + (int) ((value4-180)/40*hPerWidth);
			canvas.drawRect(rect4, rectPaint4);
			rect4.right = dp2px( 20);
			canvas.drawRect(rect4, rectPaint4);
		}else {
			if (value4<=180) {
				rect4.right = (int) (dp2px(20)*value4/180);
				canvas.drawRect(rect4, rectPaint4);
			}else {
				rect4.right = dp2px( 20) + hPerWidth*4;
				canvas.drawRect(rect4, rectPaint4);
				rect4.right = dp2px( 20);
				canvas.drawRect(rect4, rectPaint4);
			}
		}
	}
	/**
	 * These rectangles are reused on every draw instead of being allocated in onDraw, and each bar
	 * block sets all four edges before drawing.
	 */
	Rect rect1 = new Rect();
	Rect rect2 = new Rect();
	Rect rect3 = new Rect();
	Rect rect4 = new Rect();
	/*
	 * dp转像素
	 */
	private int dp2px(int dipValue) {
		// The result is rounded to the nearest pixel by adding 0.5 before truncating: at density
		// 1.5, 5dp becomes (int)(7.5 + 0.5) = 8.
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * sp转像素
	 */
	private int sp2px(int spValue) {
		// scaledDensity is used so that text follows the user's font size setting as well as the
		// screen density.
		float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
