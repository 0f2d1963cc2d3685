/*
 * Draws one horizontal bar for value over four vertical lines whose labels rescale with the value:
 * 1 to 4, 2 to 8, or 4, 6, 8 and the value itself. The constructors run init to build the paints,
 * setValue stores the value and setTypeBig picks the layout; none of them requests a redraw.
 * onDraw dispatches on type to drawSmall or drawBig, which repeat the same label and bar logic in
 * different rows. Sizes are in pixels, converted by dp2px and sp2px.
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

public class HistogramView extends View {
    /**
     * Read on every draw; 0 until setValue is called, which falls in the first case with a
     * zero-width bar end at x 0.
     */
    private float value;

    /**
     * X轴
     */
    private int[] xSteps;

    /**
     * X/Y轴的线画笔
     */
    private Paint linePaint;

    /**
     * 矩形画笔
     */
    private Paint rectPaint;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    final int small = 0;

    final int big = 1;

    /**
     * init reads this from the constructor, before setTypeBig can run, so the paints get the
     * small-case setup; both draw methods reset the text paint in any case.
     */
    int type = 0;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setTypeBig() {
        type = big;
    }

    private void init() {
        xSteps = new int[]{1, 2, 3, 4};
        linePaint = new Paint();
        rectPaint = new Paint();
        textPaint = new Paint();
        switch (type) {
            case small:
                linePaint.setColor(Color.BLACK);
                linePaint.setStrokeWidth(dp2px(1));
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextSize(sp2px(12));
                textPaint.setAntiAlias(true);// 抗锯齿
                textPaint.setStyle(Paint.Style.FILL);
                break;
            case big:
                linePaint.setColor(Color.BLACK);
                linePaint.setStrokeWidth(dp2px(2));
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextSize(sp2px(20));
                textPaint.setAntiAlias(true);// 抗锯齿
                textPaint.setStyle(Paint.Style.FILL);
                break;
        }
    }

    public void setValue(float value) {
        this.value = value;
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
     * 小尺寸：绘制刻度线、刻度值及数值矩形
     */
    private void drawSmall(Canvas canvas) {
        // leftWidth is width minus 20dp, split into four steps; lines are at 20dp plus whole
        // steps. At density 2 and width 840px: hPerWidth 200, lines at 40, 240, 440 and 640px.
        int width = getWidth();
        int height = getHeight();
        int leftWidth = (width - dp2px(20));  //x轴总长度
        int hPerWidth = leftWidth/ 4;   //x轴每份长度
        /*X轴数字*/
        linePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xSteps.length; i++) {
            //Y轴分割线
            canvas.drawLine(dp2px(20) + i * hPerWidth, dp2px(20), dp2px(20) + i * hPerWidth,
                    height - dp2px(10), linePaint);
        }

        /**
         * 1~4/8
         */
        textPaint.setTextAlign(Paint.Align.RIGHT);  // 设置在Path起始位置的左边显示
        // The text paint is reset on every draw to right alignment and 12sp, overriding what init
        // set, so both layouts draw 12sp labels.
        textPaint.setTextSize(sp2px(12));
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(Color.parseColor("#FF9000"));
        // A fresh Rect per draw; left, top and bottom are fixed at 5dp, 40dp and 60dp, and only
        // right varies.
        Rect rect = new Rect();
        rect.left = dp2px(5);
        rect.bottom = dp2px(60);
        rect.top = dp2px(40);
        // A value of exactly 4 takes this first branch. The bar's right edge is value * hPerWidth
        // with no 20dp offset: value 2.5 with hPerWidth 200 gives 500px.
        if (value <= Float.parseFloat("4")){
            for (int i = 0; i < xSteps.length; i++) {
                //X轴数字
                canvas.drawText("" + xSteps[i], dp2px(23) + i * hPerWidth, dp2px(15), textPaint);
            }
            rect.right = (int)(value * hPerWidth);
        } else if (value >= Float.parseFloat("4") && value <= Float.parseFloat("8")) {
            for (int i = 0; i < xSteps.length; i++) {
                //X轴数字
                canvas.drawText("" + xSteps[i] * 2, dp2px(23) + i * hPerWidth, dp2px(15), textPaint);
            }
            rect.right = (int)(value / 2f* hPerWidth);
        } else {
            // Above 8, or NaN, which fails both tests: the first three labels are 4, 6 and 8, the
            // last is the value cast to int (12.7 shows 12, NaN shows 0), placed 2dp further
            // right, and the bar spans all four steps.
            for (int i = 0; i < xSteps.length; i++) {
                //X轴数字
                if (i == 3) {
                    canvas.drawText("" + (int)value, dp2px(25) + i * hPerWidth, dp2px(15), textPaint);
                } else {
                    canvas.drawText("" + (xSteps[i] * 2 + 2), dp2px(23) + i * hPerWidth, dp2px(15), textPaint);
                }
            }
            rect.right = hPerWidth * 4;
        }
        canvas.drawRect(rect, rectPaint);
    }

    /**
     * 大尺寸：绘制刻度线、刻度值及数值矩形
     */
    private void drawBig(Canvas canvas) {
        // Mirrors drawSmall step for step except that the bar row is 70dp to 120dp; the loop bound
        // 4 equals xSteps.length.
        int width = getWidth();
        int height = getHeight();
        int leftWidth = (width - dp2px(20));  //x轴总长度
        int hPerWidth = leftWidth/ 4;   //x轴每份长度
        /*X轴数字*/
        linePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 4; i++) {
            /*Y轴分割线*/
            canvas.drawLine(dp2px(20) + i * hPerWidth, dp2px(20), dp2px(20) + i * hPerWidth,
                    height - dp2px(10), linePaint);
        }

        /**
         * 1~4/8
         */
        textPaint.setTextAlign(Paint.Align.RIGHT);  // 设置在Path起始位置的左边显示
        textPaint.setTextSize(sp2px(12));
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(Color.parseColor("#FF9000"));
        Rect rect = new Rect();
        rect.left = dp2px(5);
        rect.bottom = dp2px(120);
        rect.top = dp2px(70);
        if (value <= Float.parseFloat("4")){
            for (int i = 0; i < xSteps.length; i++) {
                //X轴数字
                canvas.drawText("" + xSteps[i], dp2px(23) + i * hPerWidth, dp2px(15), textPaint);
            }
            rect.right = (int)(value * hPerWidth);
        } else if (value >= Float.parseFloat("4") && value <= Float.parseFloat("8")) {
            for (int i = 0; i < xSteps.length; i++) {
                //X轴数字
                canvas.drawText("" + xSteps[i] * 2, dp2px(23) + i * hPerWidth, dp2px(15), textPaint);
            }
            rect.right = (int)(value / 2f* hPerWidth);
        } else {
            for (int i = 0; i < xSteps.length; i++) {
                //X轴数字
                if (i == 3) {
                    canvas.drawText("" + (int)value, dp2px(25) + i * hPerWidth, dp2px(15), textPaint);
                } else {
                    canvas.drawText("" + (xSteps[i] * 2 + 2), dp2px(23) + i * hPerWidth, dp2px(15), textPaint);
                }
            }
            rect.right = hPerWidth * 4;
        }
        canvas.drawRect(rect, rectPaint);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for non-negative dp by adding 0.5 before truncating.
        return (int) (dp * scale + 0.5f);
    }

    private int sp2px(int sp) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity follows the user's font-size setting, unlike density.
        return (int) (sp * scale + 0.5f);
    }
}
