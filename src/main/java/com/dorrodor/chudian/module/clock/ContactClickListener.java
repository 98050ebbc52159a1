/*
 * Click handler that opens ContactActivity, building the intent from the given FriendsFragment's
 * activity and starting it through the fragment itself.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Intent;
import android.view.View;

class ContactClickListener implements View.OnClickListener
{
	final FriendsFragment fragment;

	ContactClickListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.fragment.getActivity(), ContactActivity.class);
		this.fragment.startActivity(intent);
	}
}
