/*
 * Shows the current user's profile from the local user store and sends edits to the server. Name
 * and signature return from an editor screen through onActivityResult and go to "user/updatedata",
 * gender and birthday use picker helpers, and the avatar file is uploaded to "user/updatePic".
 * Several fields are package-visible and reachable by the same-package helpers constructed with
 * this activity. The CropManager singleton gets this activity's finish listener in bindListeners,
 * and it is cleared in onDestroy. Without a current user, initData ends the session and restarts
 * at the splash screen.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.ApplicationManager;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.app.ChuDianApplication;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.CropManager;
import com.dorrodor.chudian.utils.DialogUtil;
import com.dorrodor.chudian.widget.picker.OptionsPickerDialog;
import com.dorrodor.chudian.widget.picker.TimePickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;

/**
 * 我的个人资料界面。
 */
public class ProfileActivity extends BaseActivity {

	private LinearLayout	avatarLayout;
	private SimpleDraweeView	  avatarView;
	private LinearLayout nameLayout;
	TextView nameView;
	private LinearLayout signatureLayout;
	TextView signatureView;
	private LinearLayout	genderLayout;
	private TextView		genderView;
	private LinearLayout birthdayLayout;
	TextView birthdayView;
	private TextView sidView;

	CropManager	   cropManager;

	/**
	 * Loaded in initViews, before initData checks it for null.
	 */
	User   user;
	TimePickerDialog		birthdayPicker;
	OptionsPickerDialog genderPicker;
	Dialog				loadingDialog;
	/**
	 * Pattern yyyy-MM-dd, e.g. 1990-05-01.
	 */
	SimpleDateFormat	dateFormat;

	/**
	 * Sends one field per request; loadingDialog is replaced on every call, so it refers only to
	 * the latest dialog.
	 */
	void updateField(String field, Object value) {
		loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.submitting), false);
		RequestParams params = new RequestParams();
		params.put(field, value);
		http.postWithResponse("user/updatedata", params, new UpdateProfileResponse(this));
	}

	final void uploadAvatar() throws FileNotFoundException {
		loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.uploading), false);
		RequestParams params = new RequestParams();
		// The file at the application's image path is sent as the "headPic" part;
		// RequestParams.put with a File throws FileNotFoundException when it does not exist.
		params.put("headPic", new File(ChuDianApplication.getInstance().getImagePath()));
		http.postWithResponse("user/updatePic", params, new UploadAvatarResponse(this));
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.profile);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_profile;
	}

	@Override
	protected void initViews() {
		avatarLayout = (LinearLayout) this.findViewById(R.id.avatar_layout);
		avatarView = (SimpleDraweeView) this.findViewById(R.id.avatar);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		nameView = (TextView) this.findViewById(R.id.name);
		signatureLayout = (LinearLayout) findViewById(R.id.signature_layout);
		signatureView = (TextView) this.findViewById(R.id.signature);
		genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
		genderView = (TextView) this.findViewById(R.id.gender);
		birthdayLayout = (LinearLayout) findViewById(R.id.birthday_layout);
		birthdayView = (TextView) this.findViewById(R.id.birthday);
		sidView = (TextView) findViewById(R.id.sid);
		cropManager = CropManager.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		user = UserManager.getInstance().findCurrentUser();
	}

	@Override
	protected void initData() {
		// Without a user the screen closes, the session is cleared, all tracked activities finish
		// and SplashActivity starts from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (user == null) {
			finish();
			showToast(getString(R.string.relogin));
			Configuration.clearSession();
			ApplicationManager.getInstance().finishAll();
			ChuDianApplication.getInstance().startActivity(new Intent(ChuDianApplication.getInstance(), SplashActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			if (user.getHeadPic() != null && (user.getHeadPic().startsWith("http://") || user.getHeadPic().startsWith("https://"))) {
				avatarView.setImageURI(Uri.parse(user.getHeadPic()));
			} else {
				avatarView.setImageURI(Uri.parse("http://file.example/"+user.getHeadPic()));
			}
			// The concatenation turns a null name into the text "null" instead of failing.
			nameView.setText("" + user.getUserName());
			signatureView.setText(user.getSignature() == null ? "" : user.getSignature());
			genderView.setText(user.isMale() ? getString(R.string.male) : getString(R.string.female));
			birthdayView.setText(user.getBirthday());
			// The sid is shown through string concatenation, so any value type becomes text.
			sidView.setText(user.getSid() + "");
		}
	}

	@Override
	protected void bindListeners() {
		genderLayout.setOnClickListener(new GenderPickClickListener(this));
		birthdayLayout.setOnClickListener(new BirthdayClickListener(this));
		avatarLayout.setOnClickListener(new AvatarChoiceClickListener(this));
		cropManager.setCropFinishListener(new CropFinishListener(this));
		nameLayout.setOnClickListener(new EditNicknameClickListener(this));
		signatureLayout.setOnClickListener(new EditSignatureClickListener(this));
		avatarView.setOnClickListener(new ViewAvatarClickListener(this));
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String content;
		// Only RESULT_OK with code 37 for the name or 50 for the signature is handled here, and
		// both return early so the crop manager never sees them; every other result, including
		// cancelled 37 or 50, goes to cropManager.
		if (resultCode == RESULT_OK) {
			if (requestCode == 37) {
				content = data.getStringExtra("content");
				// The local user object changes before the server replies.
				user.setUserName(content);
				updateField("userName", content);
				return;
			} else if (requestCode == 50) {
				content = data.getStringExtra("content");
				user.setSignature(content);
				updateField("signature", content);
				return;
			}
		}
		cropManager.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cropManager is assigned in initViews; the null check covers destruction before that ran.
		if (cropManager != null) {
			cropManager.clearCropFinishListener();
		}
	}
}
