/*
 * Handles the reply to a code request from the step-three fragment. On success it toasts a
 * confirmation, stores the returned value in expectedCode and starts a countdown. On a failure or
 * a non-OK reply it toasts an error and re-enables the code button for another try.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;

class StepThreeSendCodeResponse implements OnResponse {

    private final StepThreeFragment fragment;

    StepThreeSendCodeResponse(StepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode) {
        fragment.showToast(2131296411);
        fragment.codeButton.setEnabled(true);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            // 短信验证码发送成功
            fragment.showToast(2131296832);
            fragment.expectedCode = result.getResult();
            Configuration.setNextVerifyDelay(60);
            // 60000 ms at 1000 ms intervals means 60 ticks, and the new instance replaces any
            // earlier timer reference.
            fragment.codeTimer = fragment.new CodeCountDownTimer(60000L, 1000L);
            fragment.codeTimer.start();
        } else {
            fragment.showToast(2131296411);
            fragment.codeButton.setEnabled(true);
        }
    }

}
