/*
 * Shows recent sex-life records as a pie chart with a text summary. requestData posts to the
 * server with SexLifeResponse as callback; on success that response calls buildPieData, which
 * counts records by rank and writes the summary, and then drawPie hands the data to the chart.
 * SexLifeRetryListener lets a tap on the load page repeat the request.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.model.bean.SexLifeData;
import com.dorrodor.chudian.widget.LoadPageView;
import com.dorrodor.chudian.widget.PieChart;
import com.dorrodor.chudian.widget.PieData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 性生活分析
 */
public class SexLifeAnalysisFragment extends BottomFragment {
    PieChart pieChart;
    private TextView resultText;
    LoadPageView loadPageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sex_life_analysis;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        pieChart = (PieChart) view.findViewById(R.id.pieChart);
        resultText = (TextView) view.findViewById(R.id.text_result);
        loadPageView = (LoadPageView) view.findViewById(R.id.load_view);
        // The load page starts in its error view and covers the chart until a successful response
        // hides it.
        loadPageView.showLoadingError();
    }

    @Override
    protected void initViews() {
        requestData();
    }

    @Override
    protected void initListeners() {
        loadPageView.setPageClickListener(new SexLifeRetryListener(this));
    }

    @Override
    public String getPageName() {
        return SexLifeAnalysisFragment.class.getSimpleName();
    }

    final void requestData() {
        RequestParams params = new RequestParams();
        // The request carries no parameters; its reply is handled by SexLifeResponse, which works
        // on this fragment's views.
        http.postWithResponse("model/recently-sex", params, new SexLifeResponse(this));
    }

    /**
     * Counts the records by the rank word each description holds between curly quotes, writes the
     * summary into resultText and returns labels and counts for the ranks seen at least once.
     */
    PieData buildPieData(ArrayList<SexLifeData> lives) {
        ArrayList<String> xValues = new ArrayList<String>();
        // The six known ranks start at zero; a word not among them fails the null check and is
        // skipped, so unknown ranks never reach the chart.
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        data.put("废柴", 0);
        data.put("小举人", 0);
        data.put("小强人", 0);
        data.put("小霸王", 0);
        data.put("金枪手", 0);
        data.put("吊炸天", 0);
        for (SexLifeData life : lives) {
            String d = life.getDesc();
            // Each description must contain both quote marks: the key is the text between the
            // first opening quote and the first closing quote.
            int start = d.indexOf("“");
            int end = d.indexOf("”");
            String key = d.substring(start + 1, end);
            if (data.get(key) != null) data.put(key, data.get(key) + 1);
        }
        ArrayList<Integer> yValues = new ArrayList<Integer>();
        int i = 0;
        // Labels and counts are added in the same pass over the same map, so xValues and yValues
        // stay in matching order even though HashMap order is not insertion order; ranks counted
        // zero are left out.
        for (String key : data.keySet()) {
            if (data.get(key) != 0) {
                switch (key) {
                    case "废柴":
                        xValues.add(getString(R.string.feichai));
                        break;
                    case "小举人":
                        xValues.add(getString(R.string.xiaojuren));
                        break;
                    case "小强人":
                        xValues.add(getString(R.string.xiaoqiangren));
                        break;
                    case "小霸王":
                        xValues.add(getString(R.string.xiaobawang));
                        break;
                    case "金枪手":
                        xValues.add(getString(R.string.jinqiangshou));
                        break;
                    case "吊炸天":
                        xValues.add(getString(R.string.diaozhatian));
                        break;
                }
                yValues.add(data.get(key));
            }
            i++;
        }
        StringBuilder sb = new StringBuilder();
        // For 4 records, two of one rank and two of another, the text is you, 4, tian, then twice
        // dou, the rank label, 2 and ci, and it ends with bx, all read from string resources.
        sb.append(getString(R.string.you) + lives.size() + getString(R.string.tian));
        for (String key : data.keySet()) {
            if (data.get(key) != 0) {
                sb.append(getString(R.string.dou));
                switch (key) {
                    case "废柴":
                        sb.append(getString(R.string.feichai));
                        break;
                    case "小举人":
                        sb.append(getString(R.string.xiaojuren));
                        break;
                    case "小强人":
                        sb.append(getString(R.string.xiaoqiangren));
                        break;
                    case "小霸王":
                        sb.append(getString(R.string.xiaobawang));
                        break;
                    case "金枪手":
                        sb.append(getString(R.string.jinqiangshou));
                        break;
                    case "吊炸天":
                        sb.append(getString(R.string.diaozhatian));
                        break;
                }
                sb.append(data.get(key) + getString(R.string.ci));
            }

        }
        sb.append(getString(R.string.bx));
        resultText.setText(sb.toString());
        String describe = getString(R.string.recently_life_percent);

        return new PieData(yValues, xValues, describe);
    }

    /**
     * Sets six fixed slice colors and the data on the chart, then invalidate makes it redraw.
     */
    void drawPie(PieChart pieChart, PieData pieData) {

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#50c99d"));
        colors.add(Color.parseColor("#f89f50"));
        colors.add(Color.parseColor("#6fab3f"));
        colors.add(Color.parseColor("#3f84ab"));
        colors.add(Color.parseColor("#a24a8a"));
        colors.add(Color.parseColor("#ea5454"));

        pieChart.setmColorList(colors);
        pieChart.setmPieData(pieData);
        pieChart.invalidate();
    }
}
