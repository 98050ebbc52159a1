/*
 * When a dialog's edit field gains focus, forces the soft keyboard up. It asks the dialog window
 * to keep the keyboard visible and tells the input method to show it.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class DialogEditFocusListener implements View.OnFocusChangeListener {
	final MaterialDialog.DialogHolder builder;
	
    DialogEditFocusListener(MaterialDialog.DialogHolder builder) {
    	this.builder = builder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        System.out.println("-->" + hasFocus);
        // Losing focus does nothing beyond the debug print above.
        if (!hasFocus) {
            return;
        }
        builder.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) builder.dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
