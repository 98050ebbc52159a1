/*
 * Shows another user's profile: a blurred avatar background, avatar, name, gender, signature, a
 * follow-state label, and a paged list of that user's published videos. initData reads userId from
 * the intent, then requests the profile and the first page of videos. Replies go to separate
 * handler classes that receive this activity; fields and methods without private are the ones
 * those classes can reach. Following, reporting and unblocking each store a loading dialog in
 * dialog before posting. A broadcast with action "action_chat_finish" closes the screen.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.kernel.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.dorrodor.chudian.adapter.OtherMediaAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpFactory;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.DickView;
import com.dorrodor.chudian.widget.ExpandListView;
import com.dorrodor.chudian.widget.ExpandScrollView;
import com.dorrodor.chudian.widget.LoadPageView;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情页面
 */
public class UserDetailActivity extends BaseActivity {

    /**
     * Profile of the displayed user; this class never assigns it, and onRightAction treats null as
     * no profile available.
     */
    User user;

    private SimpleDraweeView blurBgView;
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private ImageView genderIcon;
    private TextView signatureView;
    /**
     * Follow-state label; updateStateUi sets its visibility and text, and clicks on it go to
     * UserDetailChatClickListener.
     */
    TextView stateText;
    private ExpandListView mediaList;
    /**
     * Shows loading from initViews until refreshUserInfo hides it.
     */
    LoadPageView loadPageView;
    /**
     * setDickVisible slides it sideways rather than hiding it, except on one's own profile, where
     * initData sets it GONE.
     */
    private DickView dickView;
    private ExpandScrollView scrollView;

    /**
     * Built on first use by getOptionsListView and reused after that.
     */
    private ListView optionsListView;
    MaterialDialog optionsDialog;

    /**
     * Its visibility is one of the guards in loadFirstPage and loadNextPage; loadNextPage shows it
     * and resetLoading hides it.
     */
    private View loadingView;

    /**
     * onRightAction picks strangerMenuItems when stateId is 0 and friendMenuItems otherwise;
     * initData fills both arrays.
     */
    private String[] strangerMenuItems;
    private String[] friendMenuItems;

    private FinishReceiver finishReceiver;

    /**
     * Read by onCreateOptionsMenu; initData sets it false only when userId is the logged-in user's
     * id.
     */
    private boolean showMenu = true;

    /**
     * Number of items per request, and also the step added to pageIndex for the next request.
     */
    int pageSize = 12;

    /**
     * loadNextPage stops requesting once mediaItems.size() reaches this count.
     */
    int totalSize;
    List<RingWapper> mediaItems;
    OtherMediaAdapter mediaAdapter;
    /**
     * The most recent loading or list dialog; each new request or menu overwrites it.
     */
    Dialog dialog;
    /**
     * The start offset sent to the server, not a page number: with pageSize 12 it goes 1, 13, 25
     * and so on.
     */
    int pageIndex;
    /**
     * Set to -1 when the intent has no "userId" extra, which makes initData finish the screen.
     */
    int userId;
    /**
     * Set by loadFirstPage and cleared by resetLoading; while true, neither loader sends a
     * request.
     */
    private boolean isLoading;

    /**
     * Launches this screen for the given user; a missing or -1 id makes initData close it.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(context, UserDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 加载用户模糊化的背景图
     */
    private void loadBlurBackground(Uri uri) {
        // Fresco runs UserDetailBlurPostprocessor on the decoded image before it is drawn.
        UserDetailBlurPostprocessor postprocessor = new UserDetailBlurPostprocessor(this);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(postprocessor)
                .build();
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(blurBgView.getController())
                        .build();
        blurBgView.setController(controller);
    }

