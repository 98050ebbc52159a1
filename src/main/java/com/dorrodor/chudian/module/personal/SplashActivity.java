/*
 * Shows the entry screen with login and register buttons and a grid of third-party login
 * platforms. A platform tap maps to a ShareSDK platform name. If that platform is already
 * authorized the user is logged in directly; otherwise ShareSDKService authorizes first with
 * authorListener. loginWithPlatform posts the platform's stored identity to the server. A receiver
 * registered in onResume and removed in onDestroy lets a broadcast close this screen, and the back
 * key must be pressed twice within three seconds to leave.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.module.general.ShareSDKService;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.ThirdLoginView;

/**
 * 闪屏/引导页面
 */
public class SplashActivity extends BottomActivity implements View.OnClickListener, ThirdLoginView.OnItemClickListener {

	private ShareSDKService shareService;
	private ThirdLoginView thirdLoginView;
	private String platformName = null;
	/**
	 * Time of the last back press that showed the exit hint; 0 until the first press.
	 */
	private long lastBackTime;
	private ExitReceiver exitReceiver;
	Dialog loadingDialog;
	private ShareSDKService.OnAuthorListener authorListener = new SplashShareAuthListener(this);

	final void loginWithPlatform(String platName) {
		// Shows a non-cancelable loading dialog before reading the platform's stored account data.
		loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.loading), false);
		Platform platform = ShareSDK.getPlatform(platName);
		platform.isValid();
		PlatformDb db = platform.getDb();
		RequestParams params = new RequestParams();
		try {
			params.put("thirdid", db.getUserId());
			params.put("platname", platName);
			String userName = db.getUserName();
			// The user name is Base64-encoded and sent only when the platform has one.
			if (userName != null) {
				Logger.logInfo(userName);
				params.put("userName", Base64.encodeToString(userName.getBytes(), Base64.DEFAULT));
			}
			// Gender is true only when the platform reports "m"; any other or missing value sends
			// false.
			params.put("male", "m".equals(db.getUserGender()));
			params.put("headPic", db.getUserIcon());
			params.put("languageType", Utils.isChineseLocale(SplashActivity.this) ? 1 : 2);
		} catch (Exception e) {
		}
		// The request goes out even if building the parameters threw, carrying whatever was added
		// before the failure.
		http.postWithResponse("user/loginThirdId", params, new SplashLoginResponseHandler(SplashActivity.this));
	}

	@Override
	protected void initViews2() {
	}

	@Override
	public void onItemClick(ThirdLoginView.Type type) {
		switch (type) {
		case FACEBOOK:
			platformName = Facebook.NAME;
			break;
		case TWITTER:
			platformName = Twitter.NAME;
			break;
		case WECHAT:
			platformName = Wechat.NAME;
			break;
		case QQ:
			platformName = QQ.NAME;
			break;
		case SINA:
			platformName = SinaWeibo.NAME;
			break;
		case LINKED_IN:
			platformName = LinkedIn.NAME;
			break;
		default:
			break;
		}
		// A type outside the handled cases leaves platformName at its previous value, which is
		// null before any tap.
		if (ShareSDK.getPlatform(platformName).isValid()) {
			loginWithPlatform(platformName);
		} else {
			shareService.authorize(this, platformName, authorListener);
		}
	}

	protected int getThemeId() {
		return R.style.Theme_SplashPage;
	}

	@Override
	protected void initViews() {
		thirdLoginView = (ThirdLoginView) findViewById(R.id.view_third_login);
	}

	@Override
	protected void initData() {
		shareService = ShareSDKService.getInstance().init();
		FileUtil.createDirectories();
		FileUtil.initDefaultRing(this);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		thirdLoginView.setOnItemClickListener(this);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void onBackPressed() {
		// Example: a first press at 10 000 ms with lastBackTime 0 shows the hint and records 10
		// 000. A second press at 12 000 ms differs by 2 000, which is not above 3 000, so the
		// activity closes.
		if (System.currentTimeMillis() - lastBackTime > 3000) {
			showToast(getString(R.string.press_again_exit));
			lastBackTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitReceiver != null) {
			unregisterReceiver(exitReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (exitReceiver == null) {
			exitReceiver = new ExitReceiver();
		}
		// The receiver finishes this screen when "action_clear_login_forward" is broadcast.
		registerReceiver(exitReceiver, new IntentFilter("action_clear_login_forward"));
	}

	private class ExitReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_clear_login_forward".equals(intent.getAction())) {
				SplashActivity.this.finish();
			}
		}
	}

}
