/*
 * Item click on the praise list: it takes the Praise at the clicked position from the adapter and
 * opens the detail page for that praise's user id.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.Praise;
import com.dorrodor.chudian.module.personal.UserDetailActivity;

/**
 * 赞列表项点击事件 跳到用户详情页面
 *
 */
class PraiseItemClickListener implements AdapterView.OnItemClickListener {

    final MessagePraiseAdapter adapter;

    PraiseItemClickListener(MessagePraiseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Praise item = adapter.getItem(position);
        UserDetailActivity.start(adapter.getContext(), item.getUserid());
    }

}
