/*
 * Collects an account and password, checks them locally, then posts both Base64-encoded to
 * "user/login" under the request tag "login", which a back press can cancel. initData picks the
 * account key by locale and prefills the stored phone number. bindListeners sends every click to
 * onClick, which dispatches on view id, and adds watchers that show or hide the clear buttons. A
 * receiver registered in onResume and unregistered in onDestroy finishes the screen when the
 * "action_clear_login_forward" broadcast arrives.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.utils.TextWatcherAdapter;
import com.dorrodor.chudian.utils.Utils;

import java.io.UnsupportedEncodingException;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText	 usernameEdit;
	private EditText	 passwordEdit;

	private ImageButton	 clearUsernameButton;
	private ImageButton	 clearPasswordButton;
	private TextView	 registerText;
	private TextView	 forgottenText;
	private TextView	 agreementText;
	private Button		 loginButton;

	/**
	 * Package-visible, unlike password; filled from Configuration.getTel() in initData, then from
	 * the username box on each login attempt.
	 */
	String				 account;
	private String		 password;
	/**
	 * Assigned when a login request starts; onBackPressed checks whether it is still showing to
	 * decide whether to cancel that request.
	 */
	Dialog				 loadingDialog;
	/**
	 * Created on the first onResume and reused by later resumes.
	 */
	private LogoutReceiver logoutReceiver;
	/**
	 * Set from the locale in initData; true sends the account under "mobile" with languageType 1,
	 * false under "email" with languageType 2.
	 */
	private boolean		 isMobileLogin;

	/** 延迟 300 毫秒后为输入框弹出软键盘。 */
	private void showKeyboard(EditText et) {
		// Posted to the view's queue so ShowKeyboardTask runs on the UI thread 300 ms later rather
		// than during initViews.
		et.postDelayed(new ShowKeyboardTask(this, et), 300L);
	}

	private void login() {
		// Both fields are re-read from the boxes on every attempt so validateInput checks the
		// current text.
		account = this.usernameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		if (validateInput()) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast(getString(R.string.network_error));
				return;
			}
			loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.logining), false);
			RequestParams params = new RequestParams();
			try {
				// Each value is UTF-8 bytes Base64-encoded with Base64.DEFAULT, which appends a
				// line break, e.g. "12345" is sent as "MTIzNDU=" plus a newline.
				params.put(isMobileLogin ? "mobile" : "email", Base64.encodeToString(account.getBytes("utf-8"), Base64.DEFAULT));
				params.put("password", Base64.encodeToString(password.getBytes("utf-8"), Base64.DEFAULT));
				params.put("languageType", isMobileLogin ? 1 : 2);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The "login" tag here is the one onBackPressed passes to cancelRequests.
			http.request("login", "user/login", params, new LoginResponseCallback(this));
		}
	}

	final void startBackgroundTask() {
		// Runs ClockResetTask on its own thread, off the UI thread.
		new Thread(new ClockResetTask(this)).start();
	}

	/**
	 * Checks run in order and only the first failure is toasted: empty account, empty password,
	 * password length outside 6 to 16, account shorter than 5. Example: account "1234" with
	 * password "abcdef" passes the password checks and fails on the account length.
	 */
	private boolean validateInput() {
		boolean result=false;
		if (TextUtils.isEmpty(account)) {
			showToast(getString(R.string.tel_empty));
		} else if (TextUtils.isEmpty(password)) {
			showToast(getString(R.string.login_pwd_empty));
		} else if (password.length() < 6 || password.length() > 16) {
			showToast(getString(R.string.login_pwd_length));
		} else if (account.length() < 5) {
			showToast(getString(R.string.tel_wrong));
		}else{
			result=true;
		}
		return result;
	}

	@Override
	protected String getTitleText() {
		return this.getString(R.string.login);
	}

	@Override
	protected void initViews() {
		usernameEdit = (EditText) this.findViewById(R.id.account);
		passwordEdit = (EditText) this.findViewById(R.id.password);

		clearUsernameButton = (ImageButton) this.findViewById(R.id.clear_account);
		clearPasswordButton = (ImageButton) this.findViewById(R.id.clear_password);
		registerText = (TextView) this.findViewById(R.id.register);
		forgottenText = (TextView) this.findViewById(R.id.forgotten);
		agreementText = (TextView) this.findViewById(R.id.agreement);
		loginButton = (Button) this.findViewById(R.id.login);
		this.showKeyboard(usernameEdit);
	}

	@Override
	protected void initData() {
		isMobileLogin = Utils.isChineseLocale(this);
		usernameEdit.setHint(R.string.input_phone);
		usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// The filter caps the account box at 50 characters.
		usernameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		// setSelection below uses account.length(), so getTel() must return a non-null string
		// here.
		account = Configuration.getTel();
		password = "";
		usernameEdit.setText(account);
		// Puts the cursor after the prefilled account.
		usernameEdit.setSelection(account.length());
		passwordEdit.setText(password);
	}

	@Override
	protected void bindListeners() {
		clearPasswordButton.setOnClickListener(this);
		clearUsernameButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgottenText.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// Each watcher toggles only the clear button it was given.
		passwordEdit.addTextChangedListener(new ClearButtonWatcher(clearPasswordButton));
		usernameEdit.addTextChangedListener(new ClearButtonWatcher(clearUsernameButton));
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_login;
	}

	/**
	 *	用户名或者密码框的输入监听器
	 */
	private class ClearButtonWatcher extends TextWatcherAdapter {

		private ImageButton button;

		public ClearButtonWatcher(ImageButton button) {
			this.button = button;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text hides the clear button and any text shows it, so the button appears only
			// when there is something to clear.
			if (s.length() <= 0) {
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels only while the loading dialog is up, meaning a login request was started and the
		// dialog is still open.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			http.cancelRequests("login");
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// Clear buttons empty their box, which in turn fires the watcher and hides the button; the
		// agreement link opens a web view with a fixed page address in the "url" extra.
		switch (v.getId()) {
		case R.id.forgotten:
			startActivity(new Intent(this, ForgottenActivity.class));
			break;
		case R.id.register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login:
			login();
			break;
		case R.id.agreement:
			startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://api.example/yhxy.jsp"));
			break;
		case R.id.clear_account:
			usernameEdit.setText("");
			break;
		case R.id.clear_password:
			passwordEdit.setText("");
			break;
		default:
			break;
		}
	}

	private class LogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored even though the filter only admits this one.
			if ("action_clear_login_forward".equals(intent.getAction())) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onResume never ran, so there is nothing to unregister.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (logoutReceiver == null) {
			logoutReceiver = new LogoutReceiver();
		}
		// Registration happens on every resume with the same receiver instance.
		registerReceiver(logoutReceiver, new IntentFilter("action_clear_login_forward"));
	}
}
