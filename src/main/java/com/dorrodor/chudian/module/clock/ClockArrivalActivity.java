/*
 * Shows the ringing alarm for the clock id passed in the intent extra "id". It plays the clock's
 * ring video, or a bundled default when the clock, the ring or the ring's file is missing, and
 * hides snooze when the clock's sleep value is 0. When wake_up is 1 it starts a LightTool effect
 * if connected, otherwise turns on scanning, and a ConnectEvent delivered on the main thread
 * starts the effect later. It registers with EventBus in bindListeners; on destroy it posts
 * TabChangeEvent(2) and then unregisters.
 */
package com.dorrodor.chudian.module.clock;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.model.event.TabChangeEvent;
import com.dorrodor.chudian.module.hardware.event.ConnectEvent;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class ClockArrivalActivity extends BottomActivity {
	VideoView videoView;
	private TextView timeText;
	private Button cancelButton;
	private Button snoozeButton;
	private View snoozeLayout;
	SimpleDraweeView ringImage;
	ImageView animationView;
	AnimationDrawable animation;
	AlarmClock alarmClock;
	Ring ring;

	@Override
	protected void initViews2() {

	}

	@Override
	protected void initViews() {
		Window window = getWindow();
		// Show over the lock screen and wake the device while the alarm rings
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		videoView = (VideoView) findViewById(R.id.video_id);
		ringImage = (SimpleDraweeView) findViewById(R.id.ring_image_id);
		animationView = (ImageView) findViewById(R.id.frame_anima);
		// The frame animation comes from the ImageView's drawable; onPause and onResume stop and
		// start it only when it is non-null.
		animation = (AnimationDrawable) animationView.getDrawable();

		// Both media views get the first value from UIUtil.getScreenSize as their height, so the
		// video and the image share one size.
		videoView.getLayoutParams().height = UIUtil.getScreenSize((Context) this)[0];
		ringImage.getLayoutParams().height = UIUtil.getScreenSize((Context) this)[0];

		timeText = (TextView) findViewById(R.id.time_text_id);
		cancelButton = (Button) findViewById(R.id.cancel_clock_button);
		snoozeButton = (Button) findViewById(R.id.snooze_clock_button);
		snoozeLayout = findViewById(R.id.clock_item_three_id);
	}

	@Override
	protected void initData() {
		// A missing extra gives id 0, which goes to findById like any other id; a null result
		// falls through to the default video.
		int clockId = getIntent().getIntExtra("id", 0);
		alarmClock = AlarmClockManager.findById(clockId);
		if (alarmClock != null) {
			// Snooze is hidden only for sleep value 0; any other value keeps both the button and
			// its layout.
			if (alarmClock.getSleep() == 0) {
				snoozeButton.setVisibility(View.GONE);
				snoozeLayout.setVisibility(View.GONE);
			}
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			int minute = c.get(Calendar.MINUTE);
			// Pads the minute to two digits but not the hour; at 7:05 the text is "7:05", where
			// plain concatenation would give "7:5".
			if (minute < 10) {
				timeText.setText(c.get(Calendar.HOUR_OF_DAY) + ":0"
						+ c.get(Calendar.MINUTE));
			} else {
				timeText.setText(c.get(Calendar.HOUR_OF_DAY) + ":"
						+ c.get(Calendar.MINUTE));
			}
			ring = RingManager.findRingById(alarmClock.getBell_id());
			if (ring != null) {
				// Rings with these ranks carry full URLs; others are relative to the file host
				if (ring.getRank() == -1000002 || ring.getRank() == -1000001) {
					ringImage.setImageURI(Uri.parse(ring.getImage_url()));
				} else {
					// Other ranks store a path relative to the file host, so the host prefix is
					// added.
					ringImage.setImageURI(Uri.parse("http://file.ringhost.example/"
							+ ring.getImage_url()));
				}
				playRing(ring);
			} else {
				playDefaultVideo();
			}
			// Without a connection the light is only told to scan; once it connects,
			// onEventMainThread starts effect 6.
			if (alarmClock.getWake_up() == 1
					&& LightTool.getInstance().isConnected()) {
				LightTool.getInstance().restartEffect(6, 0);
			} else if (alarmClock.getWake_up() == 1) {
				LightTool.getInstance().setScanning(true);
			}
		} else {
			playDefaultVideo();
		}
	}

	/**
	 * For the two special ranks the ring's res_url is played as is, while other rings play only
	 * from a locally cached copy. A null path shows an error toast and falls back to the default
	 * video. Any exception is printed, and nothing more is played.
	 */
	private void playRing(Ring ring) {
		try {
			String videoUrl = null;
			if (ring.getRank() == -1000002 || ring.getRank() == -1000001) {
				videoUrl = ring.getRes_url();
			} else {
				videoUrl = FileUtil.findCachedFile(ring.getRes_url());
			}
			if (videoUrl != null) {
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoPath(videoUrl);
				videoView.start();
			} else {
				showToast(getString(R.string.error_load_ring));
				playDefaultVideo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an android.resource URI for the bundled resttime clip in this app's own package.
	 */
	private void playDefaultVideo() {
		videoView.setVisibility(View.VISIBLE);
		videoView
				.setVideoURI(Uri.parse("android.resource://" + getPackageName()
						+ "/" + R.raw.resttime));
		videoView.start();
	}

	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(new ClockArrivalFinishListener(this));
		snoozeButton.setOnClickListener(new ClockArrivalAlarmClickListener(this));
		videoView.setOnPreparedListener(new ClockArrivalPreparedListener(this));
		videoView.setOnCompletionListener(new ClockArrivalCompletionListener(this));
		// A failure to register is printed, so the listeners set above stay in place.
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_clock_arrival;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event is posted before unregistering, so this activity's own subscription is still
		// active while it is sent.
		EventBus.getDefault().post(new TabChangeEvent(2));
		EventBus.getDefault().unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ConnectEvent event) {
		// alarmClock is checked because a ConnectEvent may arrive when no clock was found.
		if (alarmClock != null && alarmClock.getWake_up() == 1 && LightTool.getInstance().isConnected())
			LightTool.getInstance().restartEffect(6, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The video is paused here and resumed in onResume, so it continues from where it stopped.
		videoView.pause();
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.resume();
		if (animation != null && !animation.isRunning()) {
			animation.start();
		}
	}

}
