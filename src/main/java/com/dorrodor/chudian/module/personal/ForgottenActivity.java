/*
 * Resets a forgotten password. The user enters a phone number (outside a Chinese locale, an
 * account of up to 50 characters in email form), asks for an SMS code, then submits a new
 * password. The code button calls HttpRequest.sendSms with ForgottenCodeResponseHandler. Submit
 * runs checkMobile, checkPassword and checkCode, then resetPassword posts to "user/reset" with
 * ForgottenResponseHandler. SmsCountDownTimer keeps the code button disabled while a cooldown
 * runs, and initData resumes a cooldown read from Configuration.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.Utils;

public class ForgottenActivity extends BaseActivity implements View.OnClickListener {
    private EditText mobileEdit;

    private EditText passwordEdit;

    private EditText codeEdit;

    String mobile;

    private String password;

    private String code;

    /**
     * Compared by checkCode with what the user typed; while null, every code is rejected.
     */
    String sentCode;

    private ImageButton togglePasswordButton;

    TextView codeButton;

    SmsCountDownTimer countDownTimer;

    Dialog progressDialog;

    /**
     * Set once in initViews and reused for input rules, the sendSms flag and the request's
     * languageType.
     */
    boolean isChineseMode;

    @Override
    protected String getTitleText() {
        return getString(R.string.activity_forgotten_name);
    }


    @Override
    protected void initViews() {
        mobileEdit = (EditText) findViewById(R.id.activity_forgotten_mobile_edit);
        passwordEdit = (EditText) findViewById(R.id.activity_forgotten_password_edit);
        codeEdit = (EditText) findViewById(R.id.activity_forgotten_code_edit);
        togglePasswordButton = (ImageButton) findViewById(R.id.activity_forgotten_password_toggle);
        codeButton = (TextView) findViewById(R.id.activity_forgotten_button);

        findViewById(R.id.activity_forgotten_submit).setOnClickListener(this);

        isChineseMode = Utils.isChineseLocale(this);
        // Outside a Chinese locale, the field takes email-style text limited to 50 characters
        // instead of a phone number.
        if (!isChineseMode) {
            mobileEdit.setHint(R.string.activity_forgotten_mobile_edit_hint_en);
            mobileEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
    }

    @Override
    protected void initData() {
        // Resumes any remaining cooldown. For example, 45 seconds left gives a 45000 ms timer
        // ticking every second, with the button disabled until onFinish.
        int leftSeconds = Configuration.getVerifyRemainingSeconds();
        if (leftSeconds != 0) {
            codeButton.setEnabled(false);
            countDownTimer = new SmsCountDownTimer(leftSeconds * 1000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    protected void bindListeners() {
        codeButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        mobileEdit.addTextChangedListener(new ForgottenPhoneWatcher(this));
    }

    private OnResponse responseCallback = new ForgottenCodeResponseHandler(this);

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_forgotten;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_forgotten_password_toggle:

                // The button's selected state tracks whether the password is visible. Each tap
                // flips it and swaps the transformation method.
                if (togglePasswordButton.isSelected()) {
                    togglePasswordButton.setSelected(false);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    togglePasswordButton.setSelected(true);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // The cursor is put back at the end after the transformation changes.
                if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                break;
            case R.id.activity_forgotten_button:
                if (checkMobile()) {
                    HttpRequest.sendSms(mobileEdit.getText().toString(), isChineseMode, 2, responseCallback);
                    // The button is disabled as soon as the request is sent;
                    // SmsCountDownTimer.onFinish is what re-enables it.
                    codeButton.setEnabled(false);

                    showToast(getString(R.string.sending));
                }
                break;
            case R.id.activity_forgotten_submit:
                if (checkMobile() && checkPassword() && checkCode()) {
                    resetPassword();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating codeButton after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    private void resetPassword() {
        mobile = mobileEdit.getText().toString();
        password = passwordEdit.getText().toString();
        progressDialog = DialogUtil.showLoadingDialog(this, getString(R.string.reseting), false);
        RequestParams params = new RequestParams();
        // Mobile and password are sent Base64-encoded with the DEFAULT flag, which ends the
        // encoded text with a newline. The mobile value is re-read from the field here.
        params.put("mobile", Base64.encodeToString(mobile.getBytes(), Base64.DEFAULT));
        params.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        // languageType is 1 in Chinese mode and 2 otherwise.
        params.put("languageType", isChineseMode? 1 : 2);
        http.postWithResponse("user/reset", params, new ForgottenResponseHandler(this));
    }

    private boolean checkCode() {
        code = codeEdit.getText().toString();
        // The code must have at least 4 characters and match sentCode exactly.
        if (!Utils.isEmpty(code) && code.length() >= 4 && sentCode != null && code.equals(sentCode)) {
            return true;
        } else {
            showToast(getString(R.string.sms_code_is_wrong));
            return false;
        }
    }

    private boolean checkMobile() {
        mobile = mobileEdit.getText().toString();
        // Rejects input whose length is not 11 in Chinese mode, or that has six or fewer
        // characters otherwise. For example, a 10-digit number fails in Chinese mode but passes in
        // other locales.
        if (!Utils.isEmpty(mobile) && isChineseMode? mobile.length() != 11 : mobile.length() <= 6) {
            showToast(getString(R.string.please_enter_mobile));
            return false;
        } else {
            return true;
        }
    }

    private boolean checkPassword() {
        password = passwordEdit.getText().toString();
        if (Utils.isEmpty(password)) {
            showToast(getString(R.string.please_enter_password));
        } else if (password.length() < 6 || password.length() > 16) {
            showToast(getString(R.string.display_password_regularized_all));
        } else {
            return true;
        }
        return false;
    }

    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setEnabled(true);
            codeButton.setText(getString(R.string.get_identifying_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left. For example, 44999 ms shows 44 followed by the "second"
            // string.
            codeButton.setText(millisUntilFinished / 1000 + getString(R.string.second));
        }
    }
}
