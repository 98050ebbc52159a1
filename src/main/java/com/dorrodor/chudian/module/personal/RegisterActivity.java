/*
 * Runs a three-step sign-up inside one container. All three step fragments stay added, and
 * hide/show transactions reveal one at a time. Step one reports nickname and gender through
 * onAccountEntered and moves to step two. There the avatar is picked through a photo/album dialog
 * and CropManager, and next moves to step three. Step three's onRegisterFinish posts a multipart
 * request with Base64-encoded credentials and the avatar file. Back, from the header or the system
 * key, steps backwards and asks for confirmation on step one. initFragments must run before
 * showStep, and the collected values are kept in the saved instance state.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.widget.FrameLayout;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.utils.CropManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.io.File;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements StepOneFragment.OnOneNextClickListener,
		StepThreeFragment.OnFinishListener, StepTwoFragment.OnNextClickListener, StepTwoFragment.OnUploadClickListener {

	private FrameLayout fragmentContainer;
	/**
	 * Step on screen, normally 1 to 3; handleClick reads it to decide where back goes, and it is
	 * saved under the "index" key.
	 */
	private int currentStep = 1;
	private StepOneFragment stepOneFragment;
	private StepTwoFragment stepTwoFragment;
	private StepThreeFragment stepThreeFragment;
	MaterialDialog backDialog;
	/**
	 * Nickname and gender from step one, held until the registration request is built in
	 * onRegisterFinish.
	 */
	private String nickName;
	private boolean male;
	String phoneNum;
	private String password;
	Dialog loadingDialog;
	private Dialog confirmDialog;
	/**
	 * Set by StepTwoFragment through setOnChangePhotoListener.
	 */
	OnChangePhotoView photoChangeListener;
	CropManager cropManager;

	/**
	 * Hides every step so that showStep can then reveal a single one within the same transaction.
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		transaction.hide(stepOneFragment);
		transaction.hide(stepTwoFragment);
		transaction.hide(stepThreeFragment);
	}

	/**
	 * Builds one transaction that hides all steps and shows the requested one, so no two steps are
	 * visible together. An index outside 1–3 leaves all three hidden but is still stored in
	 * currentStep, and handleClick then does nothing for it.
	 */
	private void showStep(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideAllFragments(transaction);
		switch (index) {
		case 1:
			transaction.show(stepOneFragment);
			break;
		case 2:
			transaction.show(stepTwoFragment);
			break;
		case 3:
			transaction.show(stepThreeFragment);
			break;

		default:
			break;
		}
		currentStep = index;
		transaction.commit();
	}

	/**
	 * 显示返回提示
	 */
	private void showBackDialog() {
		// The confirmation dialog is built on the first back press from step one and reused
		// afterwards.
		if (backDialog == null) {
			backDialog = new MaterialDialog(this);
			backDialog.setMessage(getString(R.string.quit_register_tips)).setTitle(getString(R.string.alert))
					.setPositiveButton(getString(R.string.confirm), new RegisterBackClickListener(this))
					.setNegativeButton(getString(R.string.cancel), new RegisterClickListener(this));
		}
		backDialog.show();
	}

	private void initFragments() {
		// A fragment tagged "ONE" means the fragment manager already holds the steps from an
		// earlier instance. They are looked up instead of added again, and only the listener
		// links, which live in plain fields, are set anew. Step one needs none because it reaches
		// the activity through its context.
		if (getSupportFragmentManager().findFragmentByTag("ONE") != null) {
			stepOneFragment = (StepOneFragment) getSupportFragmentManager().findFragmentByTag("ONE");
			stepTwoFragment = (StepTwoFragment) getSupportFragmentManager().findFragmentByTag("TWO");
			stepThreeFragment = (StepThreeFragment) getSupportFragmentManager().findFragmentByTag("THREE");
			stepTwoFragment.setOnNextClickListener(this);
			stepTwoFragment.setOnUploadClickListener(this);
			stepThreeFragment.setOnFinishListener(this);
			return;
		}
		if (stepOneFragment == null) {
			stepOneFragment = new StepOneFragment();
		}
		if (stepTwoFragment == null) {
			stepTwoFragment = new StepTwoFragment();
			stepTwoFragment.setOnNextClickListener(this);
			stepTwoFragment.setOnUploadClickListener(this);
		}
		if (stepThreeFragment == null) {
			stepThreeFragment = new StepThreeFragment();
			stepThreeFragment.setOnFinishListener(this);
		}
		// All three steps are added at once under fixed tags, which the lookup above depends on.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, stepOneFragment, "ONE")
				.add(R.id.fragment_container, stepTwoFragment, "TWO")
				.add(R.id.fragment_container, stepThreeFragment, "THREE").commit();
	}

	@Override
	protected void initBeforeViews(Bundle arguments) {
		// An "index" argument picks the first step shown; without it the field keeps 1.
		if (arguments != null) {
			currentStep = arguments.getInt("index", 1);
		}
	}

	/**
	 * 设置头像改变监听器
	 */
	public void setOnChangePhotoListener(OnChangePhotoView photoChangeListener) {
		this.photoChangeListener = photoChangeListener;
	}

	@Override
	public void onRegisterFinish(String phoneNum, String password) {
		this.phoneNum = phoneNum;
		this.password = password;
		// The loading dialog is non-cancelable; the catch below dismisses it when the parameters
		// can't be built.
		loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.registering), false);
		RequestParams params = new RequestParams();
		try {
			// The locale decides the account type: a Chinese locale sends "mobile" with
			// languageType 1, and any other sends "email" with languageType 2.
			boolean isMobile = Utils.isChineseLocale(this);
			params.put(isMobile ? "mobile" : "email", Base64.encodeToString(this.phoneNum.getBytes(), Base64.DEFAULT));
			params.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
			params.put("userName", nickName);
			params.put("male", male);
			// The avatar comes from the application's image path. Any exception while building the
			// parameters, such as the file not being there, aborts the request with an avatar
			// error toast.
			params.put("headPic", new File(ChuDianApplication.getInstance().getImagePath()));
			params.put("languageType", isMobile ? 1 : 2);
		} catch (Exception e) {
			showToast(getString(R.string.avatar_error));
			DialogUtil.dismissDialog(loadingDialog);
			return;
		}
		http.postWithResponse("user/registerUser", params, new RegisterResponseHandler(this));
	}

	@Override
	public void onAccountEntered(String nickName, boolean male) {
		this.nickName = nickName;
		this.male = male;
		showStep(2);
	}

	/**
	 * 设置头部标题
	 */
	public void setHeaderText(String content) {
		// When the header title view is null, the step fragments' title updates are ignored.
		if (titleView == null) {
			return;
		}
		titleView.setText(content);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.join);
	}

	@Override
	protected void handleClick() {
		// Step one asks whether to leave registration; steps two and three return to the previous
		// step.
		switch (currentStep) {
		case 1:
			showBackDialog();
			break;
		case 2:
			showStep(1);
			break;
		case 3:
			showStep(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
	}

	@Override
	protected void initData() {
		cropManager = CropManager.getInstance();
		// The fragments must exist before showStep hides and shows them; currentStep here is the
		// argument value or 1.
		initFragments();
		showStep(currentStep);
	}

	@Override
	protected void bindListeners() {
		// CropManager is a shared instance, so onDestroy clears the listener set here again.
		cropManager.setCropFinishListener(new RegisterCropFinishListener(this));
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public void onUploadClick() {
		// The photo/album choice dialog is created on the first click; later clicks toggle it
		// between shown and hidden.
		if (confirmDialog == null) {
			confirmDialog = DialogUtil.showListDialog(this, new RegisterPhotoChoiceListener(this),
					getString(R.string.photograph), getString(R.string.album));
		} else {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			} else {
				confirmDialog.show();
			}
		}
	}

	@Override
	public void onNextClick() {
		showStep(3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lets CropManager consume camera, album and crop results before the base class sees them.
		cropManager.handleActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The system back key follows the same step-back rules as the header button.
		handleClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cropManager != null) {
			// Drops this activity's listener from the shared CropManager so it is not called after
			// destruction.
			cropManager.clearCropFinishListener();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the step and inputs saved below. A missing key keeps the current step and
		// gender, while the strings become null.
		currentStep = savedInstanceState.getInt("index", currentStep);
		nickName = savedInstanceState.getString("nickName");
		male = savedInstanceState.getBoolean("male", male);
		phoneNum = savedInstanceState.getString("phoneNum");
		password = savedInstanceState.getString("password");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", currentStep);
		outState.putString("nickName", nickName);
		outState.putBoolean("male", male);
		outState.putString("phoneNum", phoneNum);
		outState.putString("password", password);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 头像改变监听器
	 */
	public interface OnChangePhotoView {
		public void onPhotoChanged();
	}

}
