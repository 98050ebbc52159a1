/*
 * Collects the nickname and gender for the first registration step, with male selected by default.
 * The two gender layouts act as one exclusive choice. The next button checks the name and the
 * choice, then passes them to the host activity when it implements OnOneNextClickListener. Each
 * time the fragment is shown again it sets the step title on RegisterActivity.
 */
package com.dorrodor.chudian.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseFragment;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.utils.Utils;

/**
 * 注册第一步
 */
public class StepOneFragment extends BaseFragment implements View.OnClickListener {

	private EditText accountInput;

	private LinearLayout maleLayout;
	private LinearLayout femaleLayout;

	private ImageView maleIcon;
	private ImageView femaleIcon;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_male:
			// Clearing both icons before selecting one keeps exactly one gender selected.
			resetGenderSelection();
			maleIcon.setSelected(true);
			break;
		case R.id.ll_female:
			resetGenderSelection();
			femaleIcon.setSelected(true);
			break;
		case R.id.btn_next:
			String nickName = accountInput.getText().toString();
			if (Utils.isEmpty(nickName)) {
				showToast(R.string.nickname_empty);
				return;
			}
			if (!maleIcon.isSelected() && !femaleIcon.isSelected()) {
				showToast(R.string.not_select_gender);
				return;
			}
			// Only a host implementing the listener receives the values, and the keyboard is
			// hidden only in that case.
			if (context instanceof OnOneNextClickListener) {
				((OnOneNextClickListener) context).onAccountEntered(nickName, maleIcon.isSelected());
				UIUtil.hideKeyboard(getActivity());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
	}

	/**
	 * 重置性别选择
	 */
	private void resetGenderSelection() {
		maleIcon.setSelected(false);
		femaleIcon.setSelected(false);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		accountInput = (EditText) view.findViewById(R.id.et_name);
		UIUtil.showKeyboard(getActivity(), accountInput);
		maleLayout = (LinearLayout) view.findViewById(R.id.ll_male);
		maleIcon = (ImageView) view.findViewById(R.id.iv_male);
		// Male is preselected, so a gender is chosen even if the user never taps either layout.
		maleIcon.setSelected(true);
		femaleLayout = (LinearLayout) view.findViewById(R.id.ll_female);
		femaleIcon = (ImageView) view.findViewById(R.id.iv_female);
		view.findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Relies on onInitView having already bound both layouts.
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_step_one;
	}

	@Override
	public String getPageName() {
		return "StepOneFragment";
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (context != null && context instanceof RegisterActivity) {
				((RegisterActivity) context).setHeaderText(context.getString(R.string.step_1_2));
			}
		}
	}

	/**
	 * 第一步下一步完成的回调
	 */
	public interface OnOneNextClickListener {
		public void onAccountEntered(String nickName, boolean male);
	}

}
