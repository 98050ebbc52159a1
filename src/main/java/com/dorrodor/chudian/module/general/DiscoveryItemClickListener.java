/*
 * Opens the media detail screen for a tapped discovery row. The row's item is looked up in the
 * owning fragment's adapter, and its id goes into the intent under the "videoId" key.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
	final DiscoveryFragment fragment;

	DiscoveryItemClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes that every adapter item is a RingWapper.
		RingWapper wapper = (RingWapper) fragment.adapter.getItem(position);
		Intent intent = new Intent(fragment.context, MediaDetailActivity.class);
		intent.putExtra("videoId", wapper.getId());
		// The fragment's activity starts the intent.
		fragment.getActivity().startActivity(intent);
	}

}
