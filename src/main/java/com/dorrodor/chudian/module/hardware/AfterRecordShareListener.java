/*
 * Opens the app's share sheet from the after-record screen when the bound view is clicked.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.general.ShareSheetDialog;

class AfterRecordShareListener implements View.OnClickListener {

    final AfterRecordActivity activity;

    AfterRecordShareListener(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes the activity as host, a localized title, the activity's shareText as it stands at
        // click time (not at construction), and a fixed image address.
        ShareSheetDialog.start(
                activity,
                activity.getString(R.string.share_zoom),
                activity.shareText,
                "http://files.app.example/image/Shareicon/search_tip.png"
        );
    }
}
