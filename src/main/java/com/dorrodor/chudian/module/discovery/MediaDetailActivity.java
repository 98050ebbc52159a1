/*
 * Shows one media item by id: an author header, a square video area, a row of up to six praise
 * avatars with a count, and a paged comment list with an inline reply box. initData reads the
 * "videoId" extra and sends the detail request and the first comment request, whose replies go to
 * the response objects held in fields. bindMedia fills the header from media. From initViews until
 * onDestroy a PollingThread posts a message to MediaProgressHandler every 20 ms. praises and the
 * children of praiseLayout are matched by index, so praise add and remove work by position.
 */
package com.dorrodor.chudian.module.discovery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.MediaCommentAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.http.HttpRequest;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.model.bean.Comment;
import com.dorrodor.chudian.model.bean.Praise;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.utils.UIUtil;
import com.dorrodor.chudian.widget.CommentView;
import com.dorrodor.chudian.widget.ExpandListView;
import com.dorrodor.chudian.widget.ExpandScrollView;
import com.dorrodor.chudian.widget.LoadingView;
import com.dorrodor.chudian.widget.PasteEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaDetailActivity extends BaseActivity
implements CommentView.OnContentClickListener
{
	private FrameLayout videoContainer;
	VideoView videoView;
	private ExpandListView commentListView;
	View loadMoreView;
	private LinearLayout praiseLayout;
	private TextView praiseCountText;
	View bottomView;
	private SimpleDraweeView headImage;
	private TextView nameText;
	private TextView signatureText;
	private LinearLayout topBar;
	private LinearLayout normalBar;
	private TextView shareButton;
	private LinearLayout bottomBar;
	private TextView commentButton;
	SimpleDraweeView coverImage;
	ImageView loadingIcon;
	ExpandScrollView scrollView;
	LoadingView loadingView;
	ProgressBar progressBar;
	private TextView descriptionText;
	private ImageView sexIcon;
	Button orderButton;
	PasteEditText commentInput;
	TextView praiseButton;
	int videoId;
	/**
	 * Comment paging: page starts at 1 and loadMoreComments adds pageSize to it, so the requests
	 * carry 1, 16, 31 and so on.
	 */
	int page = 1;
	int pageSize = 15;
	/**
	 * Matches praiseLayout's avatars by index, newest first; removePraise relies on this to drop a
	 * view and an entry at the same position.
	 */
	List<Praise> praises;
	private List<Comment> comments;
	MediaCommentAdapter commentAdapter;
	int commentTotal;
	RingWapper media;
	Dialog dialog;
	LinearLayout inputBar;
	AnimationDrawable loadingAnimation;
	/**
	 * Praise total that is shown; bindMedia seeds it from media, and addPraise and removePraise
	 * change it by one and rewrite praiseCountText.
	 */
	int praiseCount;
	/**
	 * The praise whose avatar was last pushed out of a full row; removePraise puts its view back
	 * once the row drops below six.
	 */
	private Praise removedPraise;
	private Handler handler = new MediaProgressHandler(this);
	/**
	 * Loop flag for PollingThread, volatile so that a write from stopPolling on the main thread is
	 * seen by the background loop.
	 */
	private volatile boolean running = true;
	private PollingThread pollThread;
	/**
	 * Reply target for the next comment, set by onContentClick; a replyToId of -1 means a
	 * top-level comment, and resetInput returns all three fields to -1.
	 */
	int replyPosition = -1;
	int replyParentId = -1;
	int replyToId = -1;
	private String replyName;
	private boolean canOrder;
	private String from;
	private OnResponse commentResponse = new MediaDetailResponse(this);
	private OnResponse praiseResponse = new MediaInfoResponse(this);
	OnResponse mediaResponse = new CommentSendResponse(this);

	/**
	 * Inserts a 32 dp circular avatar with a 6 dp right margin at the given index of praiseLayout,
	 * loading praise.getHeadPic() under the file host base; position must lie between 0 and the
	 * current child count, as LinearLayout.addView requires.
	 */
	private synchronized void addPraiseView(int position, Praise praise) {
		Logger.logInfo(praise.toString());
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		RoundingParams roundingParams = new RoundingParams();
		roundingParams.setRoundAsCircle(true);
		GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(new ColorDrawable(-1)).setRoundingParams(roundingParams).build();

		SimpleDraweeView headImage = new SimpleDraweeView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dpToPx(this, 32.0F), UIUtil.dpToPx(this, 32.0F));
		params.rightMargin = UIUtil.dpToPx(this, 6.0F);
		headImage.setLayoutParams(params);
		headImage.setImageURI(Uri.parse("http://file.cdn.example/" + praise.getHeadPic()));
		headImage.setHierarchy(hierarchy);
		headImage.getRootView();
		this.praiseLayout.addView(headImage, position);
	}

	/**
	 * With a praise, puts it at the front of both praises and the avatar row and raises the count;
	 * with null, builds the first row from praises as already loaded.
	 */
	private synchronized void addPraise(Praise praise) {
		if (praise != null) {
			// The row is full, so the entry at index 0 is saved in removedPraise and its view
			// removed before the new avatar takes index 0.
			if (this.praiseLayout.getChildCount() >= 6) {
				this.removedPraise = ((Praise) this.praises.get(0));
				this.praiseLayout.removeViewAt(0);
			}
			this.praises.add(0, praise);
			addPraiseView(0, praise);
			String format = getString(R.string.text_praise);
			// Pre-increment, so the text already counts this praise: the fifth praise shows the
			// label followed by (5).
			this.praiseCountText.setText(String.format("%s(%d)", new Object[] { format, Integer.valueOf(++this.praiseCount) }));
		} else {
			// Keeps only the first six entries, so 9 loaded praises give 6 avatars in the loop
			// below.
			if (this.praises.size() > 6) {
				this.praises = this.praises.subList(0, 6);
			}
			int count = this.praises.size();
			for (int i = 0; i < count; i++)
				addPraiseView(i, (Praise)this.praises.get(i));
		}
	}

	// Lets the package's listener classes reach the private addPraise(Praise).
	static void addPraise(MediaDetailActivity activity, Praise praise) {
		activity.addPraise(praise);
	}

	private void bindShareListener() {
		this.shareButton.setOnClickListener(new MediaBackClickListener(this));
	}

	/**
	 * Swaps the normal bottom bar for the input bar and focuses the comment field before asking
	 * UIUtil for the keyboard; hideInput swaps back and hides it.
	 */
	final void showInput() {
		this.normalBar.setVisibility(View.GONE);
		this.inputBar.setVisibility(View.VISIBLE);
		this.commentInput.requestFocus();
		this.commentInput.setFocusable(true);
		UIUtil.showKeyboard(this, this.commentInput, 300L);
	}

	final void hideInput() {
		this.inputBar.setVisibility(View.GONE);
		this.normalBar.setVisibility(View.VISIBLE);
		UIUtil.hideKeyboard(this);
	}

	/**
	 * Sets the VideoView's width and height both to the first value from UIUtil.getScreenSize, the
	 * same value initViews gives the container, so the video area is square.
	 */
	private void adjustVideoSize() {
		int[] size = UIUtil.getScreenSize(this);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.videoView.getLayoutParams();
		params.width = size[0];
		params.height = size[0];
		this.videoView.setLayoutParams(params);
	}

	/**
	 * Fills the header from media, which must already be set. A missing name, signature or
	 * description falls back to a string resource, and signature and description are trimmed.
	 */
	final void bindMedia() {
		this.headImage.setImageURI(Uri.parse("http://file.cdn.example/" + this.media.getHeadPicUrl()));
		this.coverImage.setImageURI(Uri.parse("http://file.cdn.example/" + this.media.getImageUrl()));
		this.nameText.setText(this.media.getName() == null ? getString(R.string.text_anonymous) : this.media.getName());
		this.signatureText.setText(this.media.getSignature() == null ? getString(R.string.text_no_signature) : this.media.getSignature().trim());
		this.descriptionText.setText(this.media.getDescription() == null ? getString(R.string.text_no_signature) : this.media.getDescription().trim());
		this.sexIcon.setImageResource(this.media.isSex() ? R.drawable.icon_male : R.drawable.icon_female);
		// Status 1 picks the order label and any other status the subscribe label; onDestroy uses
		// the same status test.
		this.orderButton.setText(this.media.getStatus() != 1 ? getString(R.string.text_subscribe) : getString(R.string.text_order));
		this.orderButton.setTextColor(-1);
		// The button is hidden only when the caller passed canOrder false and from equal to
		// "MineMediaActivity"; in every other case it stays as laid out.
		if ((!this.canOrder) && (this.from != null) && ("MineMediaActivity".equals(this.from))) {
			this.orderButton.setVisibility(View.GONE);
		}

		this.praiseCount = this.media.getPraiseTimes();
		String format = getString(R.string.text_praise);
		this.praiseCountText.setText(String.format("%s(%d)", new Object[] { format, Integer.valueOf(this.praiseCount) }));
		this.praiseButton.setSelected(this.media.getPraise() == 1);
	}

	/**
	 * Casts the icon's drawable, so the layout must give loadingIcon an AnimationDrawable or this
	 * throws ClassCastException.
	 */
	private void initLoadingAnimation() {
		this.loadingAnimation = ((AnimationDrawable)this.loadingIcon.getDrawable());
	}

	/**
	 * Clears the text, the hint and the reply target, so the next addLocalComment builds a
	 * top-level comment of type 1 rather than a reply.
	 */
	final void resetInput() {
		this.commentInput.setText("");
		this.commentInput.setHint("");
		this.replyToId = -1;
		this.replyPosition = -1;
		this.replyParentId = -1;
		this.replyName = null;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open input bar and drops any reply in progress; it leaves the
		// screen only when the bar is hidden.
		if (this.inputBar.getVisibility() == View.VISIBLE) {
			resetInput();
			hideInput();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Requests the next comment page only while fewer comments are held than commentTotal.
	 * loadMoreView is shown during that request and hidden when offline or when everything is
	 * loaded.
	 */
	final void loadMoreComments() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.message_network_unavailable));
			this.loadMoreView.setVisibility(View.GONE);
		} else if (this.comments.size() < this.commentTotal) {
			this.loadMoreView.setVisibility(View.VISIBLE);
			this.page += this.pageSize;
			HttpRequest.getMediaComments(this.videoId, this.page, this.pageSize, this.commentResponse);
		} else {
			this.loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * A cached copy is played directly, so a downloaded video plays offline. With no cache, a null
	 * URL shows a parse error and no network resets loadingView; otherwise the file is downloaded
	 * and MediaDownloadListener gets the result.
	 */
	final void playVideo() {
		String cacheFile = FileUtil.findCachedFile(this.media.getResUrl());
		if (cacheFile != null) {
			File file = new File(cacheFile);
			playFile(file);
		} else if (this.media.getResUrl() == null) {
			showToast(getString(R.string.message_data_parse_error));
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.message_network_unavailable));
			this.loadingView.reset();
		} else {
			this.http.download(this.media.getResUrl(), new MediaDownloadListener(this));
		}
	}

	/**
	 * Removes the first praise whose userid equals Configuration.getUserId(), takes the avatar at
	 * the same index out of praiseLayout and lowers the count; with no match the list is
	 * unchanged.
	 */
	final void removePraise() {
		int pos = -1;
		for (int i = 0; i < this.praises.size(); i++) {
			Praise praise = (Praise)this.praises.get(i);
			if (Configuration.getUserId() == praise.getUserid()) {
				pos = i;
				break;
			}
		}
		if (pos != -1) {
			this.praiseLayout.removeViewAt(pos);
			this.praises.remove(pos);
			String format = getString(R.string.text_praise);
			this.praiseCountText.setText(String.format("%s(%d)", new Object[] { format, Integer.valueOf(--this.praiseCount) }));
		}
		// Afterwards, a row with fewer than six views gets removedPraise's avatar back at index 0.
		if ((this.praiseLayout.getChildCount() < 6) && (this.removedPraise != null))
			addPraiseView(0, this.removedPraise);
	}

	/**
	 * Appends to the adapter a comment built from the current user and the input text, with -1 as
	 * its first two arguments. The type is 1 when replyToId is -1 and 2 for a reply.
	 * findCurrentUser must return a user.
	 */
	final void addLocalComment() {
		User user = UserManager.getInstance().findCurrentUser();
		Comment comment = new Comment(
			-1, -1, this.commentInput.getText().toString(), 
			user.getSid(), user.getUserName(), user.getHeadPic(), 
			user.getSignature(), this.replyToId == -1 ? 1 : 2, 
			this.replyToId, this.replyName, this.replyPosition, 
			new Date(), user.isMale());

		this.commentAdapter.add(comment);
	}

	@Override
	public void onContentClick(int position, String name, int parentId, int replyId) {
		showInput();
		if (replyId != -1) {
			this.commentInput.setHint(getString(R.string.text_reply) + name + ":");
			this.replyPosition = position;
			this.replyName = name;
			this.replyParentId = parentId;
			this.replyToId = replyId;
		}
	}

	/**
	 * Posts ScrollToBottomRunnable after 200 ms; new Handler() binds to the calling thread's
	 * Looper, so call this from a thread that has one, such as the main thread.
	 */
	public void scrollToBottom(ScrollView scroller) {
		new Handler().postDelayed(new ScrollToBottomRunnable(this, scroller), 200L);
	}

	/**
	 * Registers the prepared, error and completion listeners before setting the path, so they are
	 * in place when the file loads.
	 */
	public void playFile(File file) {
		this.videoView.setOnPreparedListener(new MediaPreparedListener(this));
		this.videoView.setOnErrorListener(new MediaErrorListener(this));
		this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
		this.videoView.setVideoPath(file.getAbsolutePath());
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.title_media);
	}

	@Override
	protected void initViews() {
		this.headImage = ((SimpleDraweeView)findViewById(R.id.headImage));
		this.nameText = ((TextView)findViewById(R.id.nameText));
		this.signatureText = ((TextView)findViewById(R.id.signatureText));
		this.topBar = ((LinearLayout)findViewById(R.id.layout_bar_top));
		this.scrollView = ((ExpandScrollView)findViewById(R.id.scrollView));
		this.normalBar = ((LinearLayout)findViewById(R.id.layout_bar_normal));
		this.praiseButton = ((TextView)findViewById(R.id.praiseButton));
		this.shareButton = ((TextView)findViewById(R.id.shareButton));
		this.inputBar = ((LinearLayout)findViewById(R.id.layout_input));
		this.commentInput = ((PasteEditText)findViewById(R.id.input));
		this.commentButton = ((TextView)findViewById(R.id.commentButton));
		this.videoContainer = ((FrameLayout)findViewById(R.id.layout_video_container));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.videoContainer.getLayoutParams();
		// Both sides of the container take the first screen-size value, which keeps the video area
		// square.
		params.height = (params.width = UIUtil.getScreenSize(this)[0]);
		this.videoContainer.setLayoutParams(params);
		this.videoView = ((VideoView)findViewById(R.id.videoView));
		this.commentListView = ((ExpandListView)findViewById(R.id.commentListView));
		this.loadMoreView = findViewById(R.id.loadMore);
		this.praiseLayout = ((LinearLayout)findViewById(R.id.layout_praise));
		this.praiseCountText = ((TextView)findViewById(R.id.praiseCountText));
		this.bottomView = findViewById(R.id.placeholder);
		this.bottomBar = ((LinearLayout)findViewById(R.id.bottomBar));
		this.coverImage = ((SimpleDraweeView)findViewById(R.id.coverImage));
		this.loadingIcon = ((ImageView)findViewById(R.id.loadingIcon));
		this.loadingView = ((LoadingView)findViewById(R.id.layout_loading_cover));
		this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
		this.descriptionText = ((TextView)findViewById(R.id.descriptionText));
		this.sexIcon = ((ImageView)findViewById(R.id.sexIcon));
		this.orderButton = ((Button)findViewById(R.id.orderButton));
		adjustVideoSize();
		initLoadingAnimation();
		bindShareListener();
		// The thread runs until onDestroy calls stopPolling; running is set to true before start
		// so the loop does not exit at once.
		this.pollThread = new PollingThread();
		this.running = true;
		this.pollThread.start();
	}

	@Override
	protected void initData() {
		// finish() does not leave this method, so the lists and adapter below are still created
		// for bindListeners; the isFinishing check further down is what skips the requests.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.message_network_unavailable));
			finish();
		}
		Intent intent = getIntent();
		this.videoId = intent.getIntExtra("videoId", -1);
		if (this.videoId == -1) {
			showToast(getString(R.string.message_load_media_fail));
			finish();
		}
		// canOrder defaults to true and from may be null; bindMedia reads both only to decide
		// whether the order button is shown.
		this.canOrder = intent.getBooleanExtra("canOrder", true);
		this.from = intent.getStringExtra("from");
		this.comments = new ArrayList();
		this.praises = new ArrayList();
		this.commentAdapter = new MediaCommentAdapter(this, this.comments, this);
		this.commentListView.setAdapter(this.commentAdapter);
		// Offline or without an id the screen is already closing: nothing is requested.
		if (isFinishing()) return;
		// Both requests start together: the detail reply goes to praiseResponse and comment page 1
		// to commentResponse.
		HttpRequest.getMediaDetail(this.videoId, this.praiseResponse);
		HttpRequest.getMediaComments(this.videoId, this.page, this.pageSize, this.commentResponse);
	}

	@Override
	protected void bindListeners() {
		this.loadingView.setOnClickListener(new LoadingRetryListener(this));
		this.loadingView.setOnErrorListener(new LoadingErrorListener(this));
		this.orderButton.setOnClickListener(new SubscribeClickListener(this));
		this.headImage.setOnClickListener(new MediaAuthorClickListener(this));
		this.nameText.setOnClickListener(new MediaUserClickListener(this));
		this.praiseButton.setOnClickListener(new PraiseToggleClickListener(this));
		this.commentButton.setOnClickListener(new CommentSendClickListener(this));
		this.scrollView.setOnScrollToBottomLintener(new ScrollToBottomListener(this));
		this.commentAdapter.attachItemClickListener(this.commentListView);
		this.bottomBar.setOnClickListener(new PraiseListOpenClickListener(this));
		this.scrollView.setOnScrollChangedListener(new ScrollChangedListener(this));
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_media;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.media != null) {
			if (this.videoView != null) {
				this.videoView.stopPlayback();
				if ((this.loadingAnimation != null) && (this.loadingAnimation.isRunning())) {
					this.loadingAnimation.stop();
				}
			}
			String fileName = FileUtil.findCachedFile(this.media.getResUrl());
			if ((this.media.getStatus() != 1) && (!TextUtils.isEmpty(fileName))) {
				new MediaCleanupTask(this).execute(new String[] { fileName });
			}
		}
		if (this.pollThread != null) {
			this.pollThread.stopPolling();
		}
	}

	// Sends a tick to the handler every 20 ms until stopped.
	private class PollingThread extends Thread
	{
		private PollingThread() {
		}

		public void stopPolling() {
			MediaDetailActivity.this.running = false;
		}

		@Override
		public void run() {
			while (MediaDetailActivity.this.running) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MediaDetailActivity.this.handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.videoView.pause();
		if ((this.loadingAnimation != null) && (this.loadingAnimation.isRunning()))
			this.loadingAnimation.stop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.videoView.resume();
		if ((this.loadingAnimation != null) && (!this.loadingAnimation.isRunning()))
			this.loadingAnimation.start();
	}
}
