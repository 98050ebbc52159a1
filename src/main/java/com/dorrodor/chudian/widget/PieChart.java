/*
 * A caller sets a colour list and a PieData; each onDraw totals the y values, then walks them in
 * order, drawing a wedge whose sweep is its share of 360 degrees and a label along the wedge's
 * middle angle. Nothing is drawn without data or colours.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart of a PieData: slices sized by their share of the total, coloured in list order, each
 * labelled with its x value and percentage, the caption under the pie.
 */
public class PieChart extends View {

    private ArrayList<Integer> mColorList = new ArrayList<Integer>();
    private PieData mPieData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmColorList(ArrayList<Integer> colorList) {
        this.mColorList = colorList;
    }

    public void setmPieData(PieData pieData) {
        this.mPieData = pieData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPieData == null || mColorList.isEmpty()) return;
        int total = 0;
        for (int y : mPieData.yValues) total += y;
        float textHeight = paint.getTextSize() * 1.5f;
        // The centre is raised by half a text line so the caption fits below the pie; the radius
        // is 80% of the smaller half-size.
        float cx = getWidth() / 2f, cy = (getHeight() - textHeight) / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90;
        // total > 0 ends the loop at once when all values are zero, so there is no division by
        // zero.
        for (int i = 0; i < mPieData.yValues.size() && total > 0; i++) {
            // Values 1, 1 and 2 give total 4 and sweeps of 90, 90 and 180 degrees, starting from
            // the top.
            float sweep = 360f * mPieData.yValues.get(i) / total;
            // Colours repeat when there are more slices than colours.
            paint.setColor(mColorList.get(i % mColorList.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(mPieData.xValues.get(i) + " " + Math.round(100f * mPieData.yValues.get(i) / total) + "%",
                    cx + (float) Math.cos(middle) * radius * 0.6f, cy + (float) Math.sin(middle) * radius * 0.6f, paint);
            start += sweep;
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawText(mPieData.describe, cx, getHeight() - paint.getTextSize() / 2, paint);
    }
}
