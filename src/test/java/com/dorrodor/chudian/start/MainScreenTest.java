/*
 * Registers and signs in one account on the stub server before each test, then builds the main
 * screen from a given intent and drives it. The tests cover startup state, launch timing, tabs and
 * their menus, the menu key's dialog, push notifications, session loss and back handling. The main
 * looper is advanced by hand so that delayed work runs on demand. Started activities are read back
 * one at a time through next(). Each test's main screen is torn down afterwards unless the test
 * already did so.
 */
package com.dorrodor.chudian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.config.Constants;
import com.dorrodor.chudian.model.bean.Push;
import com.dorrodor.chudian.model.event.TabChangeEvent;
import com.dorrodor.chudian.module.general.*;
import com.dorrodor.chudian.module.hardware.*;
import com.dorrodor.chudian.module.media.AudioRecordActivity;
import com.dorrodor.chudian.module.personal.FeedbackActivity;
import com.dorrodor.chudian.module.personal.LoginActivity;
import com.dorrodor.chudian.module.personal.SplashActivity;
import com.duanqu.qupai.sdk.android.QupaiRecordActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** The app's start, the launch screen and the main screen, signed in as a user of the stub server with the main screen's services bound. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    final ChuDianApplication app = (ChuDianApplication) RuntimeEnvironment.getApplication();
    /**
     * Controller of the screen last built by main(), kept so closeMain can tear it down.
     */
    ActivityController<MainActivity> main;

    @Before
    public void signInAndBindServices() {
        StubServer.ensureStarted();
        // The same parameters serve both calls. If registration fails, onFailure does nothing and
        // the login that follows still fills the result.
        RequestParams params = new RequestParams("email", "bWFpbkBleGFtcGxlLmNvbQ==", "password", "c2VjcmV0MQ==", "userName", "main", "male", "true");
        // One-slot array, because the anonymous handlers can only capture an effectively final
        // local. SyncHttpClient finishes each request before post returns, so the slot is set once
        // the loop ends, with the login answer written last. If both requests fail it stays null,
        // and the token lookup below throws.
        final JSONObject[] user = new JSONObject[1];
        for (String path : new String[]{"user/registerUser", "user/login"}) {
            new SyncHttpClient().post("http://api.service.example/" + path, params, new TextHttpResponseHandler() {
                public void onSuccess(int status, Header[] headers, String text) { user[0] = JSON.parseObject(text).getJSONObject("result"); }
                public void onFailure(int status, Header[] headers, String text, Throwable error) { }
            });
        }
        Configuration.setToken(user[0].getString("token"));
        Configuration.setUserId(user[0].getIntValue("id"));
        MainServices.bind();
    }

    private MainActivity main(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // idle(0) runs tasks already due, such as work the screen posted during setup.
        idle(0);
        return main.get();
    }

    @After
    public void closeMain() {
        // Skips teardown when no screen was built or the test already destroyed it.
        if (main != null && !main.get().isDestroyed()) main.pause().stop().destroy();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Explicit intents yield their class name, implicit ones their action, and no started
        // activity yields null; the intent is consumed either way.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private String title() {
        return ((TextView) main.get().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void appStartsAndMainScreenBindsItsServices() {
        assertTrue(new File(Constants.imageDir).isDirectory());
        assertEquals(app, ChuDianApplication.getInstance());
        main(new Intent());
        // The two connections are the services MainServices registered; destroying the screen must
        // unbind both.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        main.pause().stop().destroy();
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void launchOpensMainWithTokenAndSplashWithout() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // No screen at 2900 ms and the main screen by 3100 ms pins the launch delay between those
        // two times. Without a session, the splash screen opens instead.
        idle(2900);
        assertNull(next());
        idle(200);
        assertEquals(MainActivity.class.getName(), next());
        Configuration.clearSession();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        idle(3100);
        assertEquals(SplashActivity.class.getName(), next());
    }

    @Test
    public void tabsShowTheirFragmentsAndMenusOpenTheirScreens() {
        MainActivity activity = main(new Intent());
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        Class<?>[] fragments = {AlarmClockFragment.class, DiscoveryFragment.class, HardwareFragment.class, MessageFragment.class, PersonalFragment.class};
        String[] titles = {"闹钟", "发现", "灯光", "消息", "我的"};
        // Fragments are looked up with their tab title as the tag, and each must be of its
        // expected class and visible after its tab is clicked.
        for (int i = 4; i >= 0; i--) {
            tabs.getChildTabViewAt(i).performClick();
            idle(0);
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(titles[i]);
            assertTrue(fragments[i].isInstance(shown) && shown.isVisible());
            assertEquals(titles[i], title());
        }
        assertEquals(QupaiRecordActivity.class.getName(), menuItem(R.id.layout_item_video));
        assertEquals(AudioRecordActivity.class.getName(), menuItem(R.id.layout_item_audio));
        // Posting a TabChangeEvent on the default bus switches to tab index 2 without a click.
        EventBus.getDefault().post(new TabChangeEvent(2));
        assertEquals("灯光", title());
        int[] modes = {R.id.layout_quick_mode_sleep, R.id.layout_quick_mode_mosquito, R.id.layout_quick_mode_interest, R.id.layout_quick_mode_sing, R.id.layout_quick_mode_wc};
        Class<?>[] screens = {SleepModeActivity.class, DriveMosquitoModeActivity.class, InterestModeActivity.class, KaraokeModeActivity.class, NightLightModeActivity.class};
        // modes and screens are parallel arrays; the baby mode item starts nothing and shows its
        // unavailable toast.
        for (int i = 0; i < modes.length; i++) assertEquals(screens[i].getName(), menuItem(modes[i]));
        assertNull(menuItem(R.id.layout_quick_mode_baby));
        assertEquals(activity.getString(R.string.baby_mode_unavailable), ShadowToast.getTextOfLatestToast());
    }

    private String menuItem(int id) {
        // Each call opens the menu again and clicks the item in the most recent popup window.
        main.get().findViewById(R.id.toggle_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        return next();
    }

    @Test
    public void menuKeyChecksForUpdateOpensFeedbackAndExits() {
        MainActivity activity = main(new Intent());
        // Opening the menu shows a list dialog whose items 0, 1 and 2 check for updates, open
        // feedback and finish the activity.
        activity.onMenuOpened(0, null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        idle(0);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(FeedbackActivity.class.getName(), next());
        shadowOf(dialog).clickOnItem(2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushesOpenTheScreensTheyName() {
        Push push = new Push();
        // openType 1 with actType 3 and an extra whose id is 7 must start a screen carrying
        // videoId 7.
        push.setOpenType(1);
        push.setActType(3);
        push.setExtra("{\"id\":7}");
        main(new Intent().putExtra("push", push));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(7, detail.getIntExtra("videoId", -1));
        // An arrival broadcast with empty custom content is sent first. The click broadcast with
        // actType 4 then starts an intent, which is delivered back to the main screen; after 500
        // ms the screen shows the message tab with its mark visible.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.ARRIVED").putExtra("extra_extra_custom_content", ""));
        idle(0);
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("extra_extra_custom_content", "{\"openType\":1,\"actType\":4}"));
        idle(0);
        Intent comment = shadowOf(app).getNextStartedActivity();
        main.newIntent(comment);
        idle(500);
        assertEquals("消息", title());
        View mark = main.get().findViewById(R.id.iv_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void loginConflictAndRemovedAccountLeadToLogin() {
        main(new Intent());
        // account_removed arrives through a new intent and conflict at creation. In both cases
        // confirming the dialog opens the login screen, and the token ends up empty.
        main.newIntent(new Intent().putExtra("account_removed", true));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        main(new Intent().putExtra("conflict", true));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals("", Configuration.getToken());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = main(new Intent());
        // The first press only toasts and starts nothing; the second leaves through an ACTION_MAIN
        // intent.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        activity.onBackPressed();
        assertEquals(Intent.ACTION_MAIN, next());
    }
}
