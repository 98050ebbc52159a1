/* Stand-in for Qupai's EditImageWithPlay: the overlay of an animated template. */
package com.duanqu.qupai.widget;

import android.content.Context;
import android.util.AttributeSet;

public class EditImageWithPlay extends AbstractEditOverlay {
    public EditImageWithPlay(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setContent_width(int width) { getContentView().getLayoutParams().width = width; }
    public void setContent_height(int height) { getContentView().getLayoutParams().height = height; }
}