    /**
     * 关注某个用户
     */
    void addFriend(User friend) {
        // Without network a toast is shown and no loading dialog opens.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(2131296527));
            return;
        }
        // The dialog is non-cancelable and kept in dialog so the response handler can reach it.
        dialog = DialogUtil.showLoadingDialog(this, getString(2131296474), false);
        RequestParams params = new RequestParams();
        // Posts the friend's id, not userId, so the followed user is whatever the caller passes.
        params.put("userId", friend.getId());
        // This call goes through HttpFactory.getInstance() instead of the inherited http field;
        // the handler receives both this activity and the friend.
        HttpFactory.getInstance().postWithResponse("user/addFriends", params, new UserDetailFollowResponseHandler(this, friend));
    }

    /**
     * 设置彩蛋显示或隐藏
     */
    private void setDickVisible(boolean visible) {
        // Visible means translationX 0, in place; hidden slides it right by its measured width,
        // just out of its own bounds.
        if (visible) {
            ViewPropertyAnimator.animate(dickView).translationX(0);
        } else {
            ViewPropertyAnimator.animate(dickView).translationX(dickView.getMeasuredWidth());
        }
    }

    /**
     * 加载用户的视频列表
     */
    private void loadMedia(int startIndex) {
        // Without network this returns silently, with no toast.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // start is the item offset chosen by the caller, and size is pageSize.
        params.put("start", startIndex);
        params.put("size", pageSize);
        http.postWithResponse("video/UserPublishViedos", params, new UserDetailRingResponseHandler(this));
    }

    /**
     * 上报用户
     */
    final void reportUser(int reportType) {
        // Uses the same network check and loading dialog as addFriend, but posts the displayed
        // user's id and the reportType given by the caller.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(2131296527));
            return;
        }
        dialog = DialogUtil.showLoadingDialog(this, getString(2131296474), false);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("reportType", reportType);
        http.postWithResponse("user/shieldingReport", params, new UserDetailBlockResponseHandler(this));
    }

    /**
     * 更新用户关注状态 UI 和数据
     */
    final void updateStateUi(int state) {
        // Writes the current user to the friend cache before the UI changes, whatever the state.
        UserManager.getInstance().updateFriend(cache, user);
        switch (state) {
            // State 0 hides the label and slides dickView out, state 2 shows one text and slides
            // it in, and any other value shows a second text and slides it out.
            case 0:
                stateText.setVisibility(View.GONE);
                setDickVisible(false);
                break;
            case 2:
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(getString(2131296561));
                setDickVisible(true);
                break;
            default:
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(getString(2131296712));
                setDickVisible(false);
        }
        // 自己的关注状态不显示
        if (user.getSid() == Configuration.getUserId()) {
            // Placed after the switch so it overrides any VISIBLE set there; it compares the
            // user's sid with the logged-in id.
            stateText.setVisibility(View.GONE);
        }
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Runs only when no load is in progress; pageIndex resets to 1, the start of the first
        // request.
        if (loadingView.getVisibility() == View.GONE && !isLoading) {
            isLoading = true;
            pageIndex = 1;
            loadMedia(pageIndex);
        }
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Without network this returns before touching the guards or pageIndex.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        // Three guards: the loading view is hidden, no first-page load is pending, and fewer items
        // are held than totalSize. For example, 12 items against a totalSize of 12 stops paging.
        if (loadingView.getVisibility() == View.GONE && !isLoading && (mediaItems.size() < totalSize)) {
            loadingView.setVisibility(View.VISIBLE);
            // pageIndex grows by pageSize, so after 1 the next start is 13.
            pageIndex += pageSize;
            loadMedia(pageIndex);
        }
    }

    /**
     * 加载完成, 重置加载标记为可加载
     */
    final void resetLoading() {
        // Clears both guards used by loadFirstPage and loadNextPage; until this runs, neither
        // sends another request.
        isLoading = false;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 获取操作选项 ListView
     */
    final ListView getOptionsListView() {
        // Built once and cached; the positions of the four entries are what
        // UserDetailMenuItemClickListener receives.
        if (optionsListView == null) {
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            adapter.add(getString(2131296445));
            adapter.add(getString(2131296909));
            adapter.add(getString(2131296318));
            adapter.add(getString(2131296317));
            optionsListView = new ListView(this);
            // Fills the parent in both directions, so the list takes the whole space of whatever
            // container it is placed in.
            optionsListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            optionsListView.setAdapter(adapter);
            optionsListView.setOnItemClickListener(new UserDetailMenuItemClickListener(this));
        }
        return optionsListView;
    }

    /**
     * 加载用户个人资料
     */
    private void loadUserRing() {
        // Unlike the other requests, a missing network also finishes the screen, so no page
        // without a profile stays open.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(2131296527));
            finish();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // UserDetailResponseHandler receives this activity to deliver the profile reply.
        http.postWithResponse("user/userInfoRing", params, new UserDetailResponseHandler(this));
    }

    /**
     * 移除屏蔽列表
     */
    final void removeShielding() {
        // Same network check and loading dialog as addFriend; UserDetailUnblockResponseHandler
        // receives this activity.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(2131296527));
            return;
        }
        dialog = DialogUtil.showLoadingDialog(this, getString(2131296474), false);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        http.postWithResponse("user/removeShielding", params, new UserDetailUnblockResponseHandler(this));
    }

    /**
     * 刷新用户资料
     */
    final void refreshUserInfo() {
        // user must be non-null here; the same headPic path feeds both the blurred background and
        // the avatar.
        loadBlurBackground(Uri.parse("http://media.example/" + user.getHeadPic()));
        avatarView.setImageURI(Uri.parse("http://media.example/" + user.getHeadPic()));
        nameView.setText(user.getUserName());
        // The gender icon is chosen from two drawable resources by isMale.
        genderIcon.setImageResource(user.isMale() ? 2130903164 : 2130903217);
        signatureView.setText(user.getSignature());
        // Hides the loading overlay that initViews turned on.
        loadPageView.hide();
        setDickVisible(user.getStateId() == 2);
        // updateStateUi also writes user to the friend cache and applies the own-profile rule to
        // the label.
        updateStateUi(user.getStateId());
    }

    @Override
    protected String getTitleText() {
        return getString(2131296508);
    }

    @Override
    protected void onRightAction() {
        // A null user means no profile is available, so the action toasts and closes the screen.
        if (user != null) {
            // The returned dialog replaces whatever dialog held; UserDetailMenuClickListener gets
            // the chosen index from either menu.
            dialog = DialogUtil.showListDialog(this, new UserDetailMenuClickListener(this), user.getStateId() == 0 ? strangerMenuItems : friendMenuItems);
        } else {
            showToast(getString(2131296411));
            finish();
        }
    }

    @Override
    protected void initViews() {
        blurBgView = (SimpleDraweeView) findViewById(2131689783);
        loadingView = findViewById(2131689780);
        avatarView = (SimpleDraweeView) findViewById(2131689699);
        scrollView = (ExpandScrollView) findViewById(2131689681);
        nameView = (TextView) findViewById(2131689702);
        genderIcon = (ImageView) findViewById(2131689784);
        signatureView = (TextView) findViewById(2131689705);
        stateText = (TextView) findViewById(2131689781);
        mediaList = (ExpandListView) findViewById(2131689787);
        loadPageView = (LoadPageView) findViewById(2131689691);
        dickView = (DickView) findViewById(2131689785);

        // R here is the SDK kernel's R class named in the imports, used only for the empty view
        // id.
        View emptyView = findViewById(R.id.empty_view);
        mediaList.setEmptyView(emptyView);
        // The loading overlay stays up until refreshUserInfo hides it.
        loadPageView.showLoading();

        finishReceiver = new FinishReceiver();
        // Registered here and unregistered in onDestroy; only broadcasts with exactly this action
        // close the screen.
        registerReceiver(finishReceiver, new IntentFilter("action_chat_finish"));
    }

    @Override
    protected void initData() {
        // -1 is the default when the extra is absent; that case toasts and finishes before the
        // menus or the list are set up.
        userId = getIntent().getIntExtra("userId", -1);
        if (userId == -1) {
            showToast(getString(2131296886));
            finish();
            return;
        }
        // Two entries for friends and one for strangers; onRightAction picks between them by
        // stateId.
        friendMenuItems = new String[]{getString(2131296304), getString(2131296322)};
        strangerMenuItems = new String[]{getString(2131296499)};

        // The profile request goes out before the own-profile check, so it is sent for every valid
        // id.
        loadUserRing();
        // 自己的不可屏蔽
        if (userId == Configuration.getUserId()) {
            // On one's own profile the label and dickView go, and supportInvalidateOptionsMenu
            // re-runs onCreateOptionsMenu so the menu item is hidden.
            stateText.setVisibility(View.GONE);
            dickView.setVisibility(View.GONE);
            showMenu = false;
            supportInvalidateOptionsMenu();
        } else {
            showMenu = true;
        }

        // The list has to exist before loadFirstPage, because paging compares mediaItems.size()
        // with totalSize.
        mediaItems = new ArrayList<>();
        mediaAdapter = new OtherMediaAdapter(this, mediaItems);
        mediaList.setAdapter(mediaAdapter);
        loadFirstPage();
    }

    @Override
    protected void bindListeners() {
        dickView.setOnClickListener(new UserDetailAvatarClickListener(this));
        // Scroll-to-bottom events on the outer scroll view go to UserDetailScrollBottomListener.
        scrollView.setOnScrollToBottomLintener(new UserDetailScrollBottomListener(this));
        mediaList.setOnItemClickListener(new UserDetailRingItemClickListener(this));
        avatarView.setOnClickListener(new UserDetailHeadPicClickListener(this));
        // Tapping the follow-state label goes to UserDetailChatClickListener.
        stateText.setOnClickListener(new UserDetailChatClickListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968659;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131755009, menu);
        // The menu item's visibility follows showMenu; its icon and title are set in code rather
        // than taken from the menu resource.
        menu.findItem(2131690236).setVisible(showMenu);
        menu.findItem(2131690236).setIcon(2130903040);
        menu.findItem(2131690236).setTitle(getString(2131296497));
        return true;
    }

    /**
     * 监听聊天页面状态的改变, 如果聊天页面结束, 此页面也跟着关闭
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast that matches the filter registered in initViews closes this screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initViews never registered the receiver;
        // unregisterReceiver throws for a receiver that was not registered.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
