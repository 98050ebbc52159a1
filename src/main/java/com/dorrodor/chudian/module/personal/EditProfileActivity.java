/*
 * Lets the user edit one profile text, chosen by the intent's "type" extra. Type 37 is a
 * single-line nickname of 1 to 16 characters. Type 50 is a multi-line introduction of up to 140
 * characters, with a live counter kept by TextLimitWatcher. Any other type finishes the screen at
 * once. The confirm action returns the text as the "content" extra with RESULT_OK. Back and the
 * title-bar handleClick both open a confirmation dialog instead of leaving directly.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.utils.TextWatcherAdapter;
import com.dorrodor.chudian.widget.MaterialDialog;

public class EditProfileActivity extends BaseActivity {
    private EditText contentEdit;

    /**
     * 页面与类别像绑定
     */
    private int type;

    private TextView counterText;

    private String initialContent;

    @Override
    protected String getTitleText() {
        return getString(R.string.activity_edit_profile_name);
    }

    @Override
    protected void handleClick() {
        // Non-cancelable dialog: OK goes to EditProfileCancelListener and Cancel to
        // DismissDialogListener, so only its buttons close it.
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessageRes(R.string.exit_input_are)
                .setPositiveButton(getString(R.string.ok), new EditProfileCancelListener(this, dialog))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this, dialog))
                .setCancelable(false).show();
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.confirm);
    }

    @Override
    protected void onRightAction() {
        // Validates by type. For example, a 17-character nickname shows the nickname-limit toast
        // and the screen stays open, while a 16-character one is returned to the caller.
        switch (type) {
            case 37:
                if (!TextUtils.isEmpty(contentEdit.getText()) && contentEdit.getText().length() >= 1 && contentEdit.getText().length() <= 16) {
                    setResult(RESULT_OK, new Intent().putExtra("content", contentEdit.getText().toString()));
                    finish();
                } else {
                    showToast(getString(R.string.nick_name_limit_all));
                }
                break;
            case 50:
                if (!TextUtils.isEmpty(contentEdit.getText()) && contentEdit.getText().length() >= 1 && contentEdit.getText().length() <= 140) {
                    setResult(RESULT_OK, new Intent().putExtra("content", contentEdit.getText().toString()));
                    finish();
                } else {
                    showToast(getString(R.string.signature_limit_all));
                }
                break;
            // Unknown types close the screen without setting a result.
            default:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Defaults to -1 when the extra is missing, which falls to the default branch and
        // finishes.
        type = getIntent().getIntExtra("type", -1);
        initialContent = getIntent().getStringExtra("content");
        contentEdit = (EditText) findViewById(R.id.activity_edit_profile_content);
        counterText = (TextView) findViewById(R.id.activity_edit_profile_counter_text);
        switch (type) {
            case 37:
                titleView.setText(getString(R.string.activity_edit_profile_nickname));
                contentEdit.setHint(getString(R.string.activity_set_nike_edit_content_hint));
                contentEdit.setSingleLine();
                counterText.setVisibility(View.GONE);
                break;
            case 50:
                titleView.setText(getString(R.string.activity_edit_profile_introduce));
                contentEdit.setHint("");
                contentEdit.setMinLines(8);
                contentEdit.setMaxLines(10);
                counterText.setVisibility(View.VISIBLE);
                if (initialContent != null) {
                    // Seeds the counter from the initial text length, or 0 when there is none.
                    counterText.setText(String.format(getString(R.string.character_num), initialContent.length()));
                } else {
                    counterText.setText(String.format(getString(R.string.character_num), 0));
                }
                // Added before the initial text is set, so setText below passes through the
                // watcher and over-long initial text is cut to 140.
                TextLimitWatcher textLimitWatcher = new TextLimitWatcher(contentEdit, counterText, 140);
                contentEdit.addTextChangedListener(textLimitWatcher);
                break;
            default:
                finish();
                break;
        }

        // The cursor is moved to the end of the prefilled text.
        if (initialContent != null && !TextUtils.isEmpty(initialContent)) {
            contentEdit.setText(initialContent);
            contentEdit.setSelection(initialContent.length());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void onBackPressed() {
        handleClick();
    }

    /**
     * Keeps an EditText at or below maxLength and shows the current length in counterView with the
     * character_num format.
     */
    private class TextLimitWatcher extends TextWatcherAdapter {
        private EditText editText;
        private int maxLength;
        private TextView counterView;

        public TextLimitWatcher(EditText editText, TextView counterView, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
            this.counterView = counterView;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() <= maxLength) {
                counterView.setText(String.format(getString(R.string.character_num), s.length()));
            } else if (s != null && s.length() > maxLength) {
                CharSequence newText = s.subSequence(0, maxLength);
                editText.setText(newText);
                editText.setSelection(newText.length());
                counterView.setText(String.format(getString(R.string.character_num), newText.length()));
            } else {
                counterView.setText(String.format(getString(R.string.character_num), 0));
            }
        }
    }
}
