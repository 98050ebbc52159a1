/*
 * Logs the user out from the personal page. It cancels the alarm clocks of the current user id,
 * stops push, calls the fragment's logout, and clears the token and the fragment cache. It then
 * removes the ShareSDK account, logs out of chat, finishes the activities tracked by
 * ApplicationManager and opens the splash screen.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.dorrodor.chudian.app.ApplicationManager;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.module.personal.SplashActivity;
import com.dorrodor.chudian.utils.AlarmManager;

class PersonalLogoutListener
        implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalLogoutListener(PersonalFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        AlarmManager.cancelAlarmClocks(fragment.context, ""
                + Configuration.getUserId());
        // 关闭推送
        fragment.stopPush();
        // 注销
        fragment.logout();
        // 清除
        Configuration.clearToken();
        fragment.cache.clear();
        ShareSDKService.getInstance().init().removeAccount(null, null);
        EMChatManager.getInstance().logout();
        ApplicationManager.getInstance().finishAll();
        fragment.startActivity(new Intent(fragment.context,
                SplashActivity.class));
    }
}
