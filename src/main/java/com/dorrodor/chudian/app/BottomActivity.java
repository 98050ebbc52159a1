/*
 * Common base for the app's activities. onCreate sets the layout from getBottomLayoutId, makes the
 * status and navigation bars translucent on KitKat and later, and tints the status bar. It then
 * creates the cache, registers the activity with ApplicationManager and gets the HTTP factory.
 * Finally it calls the subclass hooks in a fixed order: initBeforeViews, initViews2, initViews,
 * initData, bindListeners. onDestroy removes the activity from the registry, and pause and resume
 * report to the analytics agent.
 */
package com.dorrodor.chudian.app;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.module.message.help.HXSDKHelper;
import com.dorrodor.chudian.utils.ACache;
import com.dorrodor.chudian.utils.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BottomActivity extends ActionBarActivity {
    private Toast toast;//toast弹出框
    private ApplicationManager appManager;
    public ACache cache;// 缓存管理对象
    public HttpFactory http;

    public void showToast(int id) {
        showToast(getString(id));
    }

    protected void initBeforeViews(Bundle savedInstanceState) {

    }

    protected abstract void initViews2();

    /**
     * Toast提示
     *
     * @param text
     */
    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Toast提示
     *
     * @param text
     * @param duration
     */
    public void showToast(String text, int duration) {
        // One Toast is created lazily and reused, so a new message replaces the text of the one on
        // screen instead of stacking a second toast.
        if (toast == null) {
            toast = Toast.makeText(this, text, duration);
        }
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.show();
    }

    /**
     * 状态栏颜色
     */
    protected int getStatusBarColor() {
        // Subclasses override this to change the status-bar tint; it is read once, in onCreate.
        return R.color.topbg;
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    protected abstract int getBottomLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first because the hooks called below look up views in it.
        setContentView(getBottomLayoutId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // create our manager instance after the content view is set
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());
        cache = ACache.get(this);// 初始化缓存对象
        appManager = ApplicationManager.getInstance();
        appManager.addActivity(this);
        http = HttpFactory.getInstance();
        // cache and http are assigned before the hooks run, so a subclass can use them in any of
        // its hooks.
        initBeforeViews(savedInstanceState);
        initViews2();
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appManager != null) {
            appManager.finishActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HXSDKHelper.getInstance().getNotifier().reset();
        MobclickAgent.onResume(this);
    }
}
