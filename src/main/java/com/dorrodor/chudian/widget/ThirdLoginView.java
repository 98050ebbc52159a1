/*
 * Builds a row of three image buttons for third-party login, whose icons and meaning depend on
 * whether the device locale is Chinese. The constructor picks the icon arrays, then creates one
 * ImageButton per entry and tags each with its index. A click maps that index back to a Type
 * through the same locale flag, so the icon order in initIconIds must match the switch cases in
 * onClick. Clicks are dropped until setOnItemClickListener supplies a listener.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.Utils;

public class ThirdLoginView extends LinearLayout implements View.OnClickListener {
    private OnItemClickListener itemClickListener;

    /**
     * Field initialisers run after the LinearLayout super constructor and before the constructor
     * body, so this is already set when initIconIds reads it.
     */
    private boolean chineseLocale = Utils.isChineseLocale(getContext());
    /**
     * Parallel arrays: index i holds the pressed and normal drawables for button i. Both must be
     * the same length, because normalIconIds alone bounds the loop.
     */
    private int pressedIconIds[], normalIconIds[];

    public ThirdLoginView(Context context) {
        this(context, null);
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Order matters, because addButtons reads the arrays that initIconIds fills.
        initIconIds();
        addButtons();
    }

    private void initIconIds() {
        if (chineseLocale) {
            pressedIconIds = new int[] {
                    R.drawable.qq_pressed, R.drawable.wx_pressed,
                    R.drawable.sn_pressed };
            normalIconIds = new int[] {
                    R.drawable.qq_normal, R.drawable.wx_normal,
                    R.drawable.sn_normal };
        } else {
            pressedIconIds = new int[] {
                    R.drawable.fb_pressed, R.drawable.tw_pressed,
                    R.drawable.lkin_pressed };
            normalIconIds = new int[] {
                    R.drawable.fb_normal, R.drawable.tw_normal,
                    R.drawable.lkin_normal };
        }
    }

    @SuppressWarnings("deprecation")
    private void addButtons() {
        for (int i = 0; i < normalIconIds.length; i++) {
            ImageButton button = new ImageButton(getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The pressed state is added first because StateListDrawable uses the first entry that
            // matches. The empty state set matches everything, so in the reverse order the pressed
            // icon would never show.
            StateListDrawable sld = new StateListDrawable();
            Drawable pressedDrawable = getResources().getDrawable(
                    pressedIconIds[i]);
            Drawable normalDrawable = getResources().getDrawable(
                    normalIconIds[i]);
            sld.addState(new int[] { android.R.attr.state_pressed },
                    pressedDrawable);
            sld.addState(new int[]{}, normalDrawable);

            button.setImageDrawable(sld);

            // Only buttons after the first get a left margin, so spacing falls between icons. At
            // density 3.0, 40.67 dp becomes 122 px.
            if (i != 0)
                params.setMargins(dpToPx(40.67f), 0, 0, 0);

            button.setLayoutParams(params);
            // onClick reads this index back to tell which button was pressed.
            button.setTag(new Integer(i));
            // Clears the default ImageButton background so only the state-list icon is drawn.
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(this);

            addView(button);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10.5 dp at density 1.5 gives
     * 15.75 + 0.5 = 16.25, which becomes 16.
     */
    public int dpToPx(final float dpValue) {
        final float density = getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Needs the Integer tag set in addButtons, so this handler works only for the buttons this
        // view creates.
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            // Uses the same flag as initIconIds, so index 0 means QQ under a Chinese locale and
            // Facebook otherwise. Any index outside 0–2 falls through without a callback.
            if (chineseLocale) {
                switch (position) {
                    case 0:
                        itemClickListener.onItemClick(Type.QQ);
                        break;
                    case 1:
                        itemClickListener.onItemClick(Type.WECHAT);
                        break;
                    case 2:
                        itemClickListener.onItemClick(Type.SINA);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        itemClickListener.onItemClick(Type.FACEBOOK);
                        break;
                    case 1:
                        itemClickListener.onItemClick(Type.TWITTER);
                        break;
                    case 2:
                        itemClickListener.onItemClick(Type.LINKED_IN);
                        break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Type type);
    }

    /**
     * QQ, WECHAT and SINA are reported only under a Chinese locale, and the other three only
     * otherwise.
     */
    public static enum Type {
        FACEBOOK, TWITTER, LINKED_IN, QQ, WECHAT, SINA
    }
}
