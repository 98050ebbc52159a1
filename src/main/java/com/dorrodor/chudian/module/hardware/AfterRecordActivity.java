/*
 * Shows how long a finished record lasted and posts its time and length to the server when the
 * screen opens. initViews finds the views, initData formats the duration from the "timelong" extra
 * and starts the upload, and bindListeners gives the close and share listeners this activity.
 */
package com.dorrodor.chudian.module.hardware;

import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.widget.ArcProgress;

/**
 * 记录结束后显示时长并上传记录的界面
 */
public class AfterRecordActivity extends BottomActivity {
    String recordedTime;
    String shareText;
    ArcProgress progressView;
    private TextView closeButton;
    private TextView durationView;
    private TextView shareButton;

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_after_record;
    }

    @Override
    protected void initViews() {
        durationView = (TextView) findViewById(R.id.tv_duration);
        progressView = (ArcProgress) findViewById(R.id.arc_progress);
        closeButton = (TextView) findViewById(2131689608);
        shareButton = (TextView) findViewById(R.id.tv_need_share);
    }

    /**
     * Splits the millisecond extra into whole minutes and leftover seconds. For example, 125500 ms
     * gives min 2 and second (125500 - 120000) / 1000 = 5, so the 500 ms are dropped. A missing
     * extra shows 0 min 0 sec.
     */
    @Override
    protected void initData() {
        // 传过来的时长（毫秒）
        int duration = getIntent().getIntExtra("timelong", 0);
        // 转换为分钟
        int min = duration / 1000 / 60;
        // 转换为秒
        int second = (duration - min * 60 * 1000) / 1000;
        // 格式化字符串
        String timeValue = min + " " + getString(R.string.min) + " " + second + " " + getString(R.string.sec);
        durationView.setText(timeValue);
        // 上传本次记录
        uploadRecord();
    }

    /**
     * 上传本次记录的时间与时长到服务器
     */
    private void uploadRecord() {
        RequestParams params = new RequestParams();
        // 传递时间
        params.put("time", getIntent().getStringExtra("time"));
        // 传递时长
        params.put("timelong", getIntent().getIntExtra("timelong", 0));
        // Both values are read again from the launching Intent, and the reply goes to
        // AfterRecordResponse, which holds this activity.
        http.postWithResponse("model/add-sex-lifes", params, new AfterRecordResponse(this));
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(new AfterRecordCloseListener(this));
        shareButton.setOnClickListener(new AfterRecordShareListener(this));
    }

    @Override
    protected void initViews2() {
    }
}
