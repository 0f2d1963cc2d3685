/*
 * Draws a pie chart in which each item's share of the summed values sets its slice angle.
 * setPieItems stores the items, totals their values and requests a redraw. onMeasure builds the
 * square oval that onDraw needs, so measuring must happen before drawing. onDraw walks the items
 * in order, filling each wedge and then stroking a white outline on it.
 */
package galronia.golf.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import galronia.golf.app.util.ScreenUtils;

public class PieView extends View {
	private boolean measured = false;
	private float totalValue;
	private RectF pieOval;
	private Paint piePaint;
	private int borderWidth;
	private int margin;
	private PieItemBean[] mPieItems;
	private int pieCenterX;
	private int pieCenterY;
	private int pieRadius;

	public PieView(Context context) {
		super(context);
		init(context);
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		pieCenterX = MeasureSpec.getSize(widthMeasureSpec) / 2;
		pieCenterY = MeasureSpec.getSize(heightMeasureSpec) / 2;
		// The radius comes from the width alone, and the height only places the center. For
		// example, a 400px width with a 40px margin gives a radius of 180, so the oval runs from
		// 20 to 380 horizontally.
		pieRadius = (MeasureSpec.getSize(widthMeasureSpec) - margin) / 2;
		pieOval = new RectF();
		pieOval.left = pieCenterX - pieRadius;
		pieOval.top = pieCenterY - pieRadius;
		pieOval.right = pieCenterX + pieRadius;
		pieOval.bottom = pieCenterY + pieRadius;
	}

	private void init(Context context) {
		borderWidth = ScreenUtils.dp2px(context, 1);
		margin = ScreenUtils.dp2px(context, 20);
		piePaint = new Paint();
		piePaint.setAntiAlias(true);
		piePaint.setStyle(Paint.Style.FILL);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		String[] colors = { "#000000", "#439948", "#00557E", "#DE3411",
				"#FF9000" };
		if ((mPieItems != null) && (mPieItems.length > 0)) {
			float start = 0f;
			for (int i = 0; i < mPieItems.length; i++) {
				// Each slice's color is chosen by its index in the item array.
				piePaint.setColor(Color.parseColor(colors[i]));
				piePaint.setStyle(Paint.Style.FILL);
				// For example, values 1 and 3 give a total of 4, so the sweeps are 90 and 270
				// degrees.
				float sweep = (mPieItems[i].getItemValue() / totalValue) * 360;
				// The slice is inset by borderWidth on every side of the measured oval.
				RectF newRect = new RectF((pieOval.left + borderWidth),
						(pieOval.top + borderWidth), (pieOval.right - borderWidth),
						(pieOval.bottom - borderWidth));
				// Passing true for useCenter draws a closed wedge to the center rather than just
				// an arc.
				canvas.drawArc(newRect, start, sweep, true, piePaint);
				// white outline between slices
				piePaint.setColor(Color.WHITE);
				piePaint.setStyle(Paint.Style.STROKE);
				piePaint.setStrokeWidth(1);
				canvas.drawArc(newRect, start, sweep, true, piePaint);
				// Each slice starts where the previous one ended, measured clockwise from the
				// positive x axis.
				start += sweep;
			}
		}
	}

	public PieItemBean[] getPieItems() {
		return mPieItems;
	}

	public void setPieItems(PieItemBean[] pieItems) {
		mPieItems = pieItems;
		// The total is reset before summing so that repeated calls do not accumulate.
		totalValue = 0f;
		if (mPieItems != null) {
			for (PieItemBean item : mPieItems) {
				totalValue += item.getItemValue();
			}
		}
		// This schedules onDraw so the new slices appear.
		invalidate();
	}

	/**
	 * Holds one slice's raw value, which is later scaled against the total.
	 */
	public static class PieItemBean {
		private float itemValue;

		public PieItemBean(float itemValue) {
			this.itemValue = itemValue;
		}

		public float getItemValue() {
			return itemValue;
		}

		public void setItemValue(float itemValue) {
			this.itemValue = itemValue;
		}
	}
}
