/*
 * Umeng update callback that only dismisses the fragment's update dialog through DialogUtil,
 * whatever the update status or response.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.utils.DialogUtil;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 更新事件响应
 */
class PersonalUpdateListener
        implements UmengUpdateListener {
    final PersonalFragment fragment;

    PersonalUpdateListener(PersonalFragment f) {
        this.fragment = f;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo) {
        DialogUtil.dismissDialog(fragment.updateDialog);
    }
}
