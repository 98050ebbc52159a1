package com.dorrodor.chudian.widget.menu.expand;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A title-bar button that opens and closes a drop-down menu inflated from the content layout.
 * A tap on a menu entry (any view with an id in the layout) closes the menu and reaches the
 * OnItemClickListener with that view.
 */
public class SJToggleMenuOverlay extends ImageView implements View.OnClickListener {

    public interface OnItemClickListener {
        void onMenuItemClick(View view);
    }

    private int contentLayoutRes;
    private OnItemClickListener itemClickListener;
    private PopupWindow popup;

    public SJToggleMenuOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setContentLayoutRes(int layoutRes) {
        if (layoutRes != contentLayoutRes) {
            contentLayoutRes = layoutRes;
            if (popup != null) popup.dismiss();
            popup = null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v != this) {
            popup.dismiss();
            if (itemClickListener != null) itemClickListener.onMenuItemClick(v);
        } else if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else {
            if (popup == null) {
                View content = LayoutInflater.from(getContext()).inflate(contentLayoutRes, null);
                listenToItems(content);
                popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setBackgroundDrawable(new ColorDrawable(0));
            }
            popup.showAsDropDown(this);
        }
    }

    private void listenToItems(View view) {
        // The layout's root (no parent yet) is not an entry.
        if (view.getId() != View.NO_ID && view.getParent() != null) view.setOnClickListener(this);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listenToItems(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
