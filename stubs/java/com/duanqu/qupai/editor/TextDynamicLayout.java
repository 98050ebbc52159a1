/* Stand-in for Qupai's TextDynamicLayout: the text of an overlay template shown in a TextView, and the text wrapping. */
package com.duanqu.qupai.editor;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Text, visibility and color live in the given TextView, and the stroke color is a field. The
 * constructor's angle, size and textOnly, the box setters, resore and setEditCompleted have no
 * effect.
 */
public class TextDynamicLayout {
    private final TextView view;
    private final int defaultColor, defaultStrokeColor;
    private int strokeColor;
    private final float strokeWidth;

    public TextDynamicLayout(TextView view, Typeface font, int defaultColor, int color, int defaultStrokeColor, int strokeColor, float strokeWidth,
            float angle, float size, boolean textOnly) {
        this.view = view;
        this.defaultColor = defaultColor;
        this.defaultStrokeColor = defaultStrokeColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        view.setTypeface(font);
        view.setTextColor(color);
    }

    public static StaticLayout generateStaticLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align, float spacingMult,
            float spacingAdd, boolean includePad) {
        return new StaticLayout(text, paint, width, align, spacingMult, spacingAdd, includePad);
    }

    public CharSequence getText() { return view.getText(); }
    public void setText(CharSequence text) { view.setText(text); }
    public void setVisibility(int visibility) { view.setVisibility(visibility); }
    public int getTextColor() { return view.getCurrentTextColor(); }
    public void setTextColor(int color) { view.setTextColor(color); }
    public int getTextStrokeColor() { return strokeColor; }
    public void setTextStrokeColor(int color) { strokeColor = color; }
    public int getDefaultColor() { return defaultColor; }
    public int getDefaulStrokeColor() { return defaultStrokeColor; }
    public float getTextSize() { return view.getTextSize(); }
    public float getTextStrokeWidth() { return strokeWidth; }
    public void setmWidth(int width) {}
    public void setmHeight(int height) {}
    public void setmTop(int top) {}
    public void setmLeft(int left) {}
    public void setmRight(int right) {}
    public void setmBottom(int bottom) {}
    public void resore(int width, int height) {}
    public void setEditCompleted(boolean completed) {}
}
