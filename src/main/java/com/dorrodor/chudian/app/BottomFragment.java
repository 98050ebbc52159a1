/*
 * Common base for the app's fragments. onCreateView stores the host activity as context, creates
 * the cache and HTTP factory, and inflates getLayoutId without attaching it. onViewCreated then
 * calls onInitView, initViews and initListeners in that order. Pause and resume report getPageName
 * to the analytics agent as page end and page start.
 */
package com.dorrodor.chudian.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.utils.ACache;
import com.umeng.analytics.MobclickAgent;

public abstract class BottomFragment extends Fragment {
    public ACache cache;// 缓存管理对象
    public Context context;
    protected HttpFactory http;
    private Toast toast;// toast弹出框

    /**
     * 显示短时toast
     */
    private void showToastShort(String text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * Skipped when the fragment has no activity, because getString throws on a fragment that is
     * not attached.
     */
    public void showToast(int id) {
        if (getActivity() != null) {
            showToastShort(getString(id));
        }
    }

    /**
     * 调用showToastShort(String text)
     *
     * @param text text
     */
    public void showToast(String text) {
        // Unlike the resource-id overload, this does no activity check of its own;
        // showToastWithDuration does the attachment check.
        showToastShort(text);
    }

    /**
     * 显示timer时长的toast
     *
     * @param text     text
     * @param duration duration
     */
    private void showToastWithDuration(String text, int duration) {
        // The toast is created once and reused, so later calls replace the shown text. Creation
        // waits until the fragment is added.
        if (toast == null) {
         if(isAdded())
            toast = Toast.makeText(getActivity(), text, duration);
        }
        // 未附加到Activity时无法创建toast
        if (toast == null) {
            return;
        }
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.show();
    }

    protected abstract int getLayoutId();

    /**
     * 初始化view，用于重写时对view进行操作
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void onInitView(View view, Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initListeners();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cache = ACache.get(context);// 初始化缓存对象
        http = HttpFactory.getInstance();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 返回fragment的名字，用于统计
     *
     * @return fragment的名字
     */
    public abstract String getPageName();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so context, cache and http are already set when the subclass
        // hooks are called.
        onInitView(view, savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
