/*
 * Lists custom rings stored locally for the current user with rank -1000001 and lets them be
 * deleted, entirely from the local store with no network call. deleteRing removes the ring's image
 * and resource files when they exist, deletes its record by id, drops it from the list and
 * redraws.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.CommonAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.widget.swipe.SwipeMenuCreator;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 私人订制界面。
 */
public class MinePrivateActivity extends BaseActivity {

	SwipeMenuListView listView;
	/**
	 * The same list is given to the adapter, so removing from it and notifying updates the view.
	 */
	ArrayList<RingWapper> rings;
	CommonAdapter<RingWapper> adapter;

	void deleteRing(RingWapper ring) {
		// The image and resource URLs are used as local file paths; a missing file is skipped and
		// the record is still deleted.
		File image = new File(ring.getImageUrl());
		if (image.exists()) {
			image.delete();
		}
		File res = new File(ring.getResUrl());
		if (res.exists()) {
			res.delete();
		}
		RingManager.delete(ring.getId());
		rings.remove(ring);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.my_private);
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_mine_private;
	}

	@Override
	protected void initViews() {
		listView = (SwipeMenuListView) this.findViewById(R.id.private_listview);
	}

	@Override
	protected void initData() {
		rings = new ArrayList<RingWapper>();
		SwipeMenuCreator menuCreator = new PrivateSwipeMenuCreator(this);
		listView.setMenuCreator(menuCreator);
		// Both the user id and the rank are passed as strings.
		List<Ring> entities = RingManager.findByBelongToAndRank(String.valueOf(Configuration.getUserId()),
				String.valueOf(-1000001));
		for (Ring entity : entities) {
			rings.add(new RingWapper(entity));
		}
		adapter = new PrivateRingAdapter(this, this, rings, R.layout.item_mine_private);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
		listView.setOnMenuItemClickListener(new PrivateMenuItemClickListener(this));
		listView.setOnItemClickListener(new PrivateItemClickListener(this));
	}

}
