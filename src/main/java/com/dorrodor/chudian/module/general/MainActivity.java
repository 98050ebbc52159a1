/*
 * Hosts the five bottom tabs listed in MainTab and turns chat SDK events, push intents and
 * recorder results into screen changes. In initBeforeViews, a saved conflict or removed-account
 * flag causes a logout and a redirect to LoginActivity. Otherwise it starts push, fetches friends,
 * checks for updates and rebuilds the alarm schedule. initData registers with EventBus, builds the
 * tabs, shows any pending conflict or removal dialog and adds the connection listener. The
 * isConflict and accountRemoved flags are set by the dialogs, saved in onSaveInstanceState and
 * read by MessageFragment. Every tab switch goes through updateTabUi so the title and toggle menu
 * match the selected tab.
 */
package com.dorrodor.chudian.module.general;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.baidu.android.pushservice.PushManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.common.io.Files;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.model.bean.Push;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.model.event.TabChangeEvent;
import com.dorrodor.chudian.module.clock.SubmitActivity;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;
import com.dorrodor.chudian.module.media.RecordResult;
import com.dorrodor.chudian.module.message.help.ChuDianHXSDKHelper;
import com.dorrodor.chudian.module.message.help.HXSDKHelper;
import com.dorrodor.chudian.module.personal.LoginActivity;
import com.dorrodor.chudian.module.personal.MineMediaActivity;
import com.dorrodor.chudian.module.personal.NewFriendActivity;
import com.dorrodor.chudian.module.personal.WebViewActivity;
import com.dorrodor.chudian.module.video.Contant;
import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.utils.AlarmManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.FragmentTabHost;
import com.dorrodor.chudian.widget.MaterialDialog;
import com.dorrodor.chudian.widget.menu.expand.SJToggleMenuOverlay;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.litepal.crud.DataSupport;

