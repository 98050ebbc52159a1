/*
 * Handles the reply to a friends list request for FriendsFragment, writing straight into the
 * fragment's paging fields, ringList and cache. An ok result stores its total size in maxPage and
 * parses the data into RingWapper items. Page 1 replaces ringList and is the only page cached,
 * while later pages are appended. A failed or not-ok reply shows a toast and steps page back, and
 * every path ends with updateEmptyState.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.RingWapper;

import java.util.List;

class FriendsResponseHandler implements OnResponse
{
	final FriendsFragment fragment;

	FriendsResponseHandler(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int responseCode) {
		this.fragment.showToast(2131296411);
		// Steps page back by pageSize, for example from 21 to 1, and never lowers page 1.
		if (this.fragment.page > 1) this.fragment.page -= this.fragment.pageSize;
		this.fragment.updateEmptyState();
	}

	@Override
	public void onSuccess(int responseCode, Result result) {
		if (result.isOk()) {
			this.fragment.maxPage = result.getTotalSize();
			List<RingWapper> tempList = HttpParser.getInstance()
				.parseArray(result.getData(), RingWapper.class);
			// If the first page parses to null, the list is still cleared, so the screen ends up
			// empty and the cache keeps its old entry.
			if (this.fragment.page == 1) {
				this.fragment.ringList.clear();
				if (tempList != null) {
					this.fragment.ringList.addAll(tempList);
					this.fragment.cache.put("key_cache_friends_fragment", tempList);
				}
			} else if (tempList != null) {
				this.fragment.ringList.addAll(tempList);
			}
		} else {
			this.fragment.showToast(result.getMsg());
			if (this.fragment.page > 1) this.fragment.page -= this.fragment.pageSize;
		}
		this.fragment.updateEmptyState();
	}
}
