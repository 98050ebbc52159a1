/*
 * Lists the users who praised one video, whose id comes from the "videoId" extra, in a
 * pull-to-refresh list of 20 per request. Requests go through HttpRequest.getPraiseList and
 * replies to PraiseUserPageResponse, which receives the activity. The inner PraiseListAdapter
 * draws each PraiseUser row with a ViewHolder and attaches the item click handler to the list.
 * Without a valid id the screen finishes before anything is created or requested.
 */
package com.dorrodor.chudian.module.discovery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.model.bean.PraiseUser;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PraiseListActivity extends BaseActivity
{
	RefreshListView listView;
	PraiseListAdapter adapter;
	List<PraiseUser> users;
	int total;
	int page;
	/**
	 * Read from the "videoId" extra in initData; -1, which a missing extra gives, closes the
	 * screen.
	 */
	private int videoId;
	int pageSize = 20;
	private OnResponse responseHandler = new PraiseUserPageResponse(this);

	/**
	 * Uses this.page rather than its argument, so refresh and loadMore set page before calling it.
	 */
	private void loadUsers(int page) {
		HttpRequest.getPraiseList(this.videoId, this.page, this.pageSize, this.responseHandler);
	}

	/**
	 * Resets paging to page 1 and requests it; when offline it stops the spinner and shows a toast
	 * instead.
	 */
	final void refresh() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.page = 1;
			loadUsers(this.page);
		} else {
			this.listView.stopRefreshing();
			showToast(getString(R.string.message_network_unavailable));
		}
	}

	/**
	 * Pages forward by pageSize, for example from 1 to 21, only while users.size() is below total;
	 * when offline or when everything is loaded, it just stops the spinner.
	 */
	final void loadMore() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.message_network_unavailable));
			this.listView.stopRefreshing();
		} else if ((this.users.size() < this.total) && (NetworkUtil.isNetworkAvailable(this))) {
			this.page += this.pageSize;
			loadUsers(this.page);
		} else {
			this.listView.stopRefreshing();
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.text_praise);
	}

	@Override
	protected void initViews() {
		this.listView = ((RefreshListView)findViewById(R.id.listView));
		this.listView.setColorSchemeResources(R.color.task_title_color, android.R.color.holo_purple, android.R.color.holo_orange_light, android.R.color.holo_green_light);
	}

	@Override
	protected void initData() {
		// On -1, users and adapter are never created, and no request is sent.
		this.videoId = getIntent().getIntExtra("videoId", -1);
		if (this.videoId == -1) {
			finish();
		} else {
			this.users = new ArrayList();
			this.adapter = new PraiseListAdapter(this, this.users);
			this.listView.setAdapter(this.adapter);
			this.listView.setRefreshing(true);
			refresh();
		}
	}

	@Override
	protected void bindListeners() {
		this.listView.setOnRefreshListener(new PraiseListRefreshListener(this));
		this.adapter.bindListView(this.listView.getListView());
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.common_list;
	}

	/**
	 * ArrayAdapter over users, with 0 as the resource because getView inflates each row itself;
	 * each row view carries a ViewHolder in its tag.
	 */
	class PraiseListAdapter extends ArrayAdapter<PraiseUser>
	{
		private LayoutInflater inflater;

		public PraiseListAdapter(Context context, List<PraiseUser> objects) {
			super(context, 0, objects);
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Copies one user into a row: avatar from the file host base plus getHeadPic(), then name,
		 * signature and a male or female icon chosen by isMale().
		 */
		private void bindHolder(PraiseUser user, PraiseListActivity.PraiseListAdapter.ViewHolder holder) {
			holder.avatar.setImageURI(Uri.parse("http://file.cdn.example/" + user.getHeadPic()));
			holder.nameText.setText(user.getUserName());
			holder.signatureText.setText(user.getSignature());
			holder.genderIcon.setImageResource(user.isMale() ? R.drawable.icon_male : R.drawable.icon_female);
		}

		/**
		 * Item taps go to a PraiseUserItemClickListener that holds this adapter.
		 */
		public void bindListView(AbsListView listView) {
			listView.setOnItemClickListener(new PraiseUserItemClickListener(this));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PraiseListActivity.PraiseListAdapter.ViewHolder holder = null;
			// Only a new row is inflated and given a holder; a recycled convertView already
			// carries its holder, and the tag is read back below in both cases.
			if (convertView == null) {
				// Inflates with a null parent, so the row's own layout parameters in the layout
				// file are not applied against the list.
				convertView = this.inflater.inflate(R.layout.module_discovery_praise_list_item, null);
				holder = new ViewHolder();
				holder.avatar = ((SimpleDraweeView)convertView.findViewById(R.id.headImage));
				holder.container = ((LinearLayout)convertView.findViewById(R.id.layout_user));
				holder.nameText = ((TextView)convertView.findViewById(R.id.nameText));
				holder.genderIcon = ((ImageView)convertView.findViewById(R.id.sexIcon));
				holder.signatureText = ((TextView)convertView.findViewById(R.id.signatureText));
				convertView.setTag(holder);
			}

			// Binding runs on every call, so a reused row always shows the user at its current
			// position.
			PraiseUser user = (PraiseUser)getItem(position);
			holder = (ViewHolder)convertView.getTag();
			bindHolder(user, holder);
			return convertView;
		}

		protected class ViewHolder
		{
			private LinearLayout container;
			private SimpleDraweeView avatar;
			private ImageView genderIcon;
			private TextView nameText;
			private TextView signatureText;

			protected ViewHolder()
			{
			}
		}
	}
}
