/*
 * Draws two horizontal bars, one for avgPerson and one for avgAll, against a fixed scale of four
 * vertical lines labelled 72, 80, 90 and 100. The constructors run init to build the paints, the
 * setters store the two averages, and setTypeBig picks a layout. onDraw dispatches on type to
 * drawSmall or drawBig, which share the same scale, labels and bar arithmetic and differ only in
 * the vertical rows the bars occupy. Every position is in pixels, converted from dp by dp2px on
 * each use, so the layout follows screen density.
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

public class AvgHistogramView extends View {
    /**
     * Both averages start at 0 until set; 0 takes the at-or-below-72 branch in the draw methods,
     * whose right edge 20dp * 0 / 72 is 0.
     */
    private float avgAll;
    private float avgPerson;

    /**
     * X轴
     */
    private String[] xSteps;

    /**
     * X/Y轴的线画笔
     */
    private Paint linePaint;

    /**
     * 矩形画笔_p
     */
    private Paint rectPaint_p;

    /**
     * 矩形画笔_a
     */
    private Paint rectPaint_a;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    final int small = 0;

    final int big = 1;

    /**
     * init reads this from the constructor, before setTypeBig can be called, so the paints get the
     * small-case settings; setTypeBig changes only which draw method onDraw calls.
     */
    int type = 0;

    /**
     * Both rects are reused by every draw: each pass resets left, top and bottom and overwrites
     * right before drawing, so no Rect is allocated per frame.
     */
    Rect rect_p = new Rect();

    Rect rect_a = new Rect();

    public AvgHistogramView(Context context) {
        super(context);
        init();
    }

    public AvgHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only sets the field; nothing here or in the value setters schedules a redraw, so on a view
     * already shown the caller must request one.
     */
    public void setTypeBig() {
        type = big;
    }

    /**
     * Builds the four paints once; rectPaint_p and rectPaint_a get no color here, because each
     * draw sets their color just before every drawRect.
     */
    private void init() {
        xSteps = new String[]{"72", "80", "90", "100"};
        linePaint = new Paint();
        rectPaint_p = new Paint();
        rectPaint_a = new Paint();
        textPaint = new Paint();
        // The two branches differ only in stroke width, 1dp or 2dp, and text size, 12sp or 20sp.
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

    public void setAvgAll(float avgAll) {
        this.avgAll = avgAll;
    }

    public void setAvgPerson(float avgPerson) {
        this.avgPerson = avgPerson;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any type other than small or big draws nothing beyond the base View.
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
     * 小尺寸：绘制刻度线、刻度值及个人/全体平均杆数矩形
     */
    private void drawSmall(Canvas canvas) {
        // The scale spans width minus 10dp, split into four steps; lines sit at 20dp plus whole
        // steps, so the 72 line is at 20dp and the 100 line at 20dp + 3 steps. At density 2 with
        // width 840px: leftWidth 820, hPerWidth 205, lines at 40, 245, 450 and 655px.
        int width = getWidth();
        int height = getHeight();
        int leftWidth = (width - dp2px(10));  //x轴总长度
        int hPerWidth = leftWidth/ 4;   //x轴每份长度
        /*X轴数字*/
        linePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xSteps.length; i++) {
            //Y轴分割线
            canvas.drawLine(dp2px(20) + i * hPerWidth, dp2px(20), dp2px(20) + i * hPerWidth,
                    height - dp2px(10), linePaint);
        }

        // textPaint is right-aligned, so each label ends 5dp right of its line, with its baseline
        // at 15dp, just above where the lines start at 20dp.
        for (int i = 0; i < xSteps.length; i++) {
            //X轴数字
            canvas.drawText("" + xSteps[i], dp2px(25) + i * hPerWidth, dp2px(15), textPaint);
        }

        /*矩形*/
        rect_p.left = dp2px(5);
        // The person bar occupies y 35dp to 50dp; only its right edge depends on the value.
        rect_p.bottom = dp2px(50);
        rect_p.top = dp2px(35);
        // The scale follows the labels: 72 to 80 fills the first hPerWidth, and each step of 10
        // after it one more. With hPerWidth 200px, avgPerson 76 gives right = 20dp + 100 and 85
        // gives 20dp + 300, between the 80 and 90 lines; 80 lands exactly on the second line.
        if (avgPerson > 72 && avgPerson < 100) {
            rect_p.right = dp2px(20) + (int) ((avgPerson < 80 ? (avgPerson - 72) / 8
                    : (avgPerson - 70) / 10) * hPerWidth);
            // The whole bar is drawn first; the second drawRect then repaints the part left of the
            // 72 line in the other color, so the bar shows two bands split at 20dp.
            rectPaint_p.setColor(Color.parseColor("#016107"));
            canvas.drawRect(rect_p, rectPaint_p);

            rect_p.right = dp2px(20);
            rectPaint_p.setColor(Color.parseColor("#449948"));
            canvas.drawRect(rect_p, rectPaint_p);
        } else if (avgPerson  <= 72) {
            // At or below 72 the bar scales inside the stub before the 72 line: at density 2,
            // avgPerson 54 gives right 40 * 54 / 72 = 30px, with left at 10px.
            rect_p.right = (int)(dp2px(20) * avgPerson / 72);
            rectPaint_p.setColor(Color.parseColor("#449948"));
            canvas.drawRect(rect_p, rectPaint_p);
        } else {
            // Reached for 100 or more and for NaN, since both comparisons above are false for NaN;
            // the bar stops at the 100 line, 20dp + 3 * hPerWidth, with the same two-band split.
            rect_p.right = dp2px(20) + hPerWidth * 3;
            rectPaint_p.setColor(Color.parseColor("#016107"));
            canvas.drawRect(rect_p, rectPaint_p);

            rect_p.right = dp2px(20);
            rectPaint_p.setColor(Color.parseColor("#449948"));
            canvas.drawRect(rect_p, rectPaint_p);
        }

        // Same three cases as the person bar, applied to avgAll in the row 60dp to 75dp, with its
        // own pair of colors.
        rect_a.left = dp2px(5);
        rect_a.bottom = dp2px(75);
        rect_a.top = dp2px(60);
        if (avgAll > 72 && avgAll < 100) {
            rect_a.right = dp2px(20) + (int) ((avgAll < 80 ? (avgAll - 72) / 8
                    : (avgAll - 70) / 10) * hPerWidth);
            rectPaint_a.setColor(Color.parseColor("#928C14"));
            canvas.drawRect(rect_a, rectPaint_a);

            rect_a.right = dp2px(20);
            rectPaint_a.setColor(Color.parseColor("#DDD21E"));
            canvas.drawRect(rect_a, rectPaint_a);
        } else if (avgAll  <= 72) {
            rect_a.right = (int)(dp2px(20) * avgAll / 72);
            rectPaint_a.setColor(Color.parseColor("#DDD21E"));
            canvas.drawRect(rect_a, rectPaint_a);
        } else {
            rect_a.right = dp2px(20) + hPerWidth * 3;
            rectPaint_a.setColor(Color.parseColor("#928C14"));
            canvas.drawRect(rect_a, rectPaint_a);

            rect_a.right = dp2px(20);
            rectPaint_a.setColor(Color.parseColor("#DDD21E"));
            canvas.drawRect(rect_a, rectPaint_a);
        }
    }

    /**
     * 大尺寸：绘制刻度线、刻度值及个人/全体平均杆数矩形
     */
    private void drawBig(Canvas canvas) {
        // Same scale, labels and bar arithmetic as drawSmall; only the rows differ, the person bar
        // at 35dp to 75dp and the avgAll bar at 125dp to 165dp. Stroke width and text size come
        // from the paints as init left them.
        int width = getWidth();
        int height = getHeight();
        int leftWidth = (width - dp2px(10));  //x轴总长度
        int hPerWidth = leftWidth/ 4;   //x轴每份长度
        /*X轴数字*/
        linePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xSteps.length; i++) {
            /*Y轴分割线*/
            canvas.drawLine(dp2px(20) + i * hPerWidth, dp2px(20), dp2px(20) + i * hPerWidth,
                    height - dp2px(10), linePaint);
        }

        for (int i = 0; i < xSteps.length; i++) {
            //X轴数字
            canvas.drawText("" + xSteps[i], dp2px(25) + i * hPerWidth, dp2px(15), textPaint);
        }

        /*矩形*/
        rect_p.left = dp2px(5);
        rect_p.bottom = dp2px(75);
        rect_p.top = dp2px(35);
        if (avgPerson > 72 && avgPerson < 100) {
            rect_p.right = dp2px(20) + (int) ((avgPerson < 80 ? (avgPerson - 72) / 8
                    : (avgPerson - 70) / 10) * hPerWidth);
            rectPaint_p.setColor(Color.parseColor("#016107"));
            canvas.drawRect(rect_p, rectPaint_p);

            rect_p.right = dp2px(20);
            rectPaint_p.setColor(Color.parseColor("#449948"));
            canvas.drawRect(rect_p, rectPaint_p);
        } else if (avgPerson  <= 72) {
            rect_p.right = (int)(dp2px(20) * avgPerson / 72);
            rectPaint_p.setColor(Color.parseColor("#449948"));
            canvas.drawRect(rect_p, rectPaint_p);
        } else {
            rect_p.right = dp2px(20) + hPerWidth * 3;
            rectPaint_p.setColor(Color.parseColor("#016107"));
            canvas.drawRect(rect_p, rectPaint_p);

            rect_p.right = dp2px(20);
            rectPaint_p.setColor(Color.parseColor("#449948"));
            canvas.drawRect(rect_p, rectPaint_p);
        }

        rect_a.left = dp2px(5);
        rect_a.bottom = dp2px(165);
        rect_a.top = dp2px(125);
        if (avgAll > 72 && avgAll < 100) {
            rect_a.right = dp2px(20) + (int) ((avgAll < 80 ? (avgAll - 72) / 8
                    : (avgAll - 70) / 10) * hPerWidth);
            rectPaint_a.setColor(Color.parseColor("#928C14"));
            canvas.drawRect(rect_a, rectPaint_a);

            rect_a.right = dp2px(20);
            rectPaint_a.setColor(Color.parseColor("#DDD21E"));
            canvas.drawRect(rect_a, rectPaint_a);
        } else if (avgAll  <= 72) {
            rect_a.right = (int)(dp2px(20) * avgAll / 72);
            rectPaint_a.setColor(Color.parseColor("#DDD21E"));
            canvas.drawRect(rect_a, rectPaint_a);
        } else {
            rect_a.right = dp2px(20) + hPerWidth * 3;
            rectPaint_a.setColor(Color.parseColor("#928C14"));
            canvas.drawRect(rect_a, rectPaint_a);

            rect_a.right = dp2px(20);
            rectPaint_a.setColor(Color.parseColor("#DDD21E"));
            canvas.drawRect(rect_a, rectPaint_a);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dp2px(int dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel for non-negative dp: 20dp
        // at density 2.625 is 52.5, giving 53.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int sp2px(int sp) {
        // scaledDensity includes the user's font-size setting, so text sizes follow it while dp
        // sizes do not.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
