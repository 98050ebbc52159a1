/*
 * Handles the reply to the analysis request: an ok result is parsed into records, turned into pie
 * data and drawn before the load page is hidden. A result that is not ok hides the page and toasts
 * the server's message, and a transport failure shows the error view that the retry tap listens
 * on.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.SexLifeData;
import com.dorrodor.chudian.widget.PieData;

import java.util.ArrayList;

class SexLifeResponse implements OnResponse {

    final SexLifeAnalysisFragment fragment;

    SexLifeResponse(SexLifeAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode) {
        fragment.loadPageView.showLoadingError();
    }

    @Override
    public void onSuccess(int statusCode, Result result) {

        if (result.isOk()) {
            ArrayList<SexLifeData> lives = HttpParser.getInstance().parseArray(result.getResult(), SexLifeData.class);
            PieData pieData = fragment.buildPieData(lives);
            fragment.drawPie(fragment.pieChart, pieData);
            fragment.loadPageView.hide();
        } else {
            fragment.loadPageView.hide();
            fragment.showToast(result.getMsg());
        }
    }
}
