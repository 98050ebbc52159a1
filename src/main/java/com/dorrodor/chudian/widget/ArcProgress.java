/*
 * Draws a circular progress gauge. A background arc of arcAngle degrees leaves its gap at the
 * bottom, and a second arc on top sweeps in proportion to progress/max. The middle shows the
 * progress number with a suffix and two resource labels, and optional text sits in the gap.
 * Styling is read from XML attributes in the constructor; after that, each setter stores a field
 * and calls invalidate, which this class overrides to rebuild the paints before redrawing.
 * onMeasure computes arcRect and arcBottomOffset, which onDraw needs. setProgress puts the drawn
 * value back to 0, keeps the target in pendingProgress and starts an ArcProgressRunnable thread on
 * this view.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.easemob.util.DensityUtil;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.UIUtil;

public class ArcProgress extends View {
	
	//记录当前进度
	public int progress = 0;
	
	/**
	 * Fallback for the finished-arc colour when that attribute is absent.
	 */
	private final int noneValue = -1;
	private final int defaultStrokeColor =  Color.rgb(72, 106, 176);
	private final int defaultTextColor = Color.rgb(255, 255, 255);
	private final int defaultMax = 100;
	/**
	 * 288 degrees, which leaves a 72-degree gap.
	 */
	private final float defaultArcAngle = 360 * 0.8f;

	/**
	 * Reported as both the suggested minimum width and the suggested minimum height.
	 */
	private final int minimumSize;
	private final float defaultSuffixTextSize;
	private final float defaultSuffixPadding;
	private final float defaultBottomTextSize;
	private final float defaultStrokeWidth;
	
	private final String defaultSuffix = "%";

	private float defaultTextSize = 0;

	protected Paint textPaint;
	private Paint strokePaint;

	private int textColor;
	private float textSize;
	private int finishedStrokeColor;
	private int unfinishedStrokeColor;
	private float strokeWidth;
	private float suffixTextSize;
	private float bottomTextSize;
	private float arcAngle;
	private int max;
	private String suffix = "%";
	private float suffixTextPadding;
	private String bottomText;
	
	/**
	 * Target of the last setProgress after wrapping by max, while progress itself starts over at
	 * 0.
	 */
	int pendingProgress = 0;
	
	private RectF arcRect = new RectF();
	
	/**
	 * Distance from the view bottom up to the two ends of the arc; onMeasure computes it and
	 * onDraw uses it to place the bottom text in the gap.
	 */
	private float arcBottomOffset;

	public ArcProgress(Context context) {
		this(context, null);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArcProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defaultTextSize is assigned twice here; the later value, 40sp, is the default that
		// loadAttributes uses.
		defaultTextSize = DensityUtil.sp2px(context, 18);
		minimumSize = DensityUtil.dip2px(context, 100);
		defaultTextSize = DensityUtil.sp2px(context, 40);
		defaultSuffixTextSize = DensityUtil.sp2px(context, 15);
		defaultSuffixPadding = DensityUtil.dip2px(context, 4);
		defaultBottomTextSize = DensityUtil.sp2px(context, 20);
		defaultStrokeWidth = DensityUtil.dip2px(context, 7);

		// The styleable array must be recycled once loadAttributes has read it.
		final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyle, 0);
		loadAttributes(attributes);
		attributes.recycle();
		// loadAttributes already triggers invalidate through setMax and setProgress before
		// strokeWidth and the sizes are read, so the paints are built once more here with the
		// final values.
		initPaints();
	}	

	/**
	 * strokePaint's colour is overwritten before each arc in onDraw, so only its width, style and
	 * round caps carry over from here.
	 */
	protected void initPaints() {
		textPaint = new TextPaint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		

		strokePaint = new Paint();
		strokePaint.setColor(defaultStrokeColor);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Reads by styleable index. setMax runs before setProgress so that the wrap in setProgress
	 * uses the loaded max. A missing or empty suffix falls back to the percent sign.
	 */
	protected void loadAttributes(TypedArray attributes) {
		finishedStrokeColor = attributes.getColor(5, noneValue);
		unfinishedStrokeColor = attributes.getColor(4, defaultStrokeColor);			
		textColor = attributes.getColor(7, defaultTextColor);
		textSize = attributes.getDimension(6, defaultTextSize);
		arcAngle = attributes.getDimension(1, defaultArcAngle);
		setMax(attributes.getInt(3, defaultMax));
		setProgress(attributes.getInt(0, 0));
		strokeWidth = attributes.getDimension(2, defaultStrokeWidth);
		suffixTextSize = attributes.getDimension(9, defaultSuffixTextSize);
		suffix = TextUtils.isEmpty(attributes.getString(8)) ? defaultSuffix : attributes.getString(8);
		suffixTextPadding = attributes.getDimension(10, defaultSuffixPadding);
		bottomTextSize = attributes.getDimension(12, defaultBottomTextSize);
		bottomText = attributes.getString(11);
	}
	
	public float getStrokeWidth() {
		return strokeWidth;
	}
	
	public float getSuffixTextSize() {
		return suffixTextSize;
	}

	public String getBottomText() {
		return bottomText;
	}

	public int getProgress() {
		return progress;
	}
	
	public int getMax() {
		return max;
	}

	public float getBottomTextSize() {
		return bottomTextSize;
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		return minimumSize;
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		return minimumSize;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Every setter goes through here, so changed colours, sizes and stroke widths reach the paints
	 * before the next draw.
	 */
	@Override
	public void invalidate() {
		initPaints();
		super.invalidate();
	}
	
	public int getFinishedStrokeColor() {
		return finishedStrokeColor;
	}

	public int getUnfinishedStrokeColor() {
		return unfinishedStrokeColor;
	}

	public float getArcAngle() {
		return arcAngle;
	}

	public String getSuffix() {
		return suffix;
	}
	
	public float getSuffixTextPadding() {
		return suffixTextPadding;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres the gap at the bottom: with 288 degrees the arc starts at 126 degrees, measured
		// clockwise from 3 o'clock, passes 270 at the top and ends at 54.
		float startAngle = 270 - arcAngle / 2f;
		// Example: progress 50 of max 100 with a 288-degree arc sweeps 144 degrees.
		float finishedSweepAngle = progress / (float)getMax() * arcAngle;
		float finishedStartAngle = startAngle;

	
		// The full background arc is drawn first, then the finished arc from the same start angle
		// on top of it.
		strokePaint.setColor(unfinishedStrokeColor);
		canvas.drawArc(arcRect, startAngle, arcAngle, false, strokePaint); 

		strokePaint.setColor(finishedStrokeColor);
		canvas.drawArc(arcRect, finishedStartAngle, finishedSweepAngle, false, strokePaint);

			// Draw text inside the arc
		String text = String.valueOf(getProgress());
		if (!TextUtils.isEmpty(text)) {
			textPaint.setColor(textColor);
			// ascent is negative, so the sum is negative and the baseline drops below the middle
			// by half the text height, which centres the glyphs vertically.
			float textHeight = textPaint.descent() + textPaint.ascent();
			float textBaseline = (getHeight() - textHeight) / 2.0f;
			// Both labels use 18dp text. Their x is the centre minus a fixed multiple of 18dp, and
			// they sit 45dp above and 30dp below the number's baseline.
			textPaint.setTextSize(DensityUtil.dip2px(
					getContext(), 18));
			canvas.drawText(getContext().getString(2131296321),
					getWidth() / 2 - DensityUtil.dip2px(getContext(), 18) * 5 / 2f,
					textBaseline - DensityUtil.dip2px(getContext(), 45), textPaint);
			textPaint.setTextSize(textSize);
			// The number is drawn at textSize and centred horizontally.
			canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f,
					textBaseline, textPaint);
			textPaint.setTextSize(DensityUtil.dip2px(
					getContext(), 18));
			canvas.drawText(getContext().getString(2131296485), getWidth() / 2
					- DensityUtil.dip2px(getContext(), 18) * 3 / 2f, DensityUtil.dip2px(
							getContext(), 30) + textBaseline, textPaint);
			textPaint.setTextSize(suffixTextSize);
			float suffixHeight = textPaint.descent() + textPaint.ascent();
			// measureText runs after the size switch, so the number's width here is measured at
			// suffixTextSize; padding and 5dp are added to the centre x, and the suffix shares the
			// number's baseline.
			canvas.drawText(getSuffix(), getWidth() / 2.0f + textPaint.measureText(text) + getSuffixTextPadding() + DensityUtil.dip2px(
					getContext(), 5),
					textBaseline, textPaint);
		}

		if (!TextUtils.isEmpty(getBottomText())) {
			textPaint.setTextSize(bottomTextSize);
			// Centres the bottom text vertically on the line arcBottomOffset above the bottom,
			// level with the ends of the arc.
			float bottomTextBaseline = getHeight() - arcBottomOffset - (textPaint.descent() + textPaint.ascent()) / 2.0f;
			canvas.drawText(getBottomText(), (getWidth() - textPaint.measureText(getBottomText())) / 2.0f, bottomTextBaseline, textPaint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is capped at the first element of UIUtil.getScreenSize, and the height copies the
		// width while heightMeasureSpec is ignored.
		float width = UIUtil.getScreenSize(getContext())[0];
		int realWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), (int)width);
		// Inset by half the stroke so the stroke's outer edge meets the view bounds instead of
		// being clipped.
		arcRect.set(strokeWidth / 2.0f, strokeWidth / 2.0f, realWidth - strokeWidth / 2.0f, realWidth - strokeWidth / 2.0f);
		float radius = realWidth / 2.0f;
		float angle = (360 - arcAngle) / 2.0f;
		// Example: realWidth 1000 and 288 degrees give a half-gap of 36 degrees and cos 0.809, so
		// the ends sit about 95 pixels above the bottom.
		arcBottomOffset =  radius * (float)(1 - Math.cos(angle / 180.0f * Math.PI));
		
		setMeasuredDimension(realWidth, realWidth);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only the Bundle built by onSaveInstanceState carries these keys; any other state goes to
		// View unchanged.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			strokeWidth = bundle.getFloat("stroke_width");
			suffixTextSize = bundle.getFloat("suffix_text_size");
			suffixTextPadding = bundle.getFloat("suffix_text_padding");
			bottomTextSize = bundle.getFloat("bottom_text_size");
			bottomText = bundle.getString("bottom_text");
			textSize = bundle.getFloat("text_size");
			textColor = bundle.getInt("text_color");
			// max is restored before progress so the wrap uses the saved max; setProgress also
			// restarts the count from 0.
			setMax(bundle.getInt("max"));
			setProgress(bundle.getInt("progress"));
			finishedStrokeColor = bundle.getInt("finished_stroke_color");
			unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
			arcAngle = bundle.getFloat("arc_angle");
			suffix = bundle.getString("suffix");
			// These fields were set directly, so the paints are rebuilt to match them.
			initPaints();
			super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));

		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is nested under its own key and unwrapped again on restore.
		bundle.putParcelable("saved_instance", super.onSaveInstanceState());
		bundle.putFloat("stroke_width", getStrokeWidth());
		bundle.putFloat("suffix_text_size", getSuffixTextSize());
		bundle.putFloat("suffix_text_padding", getSuffixTextPadding());
		bundle.putFloat("bottom_text_size", getBottomTextSize());
		bundle.putString("bottom_text", getBottomText());
		bundle.putFloat("text_size", getTextSize());
		bundle.putInt("text_color", getTextColor());
		// Saves the drawn progress field, not pendingProgress.
		bundle.putInt("progress", getProgress());
		bundle.putInt("max", getMax());
		bundle.putInt("finished_stroke_color", getFinishedStrokeColor());
		bundle.putInt("unfinished_stroke_color", getUnfinishedStrokeColor());
		bundle.putFloat("arc_angle", getArcAngle());
		bundle.putString("suffix", getSuffix());
		return bundle;
	}

	public void setArcAngle(float arcAngle) {
		this.arcAngle = arcAngle;
		invalidate();
	}
	
	public void setBottomText(String bottomText) {
		this.bottomText = bottomText;
		invalidate();
	}

	public void setBottomTextSize(float bottomTextSize) {
		this.bottomTextSize = bottomTextSize;
		invalidate();
	}

	public void setFinishedStrokeColor(int finishedStrokeColor) {
		this.finishedStrokeColor = finishedStrokeColor;
		invalidate();
	}

	/**
	 * Values of 0 or less are ignored and leave the previous max in place.
	 */
	public void setMax(int max) {
		if (max > 0) {
			this.max = max;
			invalidate();
		}
	}

	/**
	 * Values above max wrap: with max 100, 250 becomes 50, while exactly 100 is kept and negative
	 * values pass through. Each call starts a new ArcProgressRunnable thread.
	 */
	public synchronized void setProgress(int progress) {
		pendingProgress = 0;
		this.progress = progress;
		
		if (this.progress > getMax()) {
			this.progress %= getMax();
		}
		
		// 从0开始动画增长到目标进度
		pendingProgress = this.progress;
		this.progress = 0;
		
		new Thread(new ArcProgressRunnable(this)).start();
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
	}


	/**
	 * Unlike loadAttributes, this setter stores an empty or null value as given.
	 */
	public void setSuffixText(String suffixText) {
		this.suffix = suffixText;
		invalidate();
	}

	public void setSuffixTextPadding(float suffixTextPadding) {
		this.suffixTextPadding = suffixTextPadding;
		invalidate();
	}

	public void setSuffixTextSize(float suffixTextSize) {
		this.suffixTextSize = suffixTextSize;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}

	public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
		this.unfinishedStrokeColor = unfinishedStrokeColor;
		invalidate();
	}
}
