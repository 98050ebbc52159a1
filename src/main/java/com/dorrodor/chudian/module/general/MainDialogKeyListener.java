/*
 * Dismisses the menu dialog when the menu key arrives while it is showing.
 */
package com.dorrodor.chudian.module.general;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 菜单对话框按键监听器，按菜单键时隐藏对话框
 * 
 */
class MainDialogKeyListener implements DialogInterface.OnKeyListener {
	final MainActivity activity;

	MainDialogKeyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && activity.menuDialog.isShowing()) {
			// 如果对话框显示，将对话框隐藏
			dialog.dismiss();
		}
		// Returning false leaves the key unconsumed, so the dialog's default key handling still
		// runs.
		return false;
	}
}