public class MainActivity extends BottomActivity
        implements TabHost.OnTabChangeListener, EMEventListener{
    private SJToggleMenuOverlay toggleMenu;
    private TextView titleView;
    private ImageButton menuButton;
    FragmentTabHost tabHost;
    /**
     * Public so MessageFragment can read it; it turns true only after the conflict dialog is built
     * and shown, and it is saved under "isConflict".
     */
    public boolean isConflict = false;
    /**
     * Turns true only after the removed-account dialog is shown; it is saved under
     * "account_removed" and exposed through isAccountRemoved.
     */
    private boolean accountRemoved = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;
    private MyConnectionListener connectionListener;
    private ChatFinishReceiver chatFinishReceiver;
    /**
     * Set as soon as showConflictDialog runs, even if the activity is finishing, so initData and
     * onNewIntent do not log out and show the dialog a second time.
     */
    private boolean conflictShown;
    /**
     * Same guard as conflictShown, but for the removed-account dialog.
     */
    private boolean accountRemovedShown;

    @Override
    protected void initViews() {
        menuButton = (ImageButton) findViewById(R.id.title_bar_menu);
        toggleMenu = (SJToggleMenuOverlay) findViewById(R.id.toggle_menu);
        titleView = (TextView) findViewById(R.id.title);
        // The title bar menu button stays hidden; the per-tab actions live in toggleMenu instead.
        menuButton.setVisibility(View.GONE);
    }

    @Override
    protected void initBeforeViews(Bundle savedInstanceState) {
        super.initBeforeViews(savedInstanceState);
        // Push extras are handled in every branch, including the ones that finish this activity to
        // send the user to login.
        handlePushIntent(getIntent());
        // The removed-account flag is checked first, so if both flags were saved, the removed case
        // wins; both cases log out, finish and open LoginActivity.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("account_removed", false)) {
            ChuDianHXSDKHelper.getInstance().logout();
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false)) {
            ChuDianHXSDKHelper.getInstance().logout();
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else {
            //初始化百度push
            PushManager.startWork(getApplicationContext(),
                    0,
                    Utils.getMetaValue(this, "baidu_push_api_key"));
            //初始化用户信息
            UserManager.getInstance().fetchFriends(cache);

            //初始化是否在国内
            Configuration.putBoolean("isInChina", Utils.isChineseLocale(this));

            //umeng更新
            UmengUpdateAgent.setDefault();
            UmengUpdateAgent.update(this);

            // The receiver is only registered in this branch, which is why onDestroy checks it for
            // null before unregistering.
            chatFinishReceiver = new ChatFinishReceiver();
            IntentFilter filter = new IntentFilter("action_chat_finish");
            registerReceiver(chatFinishReceiver, filter);
            // Every stored alarm id is cancelled and then the table is emptied, so the schedule
            // below starts from nothing. For example, rows with ids 3 and 7 give two cancelAlarm
            // calls and one deleteAll; an empty table skips both steps.
            Cursor cursor = null;
            try {
                cursor = DataSupport.findBySQL("select * from alarm_clock");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        //取消原有定时
                        AlarmManager.cancelAlarm(ChuDianApplication.getInstance(),
                                id, AlarmClockReceiver.class);
                    } while (cursor.moveToNext());
                    DataSupport.deleteAll("alarm_clock");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Appending an empty string turns the user id into the String key that
            // scheduleAlarmClocks takes.
            AlarmManager.scheduleAlarmClocks(this, Configuration.getUserId() + "");
            ChuDianApplication.getInstance().onMainCreated();
        }
    }

    /**
     * Without a "push" extra nothing happens. openType 1 picks an in-app screen by actType,
     * openType 2 opens push.getPath in a web view, and any other openType is ignored.
     */
    private void handlePushIntent(Intent intent) {
        Push push = (Push) intent
                .getSerializableExtra("push");
        if (push != null) {
            switch (push.getOpenType()) {
                case 1:
                    // 打开应用内页面
                    switch (push.getActType()) {
                        case 1:
                            Intent newFrIntent =
                                    new Intent(this, NewFriendActivity.class);
                            startActivity(newFrIntent);
                            break;
                        case 2:
                            Intent myVideoIntent =
                                    new Intent(MainActivity.this, MineMediaActivity.class);
                            startActivity(myVideoIntent);
                            break;
                        case 3:
                            Intent videoIntent =
                                    new Intent(MainActivity.this, MediaDetailActivity.class);
                            // actType 3 opens the video page only when the push carries extra
                            // data; that data is parsed as a RingWapper, and its id is passed as
                            // "videoId".
                            if (push.getExtra() != null) {
                                RingWapper mediaInfo = HttpParser.getInstance()
                                        .parseObject(push.getExtra(), RingWapper.class);
                                videoIntent.putExtra("videoId", mediaInfo.getId());
                                startActivity(videoIntent);
                            }
                            break;
                        case 4:
                            // actType 4 is handled by MainChatTabRunnable2 with the same intent
                            // after 500 ms.
                            new Handler().postDelayed(new MainChatTabRunnable2(this, intent), 500);
                            break;
                        default:
                            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            manager.restartPackage(getPackageName());
                            break;
                    }
                    break;
                case 2:
                    // 打开网页
                    WebViewActivity.start(this, push.getPath());
                    break;
            }
        }
    }

    /**
     * Logs out before anything else, then builds the dialog only once: after conflictDialog
     * exists, later calls do nothing but log out again. isConflict is set only after show returns,
     * so a failure here is logged and leaves it false.
     */
    final void showConflictDialog() {
        conflictShown = true;
        ChuDianHXSDKHelper.getInstance().logout();
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MainActivity.this.isFinishing()) {
            try {
                if (conflictDialog == null) {
                    conflictDialog = new MaterialDialog(MainActivity.this);
                    conflictDialog.setTitle(st)
                            .setMessageRes(R.string.connect_conflict)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.dialog_ok),
                                    new MainLogoutListener(this))
                            .setCancelable(false)
                            .show();
                    isConflict = true;
                }
            } catch (Exception e) {
                Logger.logDebugWithTag("EMMob", "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * Works the same way as showConflictDialog, but for a removed account: it shows removedDialog,
     * uses MainUnbindListener and sets accountRemoved.
     */
    final void showRemovedDialog() {
        accountRemovedShown = true;
        ChuDianHXSDKHelper.getInstance().logout();
        String st = getResources().getString(R.string.user_removed);
        if (!MainActivity.this.isFinishing()) {
            try {
                if (removedDialog == null) {
                    removedDialog = new MaterialDialog(MainActivity.this);
                    removedDialog.setTitle(st)
                            .setMessageRes(R.string.remove_tip)
                            .setCancelable(false)
                            .setPositiveButton("确认",
                                    new MainUnbindListener(this))
                            .setCancelable(false)
                            .show();
                    accountRemoved = true;
                }
            } catch (Exception e) {
                Logger.logDebugWithTag("EMMob", "---------color userRemovedBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * The index is a tab position in MainTab order (3 is the chat tab); the child view is used
     * directly, so the index must name an existing tab.
     */
    public void showTabBadge(int index) {
        tabHost.getTabWidget().getChildAt(index).findViewById(R.id.tab_badge)
                .setVisibility(View.VISIBLE);
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                // A new message is passed to the SDK notifier before the conversation list is
                // refreshed.
                EMMessage message = (EMMessage) event.getData();
                HXSDKHelper sdkHelper = HXSDKHelper.getInstance();
                sdkHelper.getNotifier().onNewMessage(message);
                // 提示新消息
                refreshConversations();
                break;
            }

            case EventOfflineMessage: {
                refreshConversations();
                break;
            }

            case EventConversationListChanged: {
                refreshConversations();
                break;
            }

            case EventNewCMDMessage: {
                EMMessage message = (EMMessage) event.getData();
                // 获取消息body
                CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                final String action = cmdMsgBody.action;//获取自定义action
                // Only the blacklist command is handled; its "userId" attribute defaults to -1
                // when missing, and in that case nothing is posted.
                if ("action_blacklist_cmd".equals(action)) {
                    int id = message.getIntAttribute("userId", -1);
                    if (id != -1) {
                        runOnUiThread(new MainUserUpdateRunnable(this, id));
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    private void refreshConversations() {
        runOnUiThread(new MainChatTabRunnable(this));
    }

    /**
     * setup must run before addTabs. The change listener is attached only after tab 0 is selected
     * and its UI is set by hand, so that first selection does not go through onTabChanged.
     */
    private void initTabs() {

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.content);

        // 去掉tabhost的分割线
        if (Build.VERSION.SDK_INT > 10) {
            tabHost.getTabWidget().setShowDividers(0);
        }


        addTabs();
        tabHost.setCurrentTab(0);
        updateTabUi(0);
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * One tab is added per MainTab constant, in declaration order, so a tab's position equals its
     * constant's ordinal; updateTabUi and the chat badge index 3 rely on this. The tab tag is the
     * localized tab name, and every badge starts hidden.
     */
    private void addTabs() {
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab tab = tabs[i];
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getTabName()));
            View indicator = LayoutInflater.from(this).inflate(
                    R.layout.main_tab_item_view, null);
            ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
            ImageView badge = (ImageView) indicator.findViewById(R.id.tab_badge);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);

            icon.setImageResource(tab.getTabRes());
            title.setText(getString(tab.getTabName()));
            badge.setVisibility(View.GONE);

            tabSpec.setIndicator(indicator);
            tabSpec.setContent(new MainTabContentFactory(this));
            tabHost.addTab(tabSpec, tab.getTabClass(), null);
        }
    }

    @Override
    protected void initData() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTabs();
        if (getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedShown) {
            showRemovedDialog();
        }
        registerConnectionListener();
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A confirmed audio recording (request 10002) opens SubmitActivity in its audio mode;
        // any other RESULT_OK result, whatever its requestCode, is read as a RecordResult.
        if (RESULT_OK == resultCode && requestCode == 10002) {
            startActivity(new Intent(this, SubmitActivity.class).putExtra("type", 1)
                    .putExtra("path", data.getStringExtra("extra_result_voice_path")));
        } else if (RESULT_OK == resultCode) {
            // The thumbnails array must hold at least nine entries, since indexes 0, 2, 4, 6 and 8
            // are read; a shorter array throws, the exception is caught, and SubmitActivity is not
            // opened.
            try {
                RecordResult result = new RecordResult(data);
                String thumbFile = result.getPath();
                String[] avfilist = result.getThumbnails();

                File from = new File(thumbFile);
                String video = from.getName();

                File from1 = new File(avfilist[0]);
                String img1 = from1.getName();
                File from2 = new File(avfilist[2]);
                String img2 = from2.getName();
                File from3 = new File(avfilist[4]);
                String img3 = from3.getName();
                File from4 = new File(avfilist[6]);
                String img4 = from4.getName();
                File from5 = new File(avfilist[8]);
                String img5 = from5.getName();


                // The video and the five thumbnails are copied into Contant.FILE_DIR under their
                // own names. SubmitActivity receives only those bare names, which match the
                // copies.
                File to = new File(Contant.FILE_DIR + File.separator
                        + from.getName());
                Files.copy(from, to);

                File imgto1 = new File(Contant.FILE_DIR + File.separator
                        + from1.getName());
                Files.copy(from1, imgto1);
                File imgto2 = new File(Contant.FILE_DIR + File.separator
                        + from2.getName());
                Files.copy(from2, imgto2);
                File imgto3 = new File(Contant.FILE_DIR + File.separator
                        + from3.getName());
                Files.copy(from3, imgto3);
                File imgto4 = new File(Contant.FILE_DIR + File.separator
                        + from4.getName());
                Files.copy(from4, imgto4);
                File imgto5 = new File(Contant.FILE_DIR + File.separator
                        + from5.getName());
                Files.copy(from5, imgto5);

                startActivity(new Intent(this, SubmitActivity.class)
                        .putExtra("path", video)
                        .putExtra("extra", new String[]{img1, img2, img3, img4, img5}).putExtra("type", 0));
                // The recorder draft is deleted only after every copy has succeeded and
                // SubmitActivity has been started; a failed copy skips this step.
                QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
                qupaiService.deleteDraft(
                        getApplicationContext(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The record page uses request code 10001, so its result reaches the general RESULT_OK branch
     * of onActivityResult, not the 10002 audio branch.
     */
    final void openRecordPage() {
        QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
        if (qupaiService == null) {
            showToast(getString(R.string.initialization_failler));
        } else {
            qupaiService.showRecordPage(this, 10001, false, new MainFailureCallback(this));
        }
    }

    /**
     * tab选中之后修改ui
     */
    final void updateTabUi(int selectedIndex) {
        // Tabs 0 (clock) and 2 (hardware) show the toggle menu, each with its own layout, icon and
        // listener; tabs 1, 3 and 4 hide it. Any other index leaves the title and menu unchanged.
        switch (selectedIndex) {
            case 0:
                titleView.setText(getString(MainTab.CLOCK.getTabName()));
                toggleMenu.setContentLayoutRes(R.layout.view_menu_main_tab_more);
                toggleMenu.setOnItemClickListener(clockMenuListener);
                toggleMenu.setImageResource(R.drawable.ic_action_more);
                toggleMenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleView.setText(getString(MainTab.VIDEO.getTabName()));
                toggleMenu.setVisibility(View.GONE);
                break;
            case 2:
                titleView.setText(getString(MainTab.HARDWARE.getTabName()));
                toggleMenu.setImageResource(R.drawable.ic_add);
                toggleMenu.setVisibility(View.VISIBLE);
                toggleMenu.setContentLayoutRes(R.layout.view_menu_main_tab_add);
                toggleMenu.setOnItemClickListener(hardwareMenuListener);
                break;
            case 3:
                titleView.setText(getString(MainTab.CHAT.getTabName()));
                toggleMenu.setVisibility(View.GONE);
                break;
            case 4:
                titleView.setText(getString(MainTab.Personal.getTabName()));
                toggleMenu.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the removed-account or conflict dialog is showing, back finishes this activity and
        // opens LoginActivity instead of just closing the dialog.
        if (removedDialog != null && removedDialog.isShowing()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (conflictDialog != null && conflictDialog.isShowing()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Two presses within 2000 ms send the user to the home screen without finishing this
            // activity. For example, presses at 10,000 and 11,500 ms show the hint and then go
            // home, while a second press at 12,500 ms would only show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(getString(R.string.exit_on_back));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (conflictDialog != null) {
            conflictDialog.dismiss();
            conflictDialog = null;
        }
        if (removedDialog != null) {
            removedDialog.dismiss();
            removedDialog = null;
        }
        if (connectionListener != null) {
            // 解绑
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        if (chatFinishReceiver != null) {
            unregisterReceiver(chatFinishReceiver);
        }
        ChuDianApplication.getInstance().onMainDestroyed();
    }

    /**
     * EventBus delivers this on the main thread; the event value is a tab position in MainTab
     * order.
     */
    public void onEventMainThread(TabChangeEvent event) {
        tabHost.setCurrentTab(event.getValue());
        updateTabUi(event.getValue());
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        toggleMenuDialog();
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("conflict", false) && !conflictShown) {
            showConflictDialog();
        } else if (intent.getBooleanExtra("account_removed", false) && !accountRemovedShown) {
            showRemovedDialog();
        }
        Logger.logInfoWithTag("APP_PUSH", "onNewIntent");
        handlePushIntent(intent);
    }

    // 连接监听
    public class MyConnectionListener implements EMConnectionListener {
        final MainActivity activity = MainActivity.this;

        @Override
        public void onConnected() {
            MainActivity.this.runOnUiThread(new ConnectionEventRunnable(this));
        }

        @Override
        public void onDisconnected(final int error) {
            MainActivity.this.runOnUiThread(new ConnectionStatusRunnable(this, error));
        }

    }

    /**
     * 菜单对话框，已创建时切换显示状态
     */
    private void toggleMenuDialog() {
        if (menuDialog == null) {
            menuDialog = DialogUtil.showListDialog(this,
                    new MainUpdateDialogClickListener(this),
                    getString(R.string.update_title_text),
                    getString(R.string.activity_feedback_name),
                    getString(R.string.update_version_text));
            menuDialog.setOnKeyListener(new MainDialogKeyListener(this));
        } else {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            } else {
                menuDialog.show();
            }
        }
    }

    // 注册一个监听connect状态的listener
    private void registerConnectionListener() {
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(
                connectionListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isConflict && !accountRemoved) {
            updateChatBadge();
            EMChatManager.getInstance().activityResumed();
        }

        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventNewCMDMessage, EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onStop() {
        // unregister this event listener when this activity enters the
        // background
        EMChatManager.getInstance().unregisterEventListener(this);

        super.onStop();
    }

    @Override
    public void onTabChanged(String tabId) {
        updateTabUi(tabHost.getCurrentTab());
        if (tabHost.getCurrentTab() == 3) {
            EMChatManager.getInstance().resetAllUnreadMsgCount();
            hideTabBadge(3);
        }
    }

    /**
     * Any unread message count above zero shows the badge on the chat tab, position 3; zero hides
     * it.
     */
    public void updateChatBadge() {
        if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
            showTabBadge(3);
        } else {
            hideTabBadge(3);
        }
    }

    public void hideTabBadge(int index) {
        tabHost.getTabWidget().getChildAt(index).findViewById(R.id.tab_badge)
                .setVisibility(View.GONE);
    }

    /**
     * On the "action_chat_finish" broadcast, switches to the chat tab. tabHost is null until
     * initTabs runs, so that case is skipped.
     */
    private class ChatFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (tabHost != null) {
                tabHost.setCurrentTab(3);
                updateTabUi(3);
            }
        }
    }

    /**
     * Listener for the add menu of the hardware tab (position 2); the one below serves the more
     * menu of the clock tab (position 0), as set in updateTabUi.
     */
    private SJToggleMenuOverlay.OnItemClickListener hardwareMenuListener = new MainMenuItemListener(this);
    private SJToggleMenuOverlay.OnItemClickListener clockMenuListener = new MainMoreMenuListener(this);
    Dialog menuDialog;
    MaterialDialog conflictDialog;
    MaterialDialog removedDialog;
    Dialog dialog;
}
