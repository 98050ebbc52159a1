/*
 * Draws a filled badge: a half circle on the left joined to a rectangle, with a single line of
 * text centred in the rectangular part. Text, text colour, text size and background colour come
 * from styled attributes read once in the constructor into two paints. Measuring sizes the view to
 * the text plus padding, bounded by the parent's spec. setText changes only the text and triggers
 * a new measure and draw.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrodor.chudian.R;

public class DickView extends View {

    private String text = "timeline:10000";
    private TextPaint textPaint;
    private Paint paint;
    private Rect textBounds;
    private RectF arcRect;
    private int textColor;
    private int backgroundColor;
    private float textSize;

    public DickView(Context context) {
        this(context, null);
    }

    public DickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.p, defStyleAttr, 0);
        // Attribute indices: 0 text, 1 text colour, 2 size, 3 background. getString gives null
        // when the text attribute is absent, replacing the field's initial value, so later code
        // checks text for null.
        this.text = typedArray.getString(0);
        this.textSize = typedArray.getDimension(2, 12);
        // COMPLEX_UNIT_PX returns the value unchanged, so the size stays in the pixels
        // getDimension returned; the fallback 12 is taken as pixels too.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.textSize,
                context.getResources()
                        .getDisplayMetrics());
        this.textColor = typedArray.getColor(1, Color.BLACK);
        this.backgroundColor = typedArray.getColor(3, Color.WHITE);

        typedArray.recycle();

        this.paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.backgroundColor);
        this.textBounds = new Rect();

        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);

        this.arcRect = new RectF();

    }

    /**
     * Ascent is negative, so the sum is the descent minus the height above the baseline, usually
     * negative, e.g. ascent -30 and descent 8 give -22.
     */
    private float textHeight() {
        return this.textPaint.ascent() + this.textPaint.descent();
    }

    /**
     * Content width is text width plus textBounds width plus twice the right padding. UNSPECIFIED
     * and EXACTLY take the larger of content and size, so an exact size can be exceeded; AT_MOST
     * caps at size. With text 100 and padding 10: AT_MOST 300 gives 120, EXACTLY 300 gives 300.
     */
    private int measureWidth(int size, int mode) {
        int result;
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = (int) Math.max((text == null ? 0 : textPaint.measureText(text)) + textBounds.width() + this.getPaddingRight() * 2, size);
                break;
            case MeasureSpec.AT_MOST:
            default:
                result = (int) Math.min((text == null ? 0 : textPaint.measureText(text)) + textBounds.width() + this.getPaddingRight() * 2, size);
                break;
        }
        return result;
    }

    // Half circle on the left, rectangle for the rest, text centred right of the arc
    private void drawContent(Canvas canvas) {
        // A square as tall as the view; sweeping 180 degrees from 90 runs from bottom through left
        // to top, so the fill paint draws the left half disk.
        arcRect.set(0, 0, getMeasuredHeight(), getMeasuredHeight());
        canvas.drawArc(arcRect, 90, 180, false, paint);
        // Starts at the circle's centre, height / 2 in integer division, so the rectangle meets
        // the half disk with no gap.
        canvas.drawRect(getMeasuredHeight() / 2, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

        if (text != null) {
            // Centres the text in the span from height / 2 to the width, e.g. width 200, height
            // 40, text 100 gives (200 - 20 - 100) / 2 + 20 = 60.
            float x = (getMeasuredWidth() - getMeasuredHeight() / 2 - textPaint.measureText(text)) / 2 + getMeasuredHeight() / 2;
            // Baseline for vertical centring: height 60, ascent -30, descent 8 give (60 + 22) / 2
            // = 41, so glyphs span 11 to 49 with 11 px above and below.
            float y = (getMeasuredHeight() - textHeight()) / 2.0f;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    /**
     * Content height is one line, descent minus ascent, plus top and bottom padding; the modes are
     * handled as in measureWidth.
     */
    private int measureHeight(int size, int mode) {
        int result;
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                result = (int) Math.max((textPaint.descent() - textPaint.ascent()) + this.getPaddingTop() + this.getPaddingBottom(), size);
                break;
            case MeasureSpec.AT_MOST:
            default:
                result = (int) Math.min((textPaint.descent() - textPaint.ascent()) + this.getPaddingTop() + this.getPaddingBottom(), size);
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super computes is replaced by the text-based size below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        this.setMeasuredDimension(this.measureWidth(widthSize, widthMode),
                this.measureHeight(heightSize, heightMode));

    }

    public void setText(String text) {
        this.text = text;
        // Remeasures for the new text and redraws.
        requestLayout();
        invalidate();
    }
}
