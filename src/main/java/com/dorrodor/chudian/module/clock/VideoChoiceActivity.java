/*
 * Offers seven options as selectable rows and returns the chosen one to the caller as the
 * activity's result code. selectedResult stays -1 until a row's click listener sets it. The title
 * action, the right action and back all refuse to leave while it is -1. selectItem clears all
 * seven icons before marking the view it is given.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;

public class VideoChoiceActivity extends BaseActivity {

    private RelativeLayout itemLayout1;
    ImageView itemIcon1;
    private RelativeLayout itemLayout2;
    ImageView itemIcon2;
    private RelativeLayout itemLayout3;
    ImageView itemIcon3;
    private RelativeLayout itemLayout4;
    ImageView itemIcon4;
    RelativeLayout itemLayout5;
    ImageView itemIcon5;
    private RelativeLayout itemLayout6;
    ImageView itemIcon6;
    private RelativeLayout itemLayout7;
    ImageView itemIcon7;

    /**
     * Becomes the result code passed to setResult. -1 means nothing has been chosen yet.
     */
    int selectedResult = -1;

    void selectItem(View item) {
        clearSelection();
        item.setSelected(true);
    }

    final void clearSelection() {
        itemIcon1.setSelected(false);
        itemIcon2.setSelected(false);
        itemIcon5.setSelected(false);
        itemIcon6.setSelected(false);
        itemIcon3.setSelected(false);
        itemIcon4.setSelected(false);
        itemIcon7.setSelected(false);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(2131296922);
    }

    @Override
    protected void handleClick() {
        // With a choice made, the result is set first and the base handler runs afterwards.
        if (this.selectedResult == -1) {
            showToast(getString(2131296505));
            return;
        }

        setResult(selectedResult);

        super.handleClick();
    }

    @Override
    protected void onRightAction() {
        if (this.selectedResult == -1) {
            showToast(getString(2131296505));
            return;
        }

        // The result code itself carries the choice, so the caller has to read resultCode, not an
        // Intent.
        setResult(selectedResult);
        finish();
    }

    @Override
    protected void initViews() {
        itemLayout1 = (RelativeLayout) findViewById(R.id.layout_item1);
        itemIcon1 = (ImageView) findViewById(R.id.img_item1);

        itemLayout2 = (RelativeLayout) findViewById(R.id.layout_item2);
        itemIcon2 = (ImageView) findViewById(R.id.img_item2);

        itemLayout3 = (RelativeLayout) findViewById(R.id.layout_item3);
        itemIcon3 = (ImageView) findViewById(R.id.img_item3);

        itemLayout4 = (RelativeLayout) findViewById(R.id.layout_item4);
        itemIcon4 = (ImageView) findViewById(R.id.img_item4);

        itemLayout5 = (RelativeLayout) findViewById(R.id.layout_item5);
        itemIcon5 = (ImageView) findViewById(R.id.img_item5);

        itemLayout6 = (RelativeLayout) findViewById(R.id.layout_item6);
        itemIcon6 = (ImageView) findViewById(R.id.img_item6);

        itemLayout7 = (RelativeLayout) findViewById(R.id.layout_item7);
        itemIcon7 = (ImageView) findViewById(R.id.img_item7);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        // Rows are not wired in numeric order. Row 1 gets the option 7 listener, rows 5 to 7 get
        // options 4 to 6, and row 4 gets the default listener.
        itemLayout2.setOnClickListener(new VideoChoiceOption2ClickListener(this));

        itemLayout1.setOnClickListener(new VideoChoiceOption7ClickListener(this));

        itemLayout3.setOnClickListener(new VideoChoiceOption3ClickListener(this));

        itemLayout5.setOnClickListener(new VideoChoiceOption4ClickListener(this));

        itemLayout6.setOnClickListener(new VideoChoiceOption5ClickListener(this));

        itemLayout7.setOnClickListener(new VideoChoiceOption6ClickListener(this));

        itemLayout4.setOnClickListener(new VideoChoiceDefaultClickListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968661;
    }

    @Override
    public void onBackPressed() {
        // Back is blocked until a choice exists. After that the result is set before
        // super.onBackPressed closes the activity.
        if (this.selectedResult == -1) {
            showToast(getString(2131296505));
            return;
        }

        setResult(selectedResult);

        super.onBackPressed();
    }

}
