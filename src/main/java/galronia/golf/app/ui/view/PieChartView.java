/*
 * Draws a single wedge sized by the first PieItemBean's share of all item values, as four nested
 * pie slices of shrinking radius over a background image. setPieItems stores the items, sums their
 * values into totalValue and requests a redraw. onMeasure fixes the square pieOval that onDraw
 * fills, and type picks one of three color sets for the bands. Items after the first count only
 * toward the total.
 */
package galronia.golf.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import galronia.golf.app.R;
import galronia.golf.app.util.ScreenUtils;

public class PieChartView extends View {
    /**
     * Kept as passed in; changing an item later through setItemValue does not update totalValue
     * until setPieItems is called again.
     */
    private PieItemBean[] mPieItems;
    private RectF pieOval;
    private int pieCenterX;
    private int pieCenterY;
    private Paint piePaint;
    /**
     * Half of the measured width minus margin; onDraw also derives the band insets from it, a
     * quarter, a half and three quarters of it.
     */
    private int pieRadius;
    private float totalValue;
    private int borderWidth;
    /**
     * Only 0, 1 and 2 set colors in onDraw; any other value leaves piePaint at its current color.
     * setType does not invalidate.
     */
    private int type = 0;//0,1,2 红，绿，黄

    public PieChartView(Context context) {
        super(context);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes, and the radius depends on width alone. Example: 400 by 400px with
        // margin 40px gives radius 180 and pieOval from 20 to 380 on both axes.
        pieCenterX = MeasureSpec.getSize(widthMeasureSpec) / 2;
        pieCenterY = MeasureSpec.getSize(heightMeasureSpec) / 2;
        pieRadius = (MeasureSpec.getSize(widthMeasureSpec) - margin) / 2;

        pieOval = new RectF();
        pieOval.left = pieCenterX - pieRadius;
        pieOval.top = pieCenterY - pieRadius;
        pieOval.right = pieCenterX + pieRadius;
        pieOval.bottom = pieCenterY + pieRadius;
    }

    /**
     * Set in init from the constructor, so it is ready before any onMeasure reads it.
     */
    private int margin;

    private void init(Context context) {
        // Border and margin are converted from dp through ScreenUtils: 1dp and 20dp.
        borderWidth = ScreenUtils.dp2px(context, 1);
        margin = ScreenUtils.dp2px(context, 20);
        piePaint = new Paint();
        piePaint.setAntiAlias(true);//防止边缘的锯齿
        piePaint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Null or empty items draw nothing, not even the background, which is otherwise decoded
        // from resources on each draw and scaled into pieOval.
        if ((mPieItems == null) || (mPieItems.length <= 0)) {
            return;
        }
        // 起始开始角度
        float startAngle = 0;
        //设置背景
        canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.pie_bg), null, pieOval, piePaint);
        // Color of the outermost band, chosen by type.
        if (type == 0) {
            piePaint.setColor(Color.parseColor("#DE3514"));
        } else if (type == 1) {
            piePaint.setColor(Color.parseColor("#439948"));
        } else if (type == 2) {
            piePaint.setColor(Color.parseColor("#E4D700"));
        }

        //绘制第一个圆环
        float sweepAngle = mPieItems[0].getItemValue() / totalValue * 360;
        // The outer slice is inset by borderWidth from pieOval on each side, with 2px more taken
        // off the right.
        RectF newRect = new RectF(pieOval.left + borderWidth,
                pieOval.top + borderWidth, pieOval.right - borderWidth -2, pieOval.bottom - borderWidth);
        // 旋转画布，使扇形关于竖直方向对称
        canvas.rotate(90+(360-sweepAngle)/2,pieOval.centerX(),pieOval.centerY());
        // sweepAngle is the first item's share of 360: items 30 and 70 give 108. A rotation of 90 +
        // (360 - 108) / 2 = 216 puts the wedge's middle at 270, straight up, for any share. If all
        // values are 0, the share is 0/0, which is NaN. The rotation stays in effect for every
        // later draw in this method.
        canvas.drawArc(newRect, startAngle, sweepAngle, true, piePaint);
        //绘制第二个圆环
        if (type == 0) {
            piePaint.setColor(Color.parseColor("#B82C0F"));
        } else if (type == 1) {
            piePaint.setColor(Color.parseColor("#328737"));
        } else if (type == 2) {
            piePaint.setColor(Color.parseColor("#BCB100"));
        }
        piePaint.setStyle(Paint.Style.FILL);
        // Each later slice is inset further from newRect and drawn on top, so only an outer band
        // of the one before stays visible, giving four bands. With pieRadius 180 the insets are
        // 45, 90 and 135px; pieRadius / 4 and / 2 are integer divisions.
        RectF secondRing = new RectF(newRect.left + pieRadius / 4,
                newRect.top + pieRadius / 4, newRect.right - pieRadius / 4- 1,
                newRect.bottom - pieRadius / 4);
        canvas.drawArc(secondRing, startAngle, sweepAngle, true, piePaint);
        //绘制第三个圆环
        if (type == 0) {
            piePaint.setColor(Color.parseColor("#E26249"));
        } else if (type == 1) {
            piePaint.setColor(Color.parseColor("#58A85C"));
        } else if (type == 2) {
            piePaint.setColor(Color.parseColor("#EBE35D"));
        }
        piePaint.setStyle(Paint.Style.FILL);
        RectF thirdRing = new RectF(newRect.left + pieRadius / 2,
                newRect.top + pieRadius / 2, newRect.right - pieRadius / 2 + 4,
                newRect.bottom - pieRadius / 2);
        canvas.drawArc(thirdRing, startAngle, sweepAngle, true, piePaint);
        //绘制第四个圆环
        if (type == 0) {
            piePaint.setColor(Color.parseColor("#B82C0F"));
        } else if (type == 1) {
            piePaint.setColor(Color.parseColor("#328737"));
        } else if (type == 2) {
            piePaint.setColor(Color.parseColor("#BCB100"));
        }
        piePaint.setStyle(Paint.Style.FILL);
        // Float arithmetic here: 3.0 / 4 is 0.75, so pieRadius 180 gives an inset of 135.
        RectF fourthRing = new RectF(newRect.left + pieRadius * (float) (3.0 / 4),
                newRect.top + pieRadius * (float) (3.0 / 4),
                newRect.right - pieRadius * (float) (3.0 / 4) + 5,
                newRect.bottom - pieRadius * (float) (3.0 / 4));
        canvas.drawArc(fourthRing, startAngle, sweepAngle, true, piePaint);
    }

    public PieItemBean[] getPieItems() {
        return mPieItems;
    }

    /**
     * pieItems must not be null, since the loop iterates it, and each entry is read through
     * getItemValue.
     */
    public void setPieItems(PieItemBean[] pieItems) {
        this.mPieItems = pieItems;
        totalValue = 0;
        for (PieItemBean b : mPieItems) {
            totalValue += b.getItemValue();
        }
        invalidate();
    }

    /**
     * Holder for one slice value.
     */
    static public class PieItemBean {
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
