package com.dorrodor.chudian.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * Shows a spinner with the message; the caller keeps it to dismiss it later.
     */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the items as a list; a tap reports the item's position as which.
     */
    public static Dialog showListDialog(Context context, DialogInterface.OnClickListener listener, String... items) {
        return new AlertDialog.Builder(context).setItems(items, listener).show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
