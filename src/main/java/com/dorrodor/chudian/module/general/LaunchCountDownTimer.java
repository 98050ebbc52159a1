package com.dorrodor.chudian.module.general;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dorrodor.chudian.module.personal.SplashActivity;

/**
 * 倒计时结束后，跳转到主界面或SplashActivity
 * 
 */
class LaunchCountDownTimer extends CountDownTimer {
	final LaunchActivity activity;
	/**
	 * The token is captured once at construction, so later changes don't affect where the timer
	 * jumps.
	 */
	final String token;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive callbacks of
	 *            {@link #onTick(long)}.
	 */
	LaunchCountDownTimer(LaunchActivity activity, long millisInFuture, long countDownInterval, String token) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void onFinish() {
		// A null or empty token both lead to SplashActivity; any other value goes to MainActivity.
		if (!TextUtils.isEmpty(token)) {
			activity.jumpTo(MainActivity.class);
		} else {
			activity.jumpTo(SplashActivity.class);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

}
