/*
 * Shows a hue ring, drawn with a sweep gradient, around a filled centre circle in the chosen
 * colour. Dragging on the ring turns the touch angle into a position along gradientColors; colorAt
 * blends a colour from it, which fills the centre and goes to the listener. Pressing the centre
 * highlights it, and releasing inside the centre reports the current colour again. Sizes come from
 * the default display width and are kept in static fields.
 */
package com.dorrodor.chudian.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

@SuppressLint({ "ClickableViewAccessibility", "DrawAllocation" })
public class ColorPickerView extends View {
	
	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private Paint ringPaint;
	private Paint centerPaint;
	private final int[] gradientColors;

	// Static, so each new instance overwrites these for all instances; centerY also equals
	// sWidth/3, so the view is square.
	private static int centerX = 0;
	private static int centerY = 0;
	private static int centerRadius = 80;
	private OnColorChangedListener listener;
	private boolean touchInCircle;
	private boolean highlighted;

	/**
	 * @param context
	 * @param color
	 *            the initial color of this view.
	 */
	public ColorPickerView(Context context, int color) {
		super(context);
		WindowManager wm=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		
		int sWidth = wm.getDefaultDisplay().getWidth();
		int sHeight = wm.getDefaultDisplay().getHeight();
		// Example: a 1080-pixel-wide display gives a centre of 360, a centre radius of 72 and a
		// ring stroke of 240.
		centerX = sWidth / 3;
		centerY = sWidth / 3;
		centerRadius = sWidth / 15;
		gradientColors = new int[] { 0XFFFF0000, 0xFFFF00FF, 0xFF0000FF,
				0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0XFFFF0000};
		// Centred at the origin because onDraw translates the canvas to the view centre; the list
		// ends on the colour it starts with, so the ring has no seam.
		SweepGradient sweepGradient = new SweepGradient(0, 0, gradientColors,
				null);

		this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.ringPaint.setShader(sweepGradient);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		this.ringPaint.setStrokeWidth(centerX * 2 / 3);

		this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.centerPaint.setColor(color);
		// Width of the highlight ring drawn around the centre while it is pressed; it also sets
		// how far outside centerRadius that ring lies.
		this.centerPaint.setStrokeWidth(100);
	}

	private int interpolate(int color1, int color2, float unit) {
		// Linear step per channel: going from 255 to 0 at 0.5 gives 255 + round(-127.5) = 128.
		return color1 + Math.round(unit * (color2 - color1));
	}

	// Example with seven colours: unit 0.25 gives p 1.5, index 1 and fraction 0.5, halfway from
	// magenta to blue, which is argb(255, 128, 0, 255). The two ends are handled first so that
	// colors[i + 1] stays in range.
	private int colorAt(int[] colors, float unit) {
		if (unit <= 0) {
			return colors[0];
		}
		if (unit >= 1) {
			return colors[colors.length - 1];
		}

		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;

		// now p is just the fractional part [0...1) and i is the index
		int c0 = colors[i];
		int c1 = colors[i + 1];
		int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
		int r = interpolate(Color.red(c0), Color.red(c1), p);
		int g = interpolate(Color.green(c0), Color.green(c1), p);
		int b = interpolate(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Radius to the middle of the stroke, so the ring's outer edge meets the view edge: 360 -
		// 120 = 240 in the example.
		float r = centerX - ringPaint.getStrokeWidth() * 0.5f;

		canvas.translate(centerX, centerX);
		canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
		canvas.drawCircle(0, 0, centerRadius, centerPaint);
		if (touchInCircle) {
			// Saved because setAlpha changes the paint's colour; restoring it gives the next fill
			// the full colour back.
			int color = centerPaint.getColor();
			centerPaint.setStyle(Paint.Style.STROKE);
			if (highlighted) {
				centerPaint.setAlpha(0xFF);
			} else {
				centerPaint.setAlpha(0x80);
			}
			canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(color);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A square of twice the centre offset; the parent's specs are ignored.
		setMeasuredDimension(centerX * 2, centerY * 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - centerX;
		float y = event.getY() - centerY;
		// Used both for the press test and to track whether a drag stays over the centre.
		boolean inCircle = Math.sqrt(x * x + y * y) <= centerRadius;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchInCircle = inCircle;
				if (inCircle) {
					highlighted = true;
					invalidate();
					break;
				}
				// pressed on the ring: pick the color right away
			case MotionEvent.ACTION_MOVE:
				if (touchInCircle) {
					if (highlighted != inCircle) {
						highlighted = inCircle;
						invalidate();
					}
				} else {
					// Screen y grows downwards, so the angle increases clockwise, as the sweep
					// gradient does; a touch straight below the centre gives PI/2 and a unit of
					// 0.25.
					float angle = (float) Math.atan2(y, x);
					// need to turn angle [-PI ... PI] into unit [0....1]
					float unit = angle / 6.283185f;
					if (unit < 0) {
						unit += 1;
					}
					centerPaint.setColor(colorAt(gradientColors, unit));
					// setListener must have been called before a touch reaches the ring, because
					// the listener is called here without a check.
					listener.onColorChanged(centerPaint.getColor());
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchInCircle) {
					// Releasing over the centre confirms the colour; releasing elsewhere after
					// pressing the centre only clears the highlight.
					if (inCircle) {
						listener.onColorChanged(centerPaint.getColor());
					}
					touchInCircle = false;
					invalidate();
				}
				break;
		}
		return true;
	}

	public void setListener(OnColorChangedListener listener) {
		this.listener = listener;
	}
}
