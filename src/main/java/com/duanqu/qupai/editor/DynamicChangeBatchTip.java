/*
 * Shows a full-screen overlay that takes no input and holds a balloon tip, placed from the top,
 * left and height values passed to newInstance. onCreateView measures the tip text to lift the
 * balloon above the given point, sets its margins and width, and starts a bouncing animation. When
 * the animation finishes, the fragment dismisses itself. onStart stretches the window over the
 * whole display so the margins count from its corner, and dismissal is passed on to an optional
 * OnDismissListener.
 */
package com.duanqu.qupai.editor;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duanqu.qupai.recorder.R;
import com.duanqu.qupai.utils.FontUtil;

public class DynamicChangeBatchTip extends DialogFragment {
    private DialogInterface.OnDismissListener mOnDismissListener;
    public static final String KEY_TOP = "top";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_LEFT = "left";

    public static final int CHANGE_OVERLAYBATCH_TIP = 5;

    public DynamicChangeBatchTip() {
        super();
    }

    public static DynamicChangeBatchTip newInstance(int top, int left, int height) {
        DynamicChangeBatchTip fragment = new DynamicChangeBatchTip();
        Bundle arg = new Bundle();

        arg.putInt(KEY_LEFT, left);
        arg.putInt(KEY_TOP, top);
        arg.putInt(KEY_HEIGHT, height);
        fragment.setArguments(arg);
        return fragment;
    }

    private void startAnimation(View tip) {
        // Moves the tip from 50 pixels above its place down onto it. With 6 repeats in REVERSE
        // mode this makes 7 one-second passes, ending at the resting spot after about 7 seconds,
        // when onAnimationEnd dismisses the dialog.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -50, 0);
        animation.setDuration(1000);
        animation.setRepeatCount(6);
        animation.setRepeatMode(Animation.REVERSE);
        tip.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // STYLE_NO_INPUT keeps the window from taking touch or key input, so the overlay does not
        // block the screen beneath it.
        setStyle(STYLE_NO_INPUT, R.style.Theme_Dialog_Overlay_Fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = FontUtil.applyFontByInflate(getActivity(),R.layout.balloon_tip_qupai_diy_batch,null);
        TextView tip_text = (TextView) view.findViewById(R.id.tip_text);
        View tip = view.findViewById(R.id.tip);
        int left = getArguments().getInt(KEY_LEFT);
        int top = getArguments().getInt(KEY_TOP);
        int height = getArguments().getInt(KEY_HEIGHT);

        tip_text.setText(R.string.qupai_diy_guide_tip_batch);
        int tipWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,150,getResources().getDisplayMetrics());
        int textwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120,getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip.getLayoutParams();

        StaticLayout textLayout = TextDynamicLayout.generateStaticLayout(tip_text.getText(), tip_text.getPaint(), textwidth, Layout.Alignment.ALIGN_CENTER, 1.f, 0.0f, true);
        // The text is laid out at 120 dp, narrower than the 150 dp balloon, only to learn its
        // height. For example, top 800, height 60 and a 90-pixel text height give a top margin of
        // 650.
        int textHeight = textLayout.getHeight();

        // place the tip above the anchor, leaving room for the text
        params.topMargin = top - height - textHeight;

        // The 20 is in pixels, while the 10 dp nudge scales with density. At density 2.0, left 15
        // becomes 35 and left 100 becomes 80.
        if (left < 20) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics());
            params.leftMargin = left +padding;
        } else {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics());
            params.leftMargin = left - padding;
        }
        params.width = tipWidth;
        // Lets back dismiss the tip before the animation ends, and onDismiss still forwards that
        // to the listener.
        setCancelable(true);
        startAnimation(tip);
        return view;
    }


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

        // The window lays out over the full screen without the decor inset and is sized to the
        // display, so the layout margins count from the screen's top-left corner. getView() is set
        // here because onStart comes after onCreateView.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);

        DisplayMetrics metrics = getView().getResources().getDisplayMetrics();

        window.setLayout(metrics.widthPixels, metrics.heightPixels);
        super.onStart();
    }

    public void setmOnDismissListener(DialogInterface.OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }
}
