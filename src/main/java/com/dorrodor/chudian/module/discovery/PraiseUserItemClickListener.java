/*
 * Opens the user detail screen for the tapped row. The user id comes from the adapter item at that
 * position, and the adapter's context launches the screen.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.module.personal.UserDetailActivity;

class PraiseUserItemClickListener implements AdapterView.OnItemClickListener {
    final PraiseListActivity.PraiseListAdapter adapter;

    PraiseUserItemClickListener(PraiseListActivity.PraiseListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserDetailActivity.start(adapter.getContext(), adapter.getItem(position).getUserid());

    }
}
