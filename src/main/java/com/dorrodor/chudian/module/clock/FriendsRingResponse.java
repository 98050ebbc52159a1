/*
 * Handles the reply to subscribing to a friend's ring: the waiting dialog closes on every outcome,
 * and success or result code 2008 opens the ring through checkRingAndOpen. Any other reply shows
 * the server's message.
 */
package com.dorrodor.chudian.module.clock;

import android.app.Dialog;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.utils.DialogUtil;

/**
 * 订阅铃声(好友列表下的订阅)
 */
class FriendsRingResponse implements OnResponse {
    final FriendsFragment fragment;

    final Dialog dialog;

    final RingWapper wapper;

    FriendsRingResponse(final FriendsFragment fragment, final Dialog dialog,
                        final RingWapper wapper) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.wapper = wapper;
    }

    @Override
    public void onFailure(int code) {
        DialogUtil.dismissDialog(dialog);
        fragment.showToast(R.string.request_failed);
    }

    @Override
    public void onSuccess(int code, Result result) {
        DialogUtil.dismissDialog(dialog);
        if (result.isOk() || result.getCode() == 2008) {
            // Only these eleven values reach the constructor, so anything else on the original,
            // such as the create time shown in the list, is not passed to the copy given to
            // checkRingAndOpen.
            RingWapper tmp = new RingWapper(wapper.getId(), wapper.getResUrl(),
                    wapper.isSex(), wapper.getRank(), wapper.getImageUrl(), wapper.getHeadPicUrl(),
                    wapper.getDescription(), wapper.getUserId(), wapper.getName(), wapper.getPlayTimes(), wapper.getResType());

            fragment.checkRingAndOpen(tmp);


        } else {
            fragment.showToast(result.getMsg());
        }
    }
}
