/*
 * Completes an avatar upload. On success it reads the new picture path from the "result" key of
 * the raw JSON body, sets it on the user, saves the user as current and refreshes the screen.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadAvatarResponse implements OnResponse {

    final ProfileActivity activity;

    UploadAvatarResponse(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        DialogUtil.dismissDialog(activity.loadingDialog);
        activity.showToast(activity.getString(2131296871));
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            String json = result.getJson();
            try {
                // If the body is not JSON, or "result" is absent, a JSONException is thrown before
                // setHeadPic, so the user keeps its old picture and a toast appears.
                JSONObject object = new JSONObject(json);
                String headPic = object.getString("result");
                activity.user.setHeadPic(headPic);
                // Saving follows setHeadPic, so the stored current user already carries the new
                // path when initData rebuilds the views.
                UserManager.getInstance().replaceCurrentUser(activity.user);
                activity.initData();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast(activity.getString(2131296871));
            } finally {
                // finally closes the loading dialog whether parsing succeeded or failed.
                DialogUtil.dismissDialog(activity.loadingDialog);
            }
        } else {
            // A reply that is not OK never reaches the JSON parsing; the server's message is shown
            // instead.
            DialogUtil.dismissDialog(activity.loadingDialog);
            activity.showToast(result.getMsg());
        }
    }
}
