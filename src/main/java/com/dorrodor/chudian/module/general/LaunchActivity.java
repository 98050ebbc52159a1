/*
 * Splash screen that runs a shimmer animation on its text and sets up analytics. It then starts a
 * three-second LaunchCountDownTimer, which is given this activity and the stored user token.
 * jumpTo opens the target screen and closes this one. onDestroy stops the timer and the animation
 * if they are still running.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.os.CountDownTimer;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.widget.Shimmer;
import com.dorrodor.chudian.widget.ShimmerTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class LaunchActivity extends BottomActivity {

    //UI
    private Shimmer shimmer;
    private ShimmerTextView shimmerText;

    //DATA
    private CountDownTimer countDownTimer;

    @Override
    protected void initViews2() {
    }

    void jumpTo(Class targetClass) {
        // The target screen is started before this one finishes, and finishing keeps the splash
        // screen off the back stack.
        startActivity(new Intent(this, targetClass));
        finish();
    }

    @Override
    protected int getStatusBarColor() {
        return 2131558437;
    }

    @Override
    protected void initViews() {
        shimmerText = (ShimmerTextView) findViewById(R.id.shimmerText);
        shimmer = new Shimmer();
        shimmer.start(shimmerText);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);
    }

    @Override
    protected void initData() {
        String userToken = Configuration.getToken();
        // The timer runs 3000 ms with a tick every 1000 ms. The token is read once, when the
        // countdown starts.
        countDownTimer = new LaunchCountDownTimer(this, 3000L, 1000L, userToken);
        countDownTimer.start();
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer from acting on this activity after it has been destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        if (shimmer != null && shimmer.isAnimating()) {
            shimmer.cancel();
        }
    }

}
