/*
 * Toggles the current user's praise on the shown media. The button's selected state is flipped
 * first, and that new state drives the local list. When selected, a praise built from the
 * signed-in user's avatar and id is added. When unselected, the user's praise is removed.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.model.bean.Praise;
import com.dorrodor.chudian.model.dao.UserManager;

class PraiseToggleClickListener implements View.OnClickListener {
    final MediaDetailActivity activity;
    PraiseToggleClickListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // toggle praise button
        activity.praiseButton.setSelected(!activity.praiseButton.isSelected());
        // server request
        HttpRequest.praiseVideo(activity.media.getId());
        // The state read here is the one just flipped above, not the state before the click.
        if(activity.praiseButton.isSelected()){
            Praise myPraise = new Praise();
            myPraise.setHeadPic(UserManager.getInstance().findCurrentUser().getHeadPic());
            myPraise.setUserid(Configuration.getUserId());
            MediaDetailActivity.addPraise(activity, myPraise);

        }else{
            activity.removePraise();
        }
    }
}
