/*
 * Setters only store values and return this for chaining; nothing is built until show. The first
 * show turns the stored values into one AlertDialog that later shows reuse, so setters called
 * after it no longer change the dialog. Button listeners are attached after every show rather than
 * given to the builder.
 */
package com.dorrodor.chudian.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

/**
 * Dialog built in chained calls: title, message, a custom view, and two buttons. The buttons call
 * their listeners only; the listeners close the dialog themselves.
 */
public class MaterialDialog {

    final Context context;
    private AlertDialog alertDialog;
    private CharSequence title;
    private CharSequence message;
    private View contentView;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Touching outside cancels only when both flags are true; see the create step in show.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Resource variants resolve the string through the context at once, not at show.
     */
    public MaterialDialog setMessageRes(int resId) {
        return setMessage(context.getString(resId));
    }

    public MaterialDialog setContentView(View view) {
        this.contentView = view;
        return this;
    }

    /**
     * setCustomView and setBodyView are aliases; all three set the same field.
     */
    public MaterialDialog setCustomView(View view) {
        return setContentView(view);
    }

    public MaterialDialog setBodyView(View view) {
        return setContentView(view);
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(context.getString(resId), listener);
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(context.getString(resId), listener);
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * Builds the dialog on the first call; later calls show the same one again.
     */
    public void show() {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                    .setMessage(message).setView(contentView).setCancelable(cancelable);
            // A button appears only when its text was set.
            if (positiveText != null) builder.setPositiveButton(positiveText, null);
            if (negativeText != null) builder.setNegativeButton(negativeText, null);
            alertDialog = builder.create();
            // A dialog that is not cancelable also ignores outside touches, whatever
            // setCanceledOnTouchOutside asked.
            alertDialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            // Edit boxes of the custom view bring up the keyboard when focused.
            if (contentView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) contentView;
                // Only direct children are checked; edit boxes nested deeper get no focus
                // listener.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof EditText) {
                        // Each DialogHolder is made after create, so it captures the new dialog's
                        // window and this MaterialDialog.
                        group.getChildAt(i).setOnFocusChangeListener(new DialogEditFocusListener(new DialogHolder()));
                    }
                }
            }
        }
        // An AlertDialog's buttons exist only once it has been created by showing, so getButton is
        // called after this line.
        alertDialog.show();
        // Set after show, so a click does not close the dialog by itself.
        if (positiveListener != null) alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        if (negativeListener != null) alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        // Before the first show there is no dialog and nothing happens.
        if (alertDialog != null) alertDialog.dismiss();
    }

    public boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * The shown dialog's window, for the edit box focus hook.
     */
    class DialogHolder {
        /**
         * Read when a holder is constructed, so holders must be made after alertDialog is created,
         * as in show.
         */
        final Window window = alertDialog.getWindow();
        final MaterialDialog dialog = MaterialDialog.this;
    }
}
