/*
 * Profile tab of the bottom navigation: onInitView binds ten menu rows to one click handler, and
 * every onResume refreshes the avatar, name and signature from the current user. Most rows open a
 * screen through open(); the update row shows a loading dialog and hands the outcome to a listener
 * that receives this fragment, and the logout row builds a confirm dialog once and reuses it.
 * stopPush and logout are package-visible and not called from within this class, leaving the
 * helper listeners to end push work and clear the session.
 */
package com.dorrodor.chudian.module.general;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.message.LinkmanActivity;
import com.dorrodor.chudian.module.personal.AboutActivity;
import com.dorrodor.chudian.module.personal.FeedbackActivity;
import com.dorrodor.chudian.module.personal.MineDeviceActivity;
import com.dorrodor.chudian.module.personal.MineMediaActivity;
import com.dorrodor.chudian.module.personal.MinePrivateActivity;
import com.dorrodor.chudian.module.personal.MineSubscriptActivity;
import com.dorrodor.chudian.module.personal.ProfileActivity;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.widget.MaterialDialog;
import com.umeng.update.UmengUpdateAgent;

/**
 * 我的
 */
public class PersonalFragment extends BottomFragment implements View.OnClickListener {
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView signatureView;
    /**
     * Replaced on each update-row click; package-visible, so the update listener, which receives
     * this fragment, can reach it.
     */
    Dialog updateDialog;
    /**
     * Built lazily on the first logout click and reused afterwards, so its message, buttons and
     * listeners are set only once.
     */
    private MaterialDialog logoutDialog;

    /**
     * 关闭推送
     */
    final void stopPush() {
        // Uses the context field inherited from BottomFragment.
        PushManager.stopWork(context);
    }

    /**
     * 清除登录信息
     */
    final void logout() {
        // Only drops the stored session; push, open screens and the user record are left to the
        // caller.
        Configuration.clearSession();
    }

    /**
     * 显示当前用户
     */
    private void showUser() {
        User user = UserManager.getInstance().findCurrentUser();
        // With no current user the views keep whatever they showed before.
        if (user == null) {
            return;
        }
        // Picks the avatar source: null clears it, a full http or https address is used as is, and
        // any other value is treated as a relative path and appended to the file server base, so a
        // value such as a/b.jpg becomes that base followed by a/b.jpg.
        if (user.getHeadPic() == null) {
            // The cast chooses the Uri overload for the null argument.
            avatarView.setImageURI((Uri) null);
        } else if (user.getHeadPic().startsWith("http://") || user.getHeadPic().startsWith("https://")) {
            avatarView.setImageURI(Uri.parse(user.getHeadPic()));
        } else {
            avatarView.setImageURI(Uri.parse("http://file.example/" + user.getHeadPic()));
        }
        nameView.setText("" + user.getUserName());
        // A missing signature shows as empty text instead of the word null.
        signatureView.setText(user.getSignature() == null ? "" : user.getSignature());
    }

    /**
     * Starts the given activity class with an explicit intent; every row except update and logout
     * goes through here.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(context, screen));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        avatarView = (SimpleDraweeView) view.findViewById(R.id.personal_avatar);
        nameView = (TextView) view.findViewById(R.id.personal_name);
        signatureView = (TextView) view.findViewById(R.id.personal_signature);
        // Each id must exist in the layout, since findViewById returns null for a missing one and
        // setOnClickListener would then throw; each id also needs a case in onClick, or its click
        // falls to default and does nothing.
        int[] items = {R.id.personal_user, R.id.personal_media, R.id.personal_subscript, R.id.personal_private,
                R.id.personal_device, R.id.personal_friend, R.id.personal_feedback, R.id.personal_about,
                R.id.personal_update, R.id.personal_logout};
        for (int id : items) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public String getPageName() {
        return "PersonalFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so edits made in screens opened from here show once the
        // user comes back.
        showUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_user:
                open(ProfileActivity.class);
                break;
            case R.id.personal_media:
                open(MineMediaActivity.class);
                break;
            case R.id.personal_subscript:
                open(MineSubscriptActivity.class);
                break;
            case R.id.personal_private:
                open(MinePrivateActivity.class);
                break;
            case R.id.personal_device:
                open(MineDeviceActivity.class);
                break;
            case R.id.personal_friend:
                open(LinkmanActivity.class);
                break;
            case R.id.personal_feedback:
                open(FeedbackActivity.class);
                break;
            case R.id.personal_about:
                open(AboutActivity.class);
                break;
            case R.id.personal_update:
                // 检查更新，有更新时由更新组件弹出提示
                updateDialog = DialogUtil.showLoadingDialog(getActivity(), getString(R.string.checking_update), false);
                UmengUpdateAgent.setDefault();
                // The listener receives this fragment, so it can reach updateDialog when the check
                // ends.
                UmengUpdateAgent.setUpdateListener(new PersonalUpdateListener(this));
                // Starts the check; its outcome arrives through the listener set just above, which
                // is why the listener is set first.
                UmengUpdateAgent.forceUpdate(context);
                break;
            case R.id.personal_logout:
                if (logoutDialog == null) {
                    logoutDialog = new MaterialDialog(context);
                    // The confirm listener receives this fragment, which exposes stopPush and
                    // logout, while the cancel listener receives the dialog itself so it can close
                    // it.
                    logoutDialog.setMessage(getString(R.string.personal_logout_tips))
                            .setPositiveButton(getString(R.string.confirm), new PersonalLogoutListener(this))
                            .setNegativeButton(getString(R.string.cancel), new PersonalDialogCloseListener(this, logoutDialog));
                }
                // Each click shows the same cached instance again.
                logoutDialog.show();
                break;
            default:
                break;
        }
    }
}
