/*
 * Handles the server reply to an add-friend request for one contact, updating that contact's state
 * id and telling the user the outcome. A request failure only shows a toast with the code, while
 * every parsed result ends by refreshing the contact adapter so a changed state is redrawn.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.Contact;

/**
 * 添加朋友
 */
class ContactAddFriendResponse implements OnResponse {
    final ContactActivity activity;

    final Contact contact;

    final String phone;

    ContactAddFriendResponse(final ContactActivity activity,
                             final Contact contact, final String phone) {
        this.activity = activity;
        this.contact = contact;
        this.phone = phone;
    }

    @Override
    public void onFailure(int code) {
        activity.showToast(activity.getString(R.string.request_failed) + code);
    }

    @Override
    public void onSuccess(int code, Result result) {
        if (result.isOk()) {
            contact.setStateId(1);
            activity.showToast(activity.getString(R.string.operate_success));
        } else if (result.getCode() == 1045) {
            activity.showToast(activity.getString(R.string.friend_not_found));
            String content = activity
                    .getString(R.string.invite_you_to_chu_dian);
            activity.sendSms(phone, content);
        } else if (result.getCode() == 1043) {
            // Code 1043 shows detect_this_is_you and sets state 2 instead of the 1 set on success.
            activity.showToast(activity.getString(R.string.detect_this_is_you));
            contact.setStateId(2);
        } else {
            activity.showToast(activity.getString(R.string.request_failed)
                    + result.getMsg() + result.getCode());
        }

        activity.adapter.notifyDataSetChanged();
    }

}
