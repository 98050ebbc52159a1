/*
 * Handles the reply to a code request from the recovery screen. On an OK reply it stores the
 * returned value on the activity and starts a countdown. On a transport failure or a non-OK reply
 * it toasts an error and re-enables the code button so the user can ask again.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;

class ForgottenCodeResponseHandler implements OnResponse {

    private final ForgottenActivity activity;

    ForgottenCodeResponseHandler(ForgottenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showToast(activity.getString(2131296411));
        activity.codeButton.setEnabled(true);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            // Kept in sentCode on the activity for later steps to read.
            activity.sentCode = result.getResult();
            Configuration.setNextVerifyDelay(60);
            // 60000 ms in 1000 ms ticks gives 60 ticks, and the new timer object replaces any one
            // held in countDownTimer before.
            activity.countDownTimer = activity.new SmsCountDownTimer(60000L, 1000L);
            activity.countDownTimer.start();
        } else {
            activity.showToast(activity.getString(2131296411));
            activity.codeButton.setEnabled(true);
        }
    }

}
