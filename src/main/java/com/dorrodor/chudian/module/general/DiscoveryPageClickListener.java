/*
 * Reloads the discovery list when the load-page view is clicked, by calling the owning fragment's
 * refresh; the clicked view itself is not used.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.widget.LoadPageView;

class DiscoveryPageClickListener implements LoadPageView.onPageClickListener {
	final DiscoveryFragment fragment;

	DiscoveryPageClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageClick(View view) {
		fragment.refresh();

	}

}
