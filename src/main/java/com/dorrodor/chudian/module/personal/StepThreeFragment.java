/*
 * Collects the account, password and verification code for the last registration step and hands
 * phone and password to OnFinishListener. A Chinese locale means mobile mode: an 11-character
 * number plus an SMS code requested through HttpRequest.sendSms, throttled by a countdown on the
 * code button. Any other locale hides the code group and takes an email instead. The finish button
 * runs the validators in order and stops at the first failure. onInitView must bind the views
 * before initViews and initListeners use them.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseFragment;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.utils.Utils;

/**
 * 注册第三步
 */
public class StepThreeFragment extends BaseFragment implements View.OnClickListener {

	private EditText phoneInput;
	private EditText passwordInput;
	private EditText confirmInput;
	TextView codeButton;
	private Button nextButton;
	private TextView agreementLink;

	private String phone;
	private String password;
	private String confirmPassword;
	private ImageButton togglePasswordButton;
	private CheckBox checkBox;
	private View mobileGroup;
	CodeCountDownTimer codeTimer;
	private boolean isMobile;
	/**
	 * Agreement starts accepted; validateAgreement refuses to finish while this is false.
	 */
	boolean agreed = true;

	/**
	 * The typed code must equal this value. It is never assigned in this class, and while it is
	 * null the mobile code check fails.
	 */
	String expectedCode;
	private OnFinishListener finishListener;

	private OnResponse responseListener = new StepThreeSendCodeResponse(this);

	private boolean validateAgreement() {
		boolean isValid = false;
		if (agreed) {
			isValid = agreed;
		} else {
			showToast(R.string.not_agreement);
		}
		return isValid;
	}

	/**
	 * In mobile mode the code must be non-empty, at least 4 characters long and equal to
	 * expectedCode; in email mode this check always passes.
	 */
	private boolean validateConfirmPassword() {
		boolean isValid = true;
		if (isMobile) {
			confirmPassword = confirmInput.getText().toString();
			if (Utils.isEmpty(confirmPassword) || confirmPassword.length() < 4 || expectedCode == null
					|| !confirmPassword.equals(expectedCode)) {
				showToast(R.string.confirm_password_error);
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Also stores the typed text in phone, which the finish button passes on. Mobile mode needs
	 * exactly 11 characters, so a 10-character entry is refused; email mode needs only non-empty
	 * text.
	 */
	private boolean validatePhone() {
		boolean isValid = false;
		phone = phoneInput.getText().toString();
		if (!isMobile) {
			if (Utils.isEmpty(phone)) {
				showToast(R.string.email_null);
			} else {
				isValid = true;
			}
		} else {
			if (Utils.isEmpty(phone) || phone.length() != 11) {
				showToast(R.string.phone_error);
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Stores the typed text in password and accepts lengths 6 to 16 inclusive: 5 characters are
	 * refused, 16 accepted, 17 refused.
	 */
	private boolean validatePassword() {
		boolean isValid = false;
		password = passwordInput.getText().toString();
		if (Utils.isEmpty(password)) {
			showToast(R.string.password_null);
		} else if (password.length() < 6 || password.length() > 16) {
			showToast(R.string.password_error);
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	protected void initViews() {
		isMobile = Utils.isChineseLocale(context);
		if (isMobile) {
			// Resumes a countdown still running from an earlier request. For example, 45 remaining
			// seconds gives a 45 000 ms timer ticking every 1 000 ms, with the button disabled
			// until it ends.
			int remainingSeconds = Configuration.getVerifyRemainingSeconds();
			if (remainingSeconds != 0) {
				codeButton.setEnabled(false);
				codeTimer = new CodeCountDownTimer(remainingSeconds * 1000, 1000);
				codeTimer.start();
			}
		} else {
			mobileGroup.setVisibility(View.GONE);
			phoneInput.setHint(R.string.email);
			phoneInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// Email addresses are limited to 50 characters.
			phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		}
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		codeButton = (TextView) view.findViewById(R.id.tv_get_code);
		nextButton = (Button) view.findViewById(R.id.btn_finish);
		phoneInput = (EditText) view.findViewById(R.id.et_mobile);
		agreementLink = (TextView) view.findViewById(R.id.tv_agreement_enter);
		agreementLink.getPaint().setUnderlineText(true);
		agreementLink.getPaint().setAntiAlias(true);
		mobileGroup = view.findViewById(R.id.ll_group_phone);
		checkBox = (CheckBox) view.findViewById(R.id.cb_checked);
		phoneInput.setFocusable(true);
		phoneInput.requestFocus();
		togglePasswordButton = (ImageButton) view.findViewById(R.id.ib_toggle);
		UIUtil.showKeyboard(getActivity(), phoneInput);
		passwordInput = (EditText) getView().findViewById(R.id.et_password);
		confirmInput = (EditText) getView().findViewById(R.id.et_code);
	}

	/**
	 * 设置完成注册的监听
	 */
	public void setOnFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	protected void initListeners() {
		nextButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new StepThreeTextWatcher(this));
		checkBox.setOnCheckedChangeListener(new StepThreeCheckedListener(this));
		togglePasswordButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_code:
			if (validatePhone()) {
				// The button is disabled right after the request is sent so the code can't be
				// requested again at once.
				HttpRequest.sendSms(phoneInput.getText().toString(), isMobile, 1, responseListener);
				codeButton.setEnabled(false);
				showToast(R.string.loading);
			} else {
				showToast(R.string.input_phone_first);
			}
			break;
		case R.id.btn_finish:
			// Because of short-circuit order, only the first failing check shows its toast, and
			// the agreement is checked last.
			if (validatePhone() && validatePassword() && validateConfirmPassword() && validateAgreement()) {
				if (finishListener != null) {
					finishListener.onRegisterFinish(phone, password);
				}
			}
			break;
		case R.id.tv_agreement_enter:
			startActivity(new Intent(context, WebViewActivity.class).putExtra("url",
					"http://api.service.example/yhxy.jsp"));
			break;
		case R.id.ib_toggle:
			// Selected means the password shows as plain text; each click flips between that and
			// masked input.
			if (togglePasswordButton.isSelected()) {
				togglePasswordButton.setSelected(false);
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				togglePasswordButton.setSelected(true);
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			// Moves the cursor to the end after the transformation changes, so typing continues
			// after the existing text.
			if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
				CharSequence charSequence = passwordInput.getText();
				passwordInput.setSelection(charSequence.length());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_step_three;
	}

	@Override
	public String getPageName() {
		return "StepThreeFragment";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onTick and onFinish from touching the code button after the fragment is
		// destroyed.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (context != null && context instanceof RegisterActivity) {
				((RegisterActivity) context).setHeaderText(context.getString(R.string.step_3_2));
			}
		}
	}

	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setEnabled(true);
			codeButton.setText(getString(R.string.get_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the whole seconds left: 44 999 ms gives 44 followed by the seconds label.
			codeButton.setText((millisUntilFinished / 1000) + getString(R.string.second));
		}
	}

	/**
	 * 点击完成按钮的回调
	 */
	public interface OnFinishListener {
		public void onRegisterFinish(String phone, String password);
	}
}
