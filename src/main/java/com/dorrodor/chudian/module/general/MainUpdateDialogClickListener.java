/*
 * Handles the three menu dialog choices by index: 0 runs a manual update check, 1 opens feedback,
 * and 2 finishes all activities through the application manager.
 */
package com.dorrodor.chudian.module.general;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ApplicationManager;
import com.dorrodor.chudian.module.personal.FeedbackActivity;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.umeng.update.UmengUpdateAgent;

/**
 * 菜单对话框选项点击监听器：检查更新、意见反馈、退出
 * 
 */
class MainUpdateDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainUpdateDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Without a network the check stops here with a toast, and no loading dialog is
			// created.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				activity.showToast(activity.getString(R.string.netIsEmpty));
				return;
			}
			// The dialog is stored on the activity so that MainUmengUpdateListener can dismiss it
			// when the result arrives. Auto popup is turned off so that the listener alone decides
			// what to show.
			activity.dialog = DialogUtil.showLoadingDialog(activity, activity.getString(R.string.checking_update), false);
			// 恢复默认更新设置
			UmengUpdateAgent.setDefault();
			// 关闭自动弹出更新提示
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// 立即检查更新
			UmengUpdateAgent.forceUpdate(activity);
			// 注册更新结果回调
			UmengUpdateAgent.setUpdateListener(new MainUmengUpdateListener(this));
			break;
		case 1:
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(intent);
			break;
		// Any other index does nothing.
		case 2:
			ApplicationManager.getInstance().finishAll();
			break;
		}
	}
}
