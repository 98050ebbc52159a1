/*
 * Feedback form: the send action checks that both the description and contact fields are
 * non-blank. It then shows a loading dialog and posts both texts to "user/feedback", with
 * FeedbackResponseHandler receiving the response.
 */
package com.dorrodor.chudian.module.personal;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.utils.DialogUtil;

public class FeedbackActivity extends BaseActivity {
    /**
     * The view is looked up again on every call instead of being kept in a field.
     */
    private EditText descriptionEdit() {
        return (EditText) findViewById(R.id.activity_feedback_description_edit);
    }

    private EditText contactEdit() {
        return (EditText) findViewById(R.id.activity_feedback_contact_edit);
    }

    Dialog loadingDialog;

    @Override
    protected String getTitleText() {
        return getString(R.string.activity_feedback_name);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.send);
    }

    @Override
    protected void onRightAction() {
        // Blankness is tested on trimmed text, and whitespace-only input is cleared before the
        // toast. The request below still sends the untrimmed text.
        if (TextUtils.isEmpty(descriptionEdit().getText().toString().trim())) {
            descriptionEdit().setText("");
            showToast(getString(R.string.enter_proposal_content));
            return;
        }
        if (TextUtils.isEmpty(contactEdit().getText().toString().trim())) {
            contactEdit().setText("");
            showToast(getString(R.string.enter_proposal_contact));
            return;
        }
        // The non-cancelable loading dialog is kept in loadingDialog.
        loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.sending), false);
        RequestParams params = new RequestParams();
        params.put("describe", descriptionEdit().getText().toString());
        params.put("contact", contactEdit().getText().toString());
        http.postWithResponse("user/feedback", params, new FeedbackResponseHandler(this));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {

    }


    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_feedback;
    }
}
