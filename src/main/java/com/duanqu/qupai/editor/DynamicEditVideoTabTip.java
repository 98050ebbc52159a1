/*
 * Shows a full-screen, non-focusable dialog holding a text bubble with an arrow, placed above one
 * of four equal-width slots. newInstance stores the slot index, the target position and the text
 * as arguments. onCreateView lays out the text, sets the bubble's margins and gravity, and moves
 * the arrow under the bubble. It then starts a bobbing animation whose end dismisses the dialog.
 * onStart sizes the window to the whole screen so the pixel margins count from the screen's
 * corner, and onDismiss passes the event on to an optional listener.
 */
package com.duanqu.qupai.editor;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duanqu.qupai.recorder.R;
import com.duanqu.qupai.utils.FontUtil;

/**
 * 气泡提示:动画结束后自动消失
 */
public class DynamicEditVideoTabTip extends DialogFragment {
    public static final String KEY_LEFT = "left";
    public static final String KEY_TOP = "top";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_TEXT = "text";
    public static final int CHANGE_OVERLAYBATCH_TIP = 5;

    /**
     * left is read in onCreateView as a slot index 0 to 3, and any other value is handled like 3;
     * top and height are pixel values that place the bubble above its target.
     */
    public static DynamicEditVideoTabTip newInstance(int top, int left, int height, String text) {
        DynamicEditVideoTabTip fragment = new DynamicEditVideoTabTip();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LEFT, left);
        bundle.putInt(KEY_TOP, top);
        bundle.putInt(KEY_HEIGHT, height);
        bundle.putString(KEY_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Moves the view from 50 px above its place down to it over 1000 ms and back. Six repeats in
     * REVERSE mode make seven passes, about 7 seconds in all, before onAnimationEnd runs.
     */
    private void startAnimation(View view) {
        TranslateAnimation tAnim = new TranslateAnimation(0f, 0f, -50, 0.0f);
        tAnim.setDuration(1000);
        tAnim.setRepeatCount(6);
        tAnim.setRepeatMode(TranslateAnimation.REVERSE);
        view.setAnimation(tAnim);
        tAnim.start();
        tAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only automatic dismissal; without it the bubble stays until the dialog is
                // cancelled.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to come before super.onCreate because the style is read when the dialog is
        // created; STYLE_NO_INPUT keeps the window from taking input focus.
        setStyle(DialogFragment.STYLE_NO_INPUT, R.style.Theme_Dialog_Overlay_Fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = FontUtil.applyFontByInflate(getActivity(), R.layout.balloon_tip_qupai_tab_new, null);
        final TextView tipText = (TextView) rootView.findViewById(R.id.tip_text);

        tipText.setText(getArguments().getString(KEY_TEXT));

        final View tip = rootView.findViewById(R.id.tip);

        final View tipAnchor = rootView.findViewById(R.id.tip_anchor);

        int left = getArguments().getInt(KEY_LEFT);
        int top = getArguments().getInt(KEY_TOP);
        int height = getArguments().getInt(KEY_HEIGHT);
        // 342 dp is the bubble width used for wrapped text, and 30 dp less is the widest the text
        // itself may be laid out.
        int tip_w_mm = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 342, getResources().getDisplayMetrics());
        int tip_w_mm_max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 342 - 30, getResources().getDisplayMetrics());
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tip.getLayoutParams();
        String txt = getArguments().getString(KEY_TEXT);
        // Text no wider than 312 dp is laid out at its own width, so it fits one line unless it
        // holds line breaks; longer text wraps at 312 dp and takes the multi-line branch.
        float w = StaticLayout.getDesiredWidth(txt, tipText.getPaint());
        StaticLayout layout = TextDynamicLayout.generateStaticLayout(txt, tipText.getPaint(), (int) Math.ceil(Math.min(w, tip_w_mm_max)), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        // Only the text block's height is subtracted: with top 1200, height 100 and a 60 px text
        // block, the margin is 1040.
        lp.topMargin = top - height - layout.getHeight();
        // The side gap left by a centred 342 dp bubble; on a 720 px screen at density 2 it is (720
        // - 684) / 2 = 18.
        int w_screen = (int) ((getResources().getDisplayMetrics().widthPixels - tip_w_mm) / 2F);
        LinearLayout.LayoutParams lyp_anchor = (LinearLayout.LayoutParams) tipAnchor.getLayoutParams();
        // 按钮等分尺寸
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());

        // Wrapped text keeps the bubble fixed and centred, so only the arrow moves toward the
        // slot.
        if (layout.getLineCount() > 1) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 342, getResources().getDisplayMetrics());
            if (left == 0)//1/2像素
            {
                lyp_anchor.gravity = Gravity.LEFT;
                // Turns the slot centre into a position inside the bubble by subtracting the side
                // gap. At density 2 on the 720 px screen, slot 0 gives 75 - 18 minus the anchor
                // width.
                lyp_anchor.leftMargin = (int) (px * 0.5) - w_screen - tipAnchor.getWidth();
            } else if (left == 1)//3/2像素
            {
                lyp_anchor.gravity = Gravity.LEFT;
                lyp_anchor.leftMargin = (int) (px * 1.5) - w_screen - tipAnchor.getWidth();

            } else if (left == 2)//5/2
            {
                lyp_anchor.gravity = Gravity.LEFT;
                lyp_anchor.leftMargin = (int) (px * 2.5) - w_screen - tipAnchor.getWidth();

            } else//7/2
            {
                lyp_anchor.gravity = Gravity.RIGHT;
                // The last slot pins the arrow 37 dp from the bubble's right edge instead of
                // computing it.
                lyp_anchor.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, getResources().getDisplayMetrics());

            }
        }
        else
        {
            // Bubble width for one line: the text width plus 30 dp.
            float width=layout.getWidth()+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 * 2, getResources().getDisplayMetrics());
            if (left == 0)//1/2像素
            {
               // If half the bubble is wider than the distance to the slot centre, centring it
               // would push it past the left edge. The bubble then keeps its default place and
               // only the arrow shifts; otherwise the bubble's left margin centres it on the slot.
               if(width/2f>px/2f)
               {
                   lyp_anchor.gravity=Gravity.LEFT;
                   lyp_anchor.leftMargin=(int) (px*0.5)-tipAnchor.getWidth();
               }else
               {
                   lp.leftMargin=(int) (px/2f-width/2f);
               }
            } else if (left == 1)//3/2像素
            {
                if(width/2f>(px*1.5))
                {
                    lyp_anchor.gravity=Gravity.LEFT;
                    lyp_anchor.leftMargin=(int) (px*1.5)-tipAnchor.getWidth();
                }else
                {
                    // At density 2, px is 150 and the slot 1 centre is 225, so a 200 px bubble
                    // gets leftMargin 225 - 100 = 125.
                    lp.leftMargin=(int) (px*1.5-width/2f);
                }

            } else if (left == 2)//5/2
            {
                if(width/2f>(px*2.5))
                {
                    lyp_anchor.gravity=Gravity.LEFT;
                    lyp_anchor.leftMargin=(int) (px*2.5)-tipAnchor.getWidth();
                }else
                {
                    lp.leftMargin=(int) ((px*2.5)-width/2f);
                }
            } else//7/2
            {
                // The last slot is measured from the right edge, taking its centre as half a slot
                // in from that edge.
                lp.gravity=Gravity.RIGHT;
                if(width/2f>(px*0.5))
                {
                    lyp_anchor.gravity=Gravity.RIGHT;
                    lyp_anchor.rightMargin=(int) (px*0.5)-tipAnchor.getWidth();
                }else
                {
                    lp.rightMargin=(int) (px*0.5-width/2f);
                }
            }

        }

        // Lets the back key cancel the dialog before the animation finishes.
        setCancelable(true);//点击任意位置消失
        // setAnimation ties the animation to the view, so it runs once the view is drawn.
        startAnimation(tip);
        return rootView;
    }

    /**
     * Optional outside listener, called after the fragment's own dismiss handling.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        // With FLAG_LAYOUT_IN_SCREEN set and FLAG_LAYOUT_INSET_DECOR cleared, the window ignores
        // the status bar. The margins above then count from the screen's top-left, not from below
        // the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        DisplayMetrics dm = this.getView().getResources().getDisplayMetrics();
        // Needs the view from onCreateView; the size is set before super.onStart, which shows the
        // dialog.
        window.setLayout(dm.widthPixels, dm.heightPixels);
        super.onStart();
    }

    public void setmOnDismissListener(DialogInterface.OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }
}
