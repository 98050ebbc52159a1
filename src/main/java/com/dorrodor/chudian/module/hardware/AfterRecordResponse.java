/*
 * Handles the server reply for the after-record screen: an ok result is parsed into SexLifeData,
 * whose rounded percent, tips and description fill the activity's progress view, its bottom text
 * and shareText. A transport failure, or a result that is not ok, shows the same parse-error toast
 * and closes the activity, since it then has nothing to show.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.SexLifeData;

class AfterRecordResponse implements OnResponse {

    final AfterRecordActivity activity;

    AfterRecordResponse(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        activity.showToast(activity.getString(R.string.sex_life_parse_error));
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            SexLifeData data = HttpParser.getInstance().parseObject(result.getResult(), SexLifeData.class);
            // Math.round turns a percent such as 72.6 into 73 for the integer progress.
            activity.progressView.setProgress(Math.round(data.getPercent()));
            activity.progressView.setBottomText(data.getTips());
            activity.shareText = data.getDesc();
        } else {
            activity.showToast(activity.getString(R.string.sex_life_parse_error));
            activity.finish();
        }
    }
}
