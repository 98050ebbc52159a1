/*
 * Opens the praise list screen for the current video, passing its id under the "videoId" extra.
 * When the praise count is zero or less, it toasts an empty-praise message instead.
 */
package com.dorrodor.chudian.module.discovery;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.R;

class PraiseListOpenClickListener implements View.OnClickListener {
    final MediaDetailActivity activity;
    PraiseListOpenClickListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.praiseCount>0){
            Intent intent = new Intent(activity, PraiseListActivity.class);
            intent.putExtra("videoId", activity.videoId);
            activity.startActivity(intent);
        }else{
            activity.showToast(activity.getString(R.string.empty_praise));
        }

    }
}
