/*
 * Binds one user per row and lets a tap on the title pick that user. A row is highlighted when its
 * position in userList equals selectedIndex. A tap switches to the second tab, leaves random mode,
 * records the row's index and redraws every row.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.adapter.ViewHolder;
import com.dorrodor.chudian.model.bean.User;

import java.util.List;

class RandomRingUserAdapter extends CommonAdapter<User> {
    final RandomRingActivity activity;

    RandomRingUserAdapter(RandomRingActivity activity, Context context, List<User> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, User item) {
        // A null or empty name leaves the title text as it was.
        if (!TextUtils.isEmpty(item.getUserName())) {
            holder.setText2(R.id.txt_title, item.getUserName());
        }
        // indexOf uses equals, so two equal users both get the first one's index and are
        // highlighted together.
        final int index = activity.userList.indexOf(item);

        if (index == activity.selectedIndex) {
            holder.findView(R.id.txt_title).setSelected(true);
        } else {
            holder.findView(R.id.txt_title).setSelected(false);
        }

        holder.findView(R.id.txt_title).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.tabFirst.setSelected(false);
                activity.tabSecond.setSelected(true);

                activity.isLoading = false;
                activity.selectedIndex = index;

                activity.userAdapter.notifyDataSetChanged();
            }
        });
    }
}
