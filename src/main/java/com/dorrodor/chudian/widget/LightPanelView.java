/*
 * Draws a square color-and-brightness control sized from the view width: a rotatable
 * sweep-gradient hue ring, a fixed marker triangle, a power button, and a central dial with 100
 * tick marks and a pointer. onTouchEvent picks a target from the press position, by distance from
 * the center. A drag then turns either the hue ring (angle) or the dial (slideDegree), and each
 * accepted move recomputes the color in notifyColorChanged and redraws. Colors must be filled by
 * setColors through updateMode before any color lookup, and onSizeChanged must run before drawing
 * so radii and the gradient center exist. Mode, angles, color and brightness are kept across
 * recreation in a Bundle.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dorrodor.chudian.R;

public class LightPanelView extends View {
    // Sizes relative to the view width
    private static float colorRingRatio = 0.47826087f;
    /**
     * Each ratio is multiplied by the width in onSizeChanged; ringWidth, ringRadius and
     * strokeWidth also halve that product, the others use it as is.
     */
    private static float outerRadiusRatio = 0.47826087f;
    private static float innerMarginRatio = 0.04347826f;
    private static float triangleSizeRatio = 0.16666667f;
    private static float powerButtonRatio = 0.07692308f;
    private static float tickStrokeRatio = 0.0055555557f;
    private static float tickLengthRatio = 0.05263158f;
    private static float dialRadiusRatio = 0.17391305f;
    /**
     * Defaults until onSizeChanged replaces them with width-based values; tickLength starts at 5dp
     * converted to pixels, dialRadius at zero.
     */
    private float tickStrokeWidth = 2f;
    private float tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
            getResources().getDisplayMetrics()), dialRadius;

    /**
     * ringPaint only strokes the gradient ring; paint is reset and reconfigured by every drawing
     * step, so no step relies on settings left by an earlier one.
     */
    private Paint ringPaint, paint;// The color ring
    /**
     * Equals the view width, used as both width and height because onMeasure forces a square.
     */
    private float size;// Composed of color ring and dial, its size
    private float ringWidth;// color ring wide
    private float ringRadius;// color ring radius
    private float strokeWidth;
    /**
     * Rebuilt by updateGradient whenever colors or size change, because its center and colors are
     * fixed when it is created.
     */
    private SweepGradient sweepGradient;// The color ring, color gradient

    /**
     * Reused on each draw to turn the gradient by angle around the view center without allocating.
     */
    private Matrix rotationMatrix = new Matrix();// The color ring, rotation matrix 

    private float triangleSize;// 箭头
    private Path trianglePath;// 箭头path

    private float powerButtonRadius;
    private int powerButtonColor = Color.RED;
    private RectF arcBounds;

    /**
     * Ticks up to slideDegree use activeTickColor and the rest inactiveTickColor; both can be
     * overridden by styled attributes.
     */
    private int activeTickColor = Color.rgb(0, 255, 0), inactiveTickColor = Color.rgb(46, 139, 87);

    /**
     * Hue ring rotation in degrees, changed by drags and folded by rotateAngle; notifyColorChanged
     * derives the reported color from it.
     */
    float angle = 0;// The rotate angle
    private String tag = "LightPanelView";
    /**
     * Dial position in degrees, kept between 0 and 360 by drags, measured clockwise from the top
     * of the dial.
     */
    private float slideDegree = 180;// dial rotate angle
    /**
     * Always one entry longer than the array given to setColors, with the first color repeated at
     * the end.
     */
    private int[] colors;// rotate colors
    /**
     * Never assigned, so it stays null and SweepGradient spaces the colors evenly.
     */
    private float[] positions;
    private int brightness = 50;// brightness [0,100]
    private Mode mode = Mode.MODE_COLORS;
    /**
     * True only in MODE_COLORS; hue drags are ignored otherwise.
     */
    private boolean isColorMode = true;
    private int indicatorColor = Color.RED; // 指示光标颜色
    /**
     * While true, notifyColorChanged sends nothing; toggled by the power button or set by
     * setTurnOff.
     */
    private boolean turnOff = false;
    private OnColorPanelChangeListener colorChangeListener;// rotate callback
    private OnCloseClickListener closeClickListener;// CloseButton Click listener

    private boolean isDragging = false;
    private int HUE_TARGET = 0;
    private int BRIGHTNESS_TARGET = 1;
    /**
     * -1 means no target; ACTION_DOWN sets HUE_TARGET or BRIGHTNESS_TARGET and ACTION_UP clears
     * it.
     */
    private int touchTarget = -1;
    float touchX = 0;
    float touchY = 0;
    private float moveX;
    private float moveY;
    /**
     * Last touch angle on the hue ring from calculateAngle; each accepted move rotates by the
     * difference to the new angle.
     */
    float hueTouchAngle;
    private float brightnessTouchAngle;
    /**
     * Reference point for the 10-pixel move threshold, updated on press and on each accepted move.
     */
    private float downX;
    private float downY;

    /**
     * Copied from angle in every drawColorRing and saved in the instance state.
     */
    float colorDegrees = 0;
    private ObjectAnimator animator;
    private int currentColor;
    /**
     * Fraction of a full turn, from 0 to 1, used to pick currentColor from colors.
     */
    private float hueFraction;
    private float pointerRadius;

    // Constructor
    public LightPanelView(Context context) {
        this(context, null);
    }

    public LightPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes come first so updateMode builds colors for the configured mode; no listener
        // is set yet, so its notify call does nothing.
        initAttributes(context, attrs, defStyle);
        updateMode();
        // With the initial slideDegree of 180, brightness is ceil(50.0) = 50.
        brightness = (int) Math.ceil(100 * slideDegree / 360.0f);

        // Allocated once and reused by drawIndicator and drawPowerButton so drawing does not
        // allocate them.
        trianglePath = new Path();
        arcBounds = new RectF();

        initRingPaint();
        initPaint();

        // colorDegrees is still 0, so interpolateColor returns colors[0].
        currentColor = interpolateColor(colors, colorDegrees);
    }

    /**
     * Rounds to the nearest integer: from 0 to 255 at ratio 0.5 gives round(127.5) + 0 = 128.
     */
    private int lerpInt(int value1, int value2, float ratio) {
        return Math.round(ratio * (value2 - value1)) + value1;
    }

    /**
     * Treats ratio as a position across evenly spaced stops and blends each ARGB channel of the
     * two neighbors; ratios at or beyond 0 and 1 return the end colors. With eight colors and
     * ratio 0.5, index is 3.5, so colors[3] and colors[4] are mixed half and half.
     */
    private int interpolateColor(int[] colorArr, float ratio) {
        if (ratio <= 0) {
            return colorArr[0];
        } else if (ratio >= 1) {
            return colorArr[colorArr.length - 1];
        }
        // Since ratio is below 1 here, roundIndex is at most length - 2, keeping roundIndex + 1 in
        // range.
        float index = (colorArr.length - 1) * ratio;
        int roundIndex = (int) index;

        float nextStopFraction = index - roundIndex;
        int startVal = colorArr[roundIndex];
        int endValue = colorArr[roundIndex + 1];
        return Color.argb(lerpInt(Color.alpha(startVal), Color.alpha(endValue), nextStopFraction),
                lerpInt(Color.red(startVal), Color.red(endValue), nextStopFraction),
                lerpInt(Color.green(startVal), Color.green(endValue), nextStopFraction),
                lerpInt(Color.blue(startVal), Color.blue(endValue), nextStopFraction));
    }

    /**
     * Maps saved Mode values 1 to 3 back to the enum; any other value yields null.
     */
    private Mode modeFromValue(int progress) {
        switch (progress) {
        case 1:
            return Mode.MODE_COLORS;

        case 2:
            return Mode.MODE_WHITE;

        case 3:
            return Mode.MODE_FLUXAY;
        default:
            break;
        }
        return null;
    }

    /**
     * Adds a drag delta; once the total passes ±360 the remainder keeps its sign, so 370 becomes
     * 10 and -370 becomes -10, while exactly 360 is kept.
     */
    private void rotateAngle(float rotateAngle) {
        angle += rotateAngle;
        if (angle > 360 || angle < -360) {
            angle %= 360;
        }
    }

    /**
     * Reads the mode and three colors from the styled attributes by index; a missing or unknown
     * mode value keeps the current mode.
     */
    private void initAttributes(Context ctx, AttributeSet set, int defaultStyle) {
        TypedArray atty = ctx.getTheme().obtainStyledAttributes(set, R.styleable.y, defaultStyle, 0);

        switch (atty.getInt(0, mode.getValue())) {
        case 1:
            mode = Mode.MODE_COLORS;
            break;
        case 2:
            mode = Mode.MODE_WHITE;
            break;
        case 3:
            mode = Mode.MODE_FLUXAY;
            break;
        default:
            break;
        }

        activeTickColor = atty.getColor(1, activeTickColor);
        inactiveTickColor = atty.getColor(2, inactiveTickColor);
        indicatorColor = atty.getColor(3, indicatorColor); // 指示光标颜色
        // The array is recycled after the last read; no reads may follow.
        atty.recycle();

    }

    /**
     * Works in a frame centered on the view and turned -90 degrees, so angle 0 points up and
     * angles grow clockwise; draws the ticks, the dial face, then a short line and a dot at
     * slideDegree.
     */
    private void drawDial(Canvas canvas) {
        canvas.save();

        canvas.translate(size / 2, size / 2);
        canvas.rotate(-90);

        // draw tick marks for each 1% of rotation
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(activeTickColor);
        paint.setStrokeWidth(tickStrokeWidth);
        // Steps of 3.6 degrees starting at 1 give 100 ticks, one per percent; a tick is active
        // when its angle does not exceed slideDegree, so 180 lights 50 of them.
        for (float r = 1; r <= 360; r += 3.6f) {
            if (r <= slideDegree) {
                paint.setColor(activeTickColor);
            } else {
                paint.setColor(inactiveTickColor);
            }
            // Each tick runs along its angle between radius ringRadius - 15 and radius ringRadius
            // - tickLength.
            canvas.drawLine(
                    (float) ((ringRadius - 15) * Math.cos(Math.toRadians(r))),
                    (float) ((ringRadius - 15) * Math.sin(Math.toRadians(r))),
                    (float) ((ringRadius - tickLength) * Math.cos(Math.toRadians(r))),
                    (float) ((ringRadius - tickLength) * Math.sin(Math.toRadians(r))),
                    paint);
        }

        // draw light grey rim around the dial
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setDither(true);
        paint.setColor(0xffeeeeee);
        // Stroked 1 px wide at radius dialRadius + 0.5, the rim covers the band just outside the
        // edge of the face drawn next.
        canvas.drawCircle(0, 0, dialRadius + 0.5f, paint);

        // draw dial face

        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(245, 245, 220));
        canvas.drawCircle(0, 0, dialRadius, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setDither(true);
        paint.setColor(Color.rgb(169, 169, 169));
        // pointerRadius, the line length and its inset all scale with ringRadius, so the pointer
        // keeps its proportions at any size.
        pointerRadius = 2 * ringRadius / 50f;
        float gouxianChang = 3 * ringRadius / 10f;
        float gouxianMarginLeft = 2 * ringRadius / 20f;
        // The line lies along slideDegree and ends 2 * pointerRadius plus the inset inside the
        // face edge, leaving room for the dot.
        canvas.drawLine((float) ((dialRadius - 2 * pointerRadius - gouxianMarginLeft - gouxianChang)
                * Math.cos(Math.toRadians(slideDegree))),
                (float) ((dialRadius - 2 * pointerRadius - gouxianMarginLeft - gouxianChang)
                        * Math.sin(Math.toRadians(slideDegree))),
                (float) ((dialRadius - gouxianMarginLeft - 2 * pointerRadius)
                        * Math.cos(Math.toRadians(slideDegree))),
                (float) ((dialRadius - gouxianMarginLeft - 2 * pointerRadius)
                        * Math.sin(Math.toRadians(slideDegree))),
                paint);
        paint.setStrokeWidth(1);
        paint.setStyle(Style.FILL);
        paint.setColor(indicatorColor);
        // The dot's center is pointerRadius beyond the line's outer end, so the dot just touches
        // the line.
        canvas.drawCircle((float) ((dialRadius - gouxianMarginLeft - pointerRadius) * Math.cos(Math.toRadians(slideDegree))),
                (float) ((dialRadius - gouxianMarginLeft - pointerRadius) * Math.sin(Math.toRadians(slideDegree))), pointerRadius, paint);
        // Undoes the translate and rotate so later draws use view coordinates.
        canvas.restore();
    }

    /**
     * Chooses the drag target from where the press lands and records its starting angle around the
     * center; onTouchEvent sets downX and downY just before, so they equal the event position.
     */
    private void handleTouchDown(MotionEvent event) {
        if (isInHueRing(event.getX(), event.getY())) {
            touchTarget = HUE_TARGET;
            touchX = event.getX();
            touchY = event.getY();
            hueTouchAngle = calculateAngle(size / 2, size / 2, downX, downY);
        } else if (isInBrightnessArea(event.getX(), event.getY())) {
            touchTarget = BRIGHTNESS_TARGET;
            touchX = event.getX();
            touchY = event.getY();
            brightnessTouchAngle = calculateAngle(size / 2, size / 2, downX, downY);
        } else {
            touchTarget = -1;
        }
    }

    /**
     * Compares squared distances to avoid a square root: the point must lie beyond ringRadius plus
     * 10dp and within ringRadius + ringWidth, the outer band of the gradient ring.
     */
    private boolean isInHueRing(float x, float y) {
        double dist = Math.pow(Math.abs(x - size / 2), 2) + Math.pow(Math.abs(y - size / 2), 2);
        return dist < Math.pow(ringRadius + ringWidth, 2) && dist > Math.pow(ringRadius + dpToPx(getContext(), 10), 2);
    }

    /**
     * Adds a dial delta; a total beyond ±360 becomes 360, and onTouchEvent then clamps the result
     * into 0 to 360.
     */
    private void addSlideDegree(float f) {
        slideDegree += f;
        if (slideDegree > 360 || slideDegree < -360)
            slideDegree = 360;
    }

    /**
     * Centers the button horizontally, halfway between the outer edge of the white ring and the
     * bottom of the view, and draws a white power symbol: a vertical stroke up from the center and
     * a 300-degree arc. It then fills a translucent wedge from 50 to 130 degrees over the whole
     * square and a solid disc of ringRadius at the center, which hides the inner area before
     * drawDial paints over it.
     */
    private void drawPowerButton(Canvas canvas) {
        paint.reset();
        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(powerButtonColor);
        float bioIndX = size / 2;
        float bioIndY = size / 2 + ringRadius + strokeWidth + (size - (size / 2 + ringRadius + strokeWidth)) / 2;
        canvas.drawCircle(bioIndX, bioIndY, powerButtonRadius, paint);
        canvas.save();
        canvas.translate(bioIndX, bioIndY);
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        canvas.drawLine(0, 0, 0, -2 * powerButtonRadius / 3, paint);
        canvas.restore();

        canvas.save();
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.translate(bioIndX, bioIndY);
        // Rotating by -60 makes the arc run from -60 to 240 degrees, so its 60-degree gap is
        // centered at 270, straight up, around the stroke.
        canvas.rotate(-60);
        arcBounds.set(-2 * powerButtonRadius / 3, -2 * powerButtonRadius / 3, 2 * powerButtonRadius / 3, 2 * powerButtonRadius / 3);
        canvas.drawArc(arcBounds, 0, 300, false, paint);
        canvas.restore();

        arcBounds.setEmpty();
        paint.setStyle(Style.FILL);
        paint.setColor(0x7fffffff);
        arcBounds.set(0, 0, size, size);
        canvas.drawArc(arcBounds, 50, 80, true, paint);
        paint.setColor(Color.rgb(255, 222, 173));
        canvas.drawCircle(size / 2, size / 2, ringRadius, paint);
    }

    /**
     * Uses the same center formula as drawPowerButton so hits match what is drawn; the two must
     * change together.
     */
    private boolean isInPowerButton(float eventX, float eventY) {
        float bioIndX = size / 2;
        float bioIndY = size / 2 + ringRadius + strokeWidth + (size - (size / 2 + ringRadius + strokeWidth)) / 2;
        return Math.sqrt(Math.pow(Math.abs(eventX - bioIndX), 2) + Math.pow(Math.abs(eventY - bioIndY), 2)) < powerButtonRadius;
    }

    /**
     * Applies the current mode: sets the gradient colors, whether hue drags are allowed and the
     * animator state, rebuilds the gradient and redraws. Colors and white cancel any animation and
     * report the new color; fluxay creates the animator on first use and starts it if stopped,
     * without reporting.
     */
    private void updateMode() {
        switch (mode) {
        case MODE_COLORS:
            // The list already ends with its first color and setColors appends it again, giving
            // eight stops.
            setColors(new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000});
            isColorMode = true;
            if (null != animator) {
                animator.cancel();
            }
            updateGradient();
            invalidate();
            notifyColorChanged();
            break;
        case MODE_WHITE:
            // Two equal colors give a uniform ring, and meet the two-color minimum of setColors.
            setColors(new int[]{Color.rgb(240, 240, 240), Color.rgb(240, 240, 240)});
            isColorMode = false;
            if (null != animator) {
                animator.cancel();
            }
            updateGradient();
            invalidate();
            notifyColorChanged();
            break;
        case MODE_FLUXAY:
            setColors(
                    new int[]{Color.rgb(128, 0, 255), Color.rgb(0, 255, 255), Color.rgb(0, 255, 64), Color.rgb(255, 128, 0)});
            isColorMode = false;
            if (null == animator) {
                setupAnimator();
            }
            if (!animator.isRunning()) {
                animator.start();
            }
            updateGradient();
            invalidate();
            break;
        default:
            break;
        }
    }

    /**
     * Draws a fixed triangle with its base on the line y = ringWidth + strokeWidth and its apex
     * pointing up; the ring turns beneath it.
     */
    private void drawIndicator(Canvas canvas) {
        resetFillPaint();
        canvas.save();
        canvas.translate(size / 2, ringWidth + strokeWidth);
        trianglePath.reset();
        trianglePath.moveTo(-triangleSize / 2, 0);
        trianglePath.lineTo(triangleSize / 2, 0);
        trianglePath.lineTo(0, -triangleSize / 2);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
        canvas.restore();
    }

    /**
     * A press counts only inside the dial face and below y = strokeWidth + ringWidth / 2.
     */
    private boolean isInBrightnessArea(float x, float y) {
        double dist = Math.sqrt(Math.pow(Math.abs(x - size / 2), 2) + Math.pow(Math.abs(y - size / 2), 2));
        return dist < dialRadius && y > strokeWidth + ringWidth / 2;
    }

    /**
     * Converts angle to a fraction of a turn, looks up the color under it and reports it with
     * brightness; nothing is sent without a listener or while turnOff is set. For angle 0: -π/2 -
     * 0.25 ≈ -1.821 rad, -1.821 / 2π ≈ -0.290, plus 1 gives about 0.710.
     */
    final void notifyColorChanged() {
        if (colorChangeListener != null && !turnOff) {
            float angleRadius = (float) (-Math.PI / 2 - Math.PI / 180 * angle) - 0.25f;
            // Folds the angle once into the range from -2π to 2π, so the fraction stays between -1
            // and 1 before negatives get 1 added.
            if (angleRadius >= 2 * Math.PI) {
                angleRadius -= 2 * Math.PI;
            }
            if (angleRadius <= -2 * Math.PI) {
                angleRadius += 2 * Math.PI;
            }
            hueFraction = (float) (angleRadius / (2 * Math.PI));
            if (hueFraction < 0) {
                hueFraction = hueFraction + 1;
            }
            currentColor = interpolateColor(colors, hueFraction);
            colorChangeListener.onColorChanged(brightness, currentColor, Color.red(currentColor),
                    Color.green(currentColor), Color.blue(currentColor));
        }
    }

    /**
     * A stroke of width strokeWidth centered half a stroke past the ring's outer edge puts the
     * translucent band just outside the color ring.
     */
    private void drawTranslucentRing(Canvas canvas) {
        resetTranslucentStrokePaint();
        float transluRadius = ringRadius + ringWidth + strokeWidth / 2;
        canvas.drawCircle(size / 2, size / 2, transluRadius, paint);
    }

    private void initPaint() {
        paint = new Paint();
    }

    /**
     * Covers the band from ringRadius to ringRadius + strokeWidth, over the inner edge of the
     * color ring.
     */
    private void drawWhiteRing(Canvas canvas) {
        resetWhiteStrokePaint();
        canvas.drawCircle(size / 2, size / 2, ringRadius + strokeWidth / 2, paint);
    }

    /**
     * Its stroke width is set in updateStrokeWidths once the size is known, and its shader on each
     * draw.
     */
    private void initRingPaint() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeJoin(Join.ROUND);
        ringPaint.setStrokeCap(Cap.ROUND);
    }

    /**
     * Turns the gradient by angle around the center and strokes a circle of width ringWidth at
     * radius ringRadius + ringWidth / 2, so the ring spans ringRadius to ringRadius + ringWidth.
     */
    private void drawColorRing(Canvas canvas) {
        colorDegrees = angle;
        rotationMatrix.setRotate(colorDegrees, size / 2, size / 2);
        sweepGradient.setLocalMatrix(rotationMatrix);
        ringPaint.setShader(sweepGradient);
        canvas.drawCircle(size / 2, size / 2, ringRadius + ringWidth / 2, ringPaint);
    }

    /**
     * Called from onSizeChanged; the gradient is rebuilt here because its center depends on size.
     */
    private void updateStrokeWidths() {
        ringPaint.setStrokeWidth(ringWidth);
        updateGradient();

        paint.setStrokeWidth(strokeWidth);
    }

    private void updateGradient() {
        if (null != sweepGradient) {
            sweepGradient = null;
        }
        sweepGradient = new SweepGradient(size / 2, size / 2, colors, positions);
    }

    /**
     * Each reset helper clears all earlier settings before applying its own, so drawing steps do
     * not depend on each other's paint state.
     */
    private void resetFillPaint() {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(-1);
    }

    private void resetWhiteStrokePaint() {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(-1);
    }

    private void resetTranslucentStrokePaint() {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0x66ffffff);
    }

    /**
     * Returns the direction from (x, y) to the target in degrees, 0 to the right and growing
     * clockwise because screen y grows downward, in [0, 360). A target straight below gives 90;
     * one straight above, or at the same point, gives -90 instead of 270.
     */
    float calculateAngle(float x, float y, float targetX, float targetY) {
        float dx = targetX - x;
        float dy = targetY - y;
        double inRads = 0;
        if (dx != 0) {
            // atan of the absolute slope gives the angle within one quadrant, 0 to π/2; the
            // branches place it in the quadrant of dx and dy.
            float tan = Math.abs(dy / dx);
            if (dx > 0) {
                if (dy >= 0) {
                    inRads = Math.atan(tan);
                } else {
                    inRads = 2 * Math.PI - Math.atan(tan);
                }
            } else {
                if (dy >= 0) {
                    inRads = Math.PI - Math.atan(tan);
                } else {
                    inRads = Math.PI + Math.atan(tan);
                }
            }
        } else {
            inRads = dy > 0 ? Math.PI / 2 : -Math.PI / 2;
        }
        return (float) (inRads * 180 / Math.PI);
    }

    /**
     * Rounds dp times density to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

    // Public part --------------------------------------------------
    public boolean isTurnOff() {
        return turnOff;
    }

    public Mode getMode() {
        return this.mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are painted in order, each over the last; the center disc from drawPowerButton
        // hides the inner area before drawDial adds the face, ticks and pointer on top.
        drawColorRing(canvas);
        drawTranslucentRing(canvas);
        drawWhiteRing(canvas);
        drawIndicator(canvas);
        drawPowerButton(canvas);
        drawDial(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the fluxay animation that detaching cancelled, if it was ever created.
        if (mode == Mode.MODE_FLUXAY && null != animator && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != animator) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square of the smaller offered size, whatever the measure modes.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = width <= height ? width : height;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restores the fields written by onSaveInstanceState, then updateMode rebuilds colors
            // and animation for the restored mode.
            this.mode = modeFromValue(bundle.getInt("mode"));
            this.slideDegree = bundle.getFloat("deta_slide_degree");
            // angle and colorDegrees both take the saved value, so the ring is drawn at the saved
            // rotation.
            this.angle = this.colorDegrees = bundle.getFloat("mColorPanelDegress");
            this.currentColor = bundle.getInt("mColor");
            this.brightness = bundle.getInt("mBrightness");
            updateMode();
            // The superclass gets its own state back from the nested entry.
            super.onRestoreInstanceState(bundle.getParcelable("INSTANCE_STATE"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Keys must match those read in onRestoreInstanceState; mode is stored by its int value.
        Bundle bundle = new Bundle();
        bundle.putParcelable("INSTANCE_STATE", super.onSaveInstanceState());
        bundle.putInt("mode", this.mode.getValue());
        bundle.putFloat("deta_slide_degree", this.slideDegree);
        bundle.putFloat("mColorPanelDegress", this.colorDegrees);
        bundle.putInt("mColor", this.currentColor);
        bundle.putInt("mBrightness", this.brightness);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Derives all geometry from the width; height is ignored since onMeasure makes the view
        // square. With w = 460: ringWidth = ringRadius = 460 × 0.47826087 / 2 ≈ 110, strokeWidth ≈
        // 10, dialRadius ≈ 80.
        super.onSizeChanged(w, h, oldw, oldh);

        // Composed of color ring and dial, its size
        size = w;
        // color ring wide
        ringWidth = w * colorRingRatio / 2f;
        // color ring radius
        ringRadius = w * outerRadiusRatio / 2f;
        // border wide
        strokeWidth = w * innerMarginRatio / 2f;
        // triangle size
        triangleSize = w * triangleSizeRatio;
        // 电源按钮半径
        powerButtonRadius = w * powerButtonRatio;
        // These replace the tick defaults set at construction.
        tickStrokeWidth = w * tickStrokeRatio;
        tickLength = w * tickLengthRatio;
        dialRadius = w * dialRadiusRatio;

        // Must follow the size fields, since it rebuilds the gradient around the new center.
        updateStrokeWidths();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps getting the move and up events of a gesture. A
        // press on the power button toggles it only when a close listener is set; otherwise the
        // press falls through to target selection.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            if (isInPowerButton(downX, downY) && null != closeClickListener) { // 是否电源按钮
                turnOff = !turnOff;
                // The listener hears the new state before the button color changes and the view
                // redraws.
                closeClickListener.onCloseClick(turnOff, brightness, currentColor);
                if (turnOff) {
                    powerButtonColor = Color.rgb(169, 169, 169);
                } else {
                    powerButtonColor = Color.RED;
                }
                invalidate();
                break;
            }
            handleTouchDown(event);
            break;

        case MotionEvent.ACTION_UP:
            // Clearing the target stops later moves from turning anything until the next press.
            touchTarget = -1;
            break;

        case MotionEvent.ACTION_MOVE:
            float deltaMoveX = downX - event.getX();
            float deltaMoveY = downY - event.getY();
            // A move is applied only once the finger is more than 10 px along an axis from the
            // last accepted point, so small moves add up until they cross it.
            if (Math.abs(deltaMoveX) > 10 || Math.abs(deltaMoveY) > 10) {
                downX = moveX = event.getX();
                downY = moveY = event.getY();
                // Hue drags turn the ring only in MODE_COLORS; in other modes the move is still
                // accepted and reported.
                if (touchTarget == HUE_TARGET && isColorMode) {
                    float touchAngle = calculateAngle(size / 2, size / 2, moveX, moveY);
                    float d_angle = touchAngle - hueTouchAngle;
                    // Wraps jumps across the 0/360 seam: going from 350 to 5 degrees gives -345,
                    // corrected to +15.
                    if (d_angle < -270) {
                        d_angle = d_angle + 360;
                    } else if (d_angle > 270) {
                        d_angle = d_angle - 360;
                    }
                    hueTouchAngle = touchAngle;
                    rotateAngle(d_angle);
                } else if (touchTarget == BRIGHTNESS_TARGET) {
                    float touchAngle = calculateAngle(size / 2, size / 2, moveX, moveY);
                    float d_angle = touchAngle - brightnessTouchAngle;
                    if (d_angle < -270) {
                        d_angle = d_angle + 360;
                    } else if (d_angle > 270) {
                        d_angle = d_angle - 360;
                    }
                    brightnessTouchAngle = touchAngle;
                    addSlideDegree(d_angle);
                    // Clamps the dial to 0 to 360; at 90 degrees brightness becomes ceil(25.0) =
                    // 25, and at 1 degree ceil(0.28) = 1.
                    if (slideDegree >= 360) {
                        slideDegree = 360;
                    } else if (slideDegree < 0) {
                        slideDegree = 0;
                    }
                    brightness = (int) Math.ceil(100 * slideDegree / 360.0f);
                }
                // Sent after either drag, and after accepted moves with no target, so the listener
                // gets the latest brightness and color.
                notifyColorChanged();
                invalidate();
            }
            break;
        }
        return true;
    }

    public void setCloseButtonBg(int color) {
        powerButtonColor = color;
    }

    public void setColorChangeListener(OnColorPanelChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public void setColorDegress(float colorDegress) {
        colorDegrees = colorDegress;
    }

    /**
     * Rejects null or fewer than two colors, then copies them with the first appended so the sweep
     * closes without a seam at 360 degrees; three colors become four. It does not rebuild the
     * gradient; updateGradient must run afterward.
     */
    public void setColors(int[] colors) {
        if (null == colors || colors.length < 2) {
            throw new IllegalArgumentException("参数错误，必须至少设置大于2个颜色值");
        }
        int[] newColor = new int[colors.length + 1];
        for (int index = 0; index < colors.length; index++) {
            newColor[index] = colors[index];
        }
        newColor[newColor.length - 1] = colors[0];
        this.colors = newColor;
    }

    public void setDefaultBrihtness(int defaultBrihtness) {
        // Changes only the reported brightness; the dial stays where it is.
        this.brightness = defaultBrihtness;
    }

    public void setLightProgress(int progress) {
        // Integer arithmetic truncates: progress 33 gives 11880 / 100 = 118 degrees; brightness is
        // not recomputed.
        slideDegree = 360 * progress / 100;
        invalidate();
    }
    public void setMode(Mode mode) {
        // A repeated mode is ignored, so colors and animation are rebuilt only on a real change.
        if (this.mode != mode) {
            this.mode = mode;
            updateMode();
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.closeClickListener = onCloseClickListener;
    }

    public void setTurnOff(boolean turnOff) {
        // Neither recolors the power button nor redraws.
        this.turnOff = turnOff;
    }

    public void setupAnimator() {
        // Builds an endless linear animation from 0 to 360 on the property named
        // mColorPanelDegress, two seconds per turn, restarting from 0 each cycle, with an update
        // listener bound to this view. It is not started here; updateMode and onAttachedToWindow
        // start it.
        animator = ObjectAnimator.ofFloat(this, "mColorPanelDegress", new float[]{0, 360}).setDuration(2000L);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new LightPanelAnimatorUpdateListener(this));
    }

    // Nested types
    public enum Mode {
        /**
         * The int values are what styled attributes, saved state and modeFromValue use.
         */
        MODE_COLORS(1), MODE_WHITE(2), MODE_FLUXAY(3);

        private int value;

        private Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public interface OnColorPanelChangeListener {
        /**
         * brightness runs from 0 to 100 and color is an ARGB int, with its red, green and blue
         * also given from 0 to 255.
         */
        void onColorChanged(int brightness, int color, int red, int green, int blue);
    }

    public interface OnCloseClickListener {
        /**
         * Receives the new turnOff state together with the current brightness and color.
         */
        void onCloseClick(boolean turnOff, int brightness, int currentColor);
    }
}
