/*
 * Receives the result of a manual update check started from the menu dialog. It closes the
 * checking dialog held by the main activity, then shows the update dialog or a toast explaining
 * why nothing was offered.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.utils.DialogUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class MainUmengUpdateListener implements UmengUpdateListener {
	final MainUpdateDialogClickListener owner;

	MainUmengUpdateListener(MainUpdateDialogClickListener listener) {
		this.owner = listener;
	}

	/**
	 * 更新回调
	 * 
	 * @param updateStatus
	 *            更新状态
	 * @param updateInfo
	 *            更新信息
	 */
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// The loading dialog is closed first, whatever the status, so it cannot stay up after a
		// result arrives.
		DialogUtil.dismissDialog(owner.activity.dialog);
		// Statuses not listed here close the dialog but show no message.
		switch (updateStatus) {
		case UpdateStatus.Yes: // has update
			UmengUpdateAgent.showUpdateDialog(owner.activity, updateInfo);
			break;
		case UpdateStatus.No: // has no update
			owner.activity.showToast(owner.activity.getString(R.string.noUpdate));
			break;
		case UpdateStatus.NoneWifi: // none wifi
			owner.activity.showToast(owner.activity.getString(R.string.onlyUpdateIfWifiIsOn));
			break;
		case UpdateStatus.Timeout: // time out
			owner.activity.showToast(owner.activity.getString(R.string.networkIsUnstable));
			break;
		}

	}

}
