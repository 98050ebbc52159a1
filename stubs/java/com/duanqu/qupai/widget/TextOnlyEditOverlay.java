/* Stand-in for Qupai's TextOnlyEditOverlay: the overlay of a text-only template. */
package com.duanqu.qupai.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextOnlyEditOverlay extends EditImageWithPlay {
    public TextOnlyEditOverlay(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setEditCompleted(boolean completed) {}
}
