/*
 * Shows the avatar step, where the upload icon and the next button only forward clicks to
 * listeners the host sets. RegisterActivity owns the photo dialog and the step change.
 * initListeners hands RegisterActivity a StepTwoPhotoChangeListener so avatar changes can reach
 * this fragment, and onDestroy recycles any held avatar bitmap.
 */
package com.dorrodor.chudian.module.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseFragment;

/**
 * 注册第二步
 */
public class StepTwoFragment extends BaseFragment implements View.OnClickListener {

	private Bitmap avatarBitmap;
	SimpleDraweeView avatarView;
	private OnNextClickListener nextListener;
	private OnUploadClickListener uploadListener;
	Button nextButton;
	boolean avatarSelected = false;

	@Override
	protected void initViews() {
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_change_face);
		view.findViewById(R.id.iv_upload).setOnClickListener(this);
		nextButton = (Button) view.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 设置下一步的回调
	 */
	public void setOnNextClickListener(OnNextClickListener listener) {
		this.nextListener = listener;
	}

	public void setOnUploadClickListener(OnUploadClickListener listener) {
		this.uploadListener = listener;
	}

	@Override
	protected void initListeners() {
		// Only a RegisterActivity host gets the photo change listener; other hosts receive none.
		if (context != null && context instanceof RegisterActivity) {
			((RegisterActivity) context).setOnChangePhotoListener(new StepTwoPhotoChangeListener(this));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_step_two;
	}

	@Override
	public String getPageName() {
		return "StepTwoFragment";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// A click with no listener set is ignored.
			if (nextListener != null) {
				nextListener.onNextClick();
			}
			break;
		case R.id.iv_upload:
			if (uploadListener != null) {
				uploadListener.onUploadClick();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (avatarBitmap != null) {
			// Recycling frees the bitmap's pixel memory, so the bitmap must not be drawn after
			// this.
			avatarBitmap.recycle();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (context != null && context instanceof RegisterActivity) {
				((RegisterActivity) context).setHeaderText(context.getString(R.string.step_2_2));
			}
		}
	}

	/**
	 * 点击下一步回调
	 */
	public interface OnNextClickListener {
		public void onNextClick();
	}

	/**
	 * 上传图片回调
	 */
	public interface OnUploadClickListener {
		public void onUploadClick();
	}

}
