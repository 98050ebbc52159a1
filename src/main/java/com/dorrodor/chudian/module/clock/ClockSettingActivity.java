/*
 * Creates or edits an alarm clock. initData reads "type", "clockId" and an optional serialized
 * RingWapper from the intent. Unless type is "add", it loads the stored AlarmClock and replaces
 * the defaults: time "06:30", the seven-flag days string, a 5-minute snooze and wake-up off. It
 * then rebuilds ringWapper from the clock's Ring and shows that ring's image and name. Click and
 * switch listener classes are built with this activity and have its package-visible state (time,
 * days, sleepMinutes, wakeUp, ringWapper, dialog) available to them. In edit mode the title bar's
 * right action cancels the scheduled alarm, deletes the record and finishes.
 */
package com.dorrodor.chudian.module.clock;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.bean.RingWapper;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.utils.AlarmClockReceiver;
import com.dorrodor.chudian.utils.AlarmManager;
import com.dorrodor.chudian.widget.DaysSelector;
import com.dorrodor.chudian.widget.MaterialDialog;
import com.dorrodor.chudian.widget.SwitchView;

import java.util.List;

public class ClockSettingActivity extends BaseActivity {
	private SimpleDraweeView imageView;
	private TextView nameText;
	private RelativeLayout clickableLayout;
	TextView timeText;
	private DaysSelector daysSelector;
	private LinearLayout sleepLayout;
	private TextView sleepOffView;
	private TextView sleepFiveView;
	private TextView sleepTenView;
	private SwitchView switchView;
	private Button saveButton;
	private LinearLayout ringLayout;
	int clockId;
	String type;
	RingWapper ringWapper;
	int sleepMinutes = 5;
	MaterialDialog dialog;

	String time = "06:30";
	String days = "true,true,true,true,true,false,false";
	boolean wakeUp = false;
	int sleepOption = 0;

	/**
	 * Looks up the platform title divider by resource name; when the dialog has no such view, it
	 * returns without changing anything.
	 */
	public static final void setDividerColor(Dialog dialog, int color) {
		View divider = dialog.findViewById(dialog.getContext().getResources()
				.getIdentifier("android:id/titleDivider", null, null));
		if (divider == null)
			return;
		divider.setBackgroundColor(color);
	}

	/**
	 * The dialog is kept in a field so it stays reachable after show; its positive button runs
	 * ClockCancelClickListener.
	 */
	final void showConfirmDialog() {
		dialog = new MaterialDialog(this).setMessage(getString(R.string.is_delete))
				.setPositiveButton(getString(R.string.is_cancel),
						new ClockCancelClickListener(this));
		dialog.show();
	}

	/**
	 * Appends each element followed by c, then cuts the final c. For [true, false] with ',' the
	 * text "true,false," becomes "true,false". The list must be non-empty, since otherwise the end
	 * index is -1.
	 */
	public String join(List<?> list, char c) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); ++i)
			sb.append(list.get(i)).append(c);
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Clears every child and then selects the one at index option. An index outside 0..count-1
	 * leaves all of them unselected, and every child must be a TextView.
	 */
	public void selectSleepOption(int option) {
		int count = sleepLayout.getChildCount();
		for (int i = 0; i < count; i++) {

			((TextView) sleepLayout.getChildAt(i)).setSelected(false);
			if (i == option) {
				((TextView) sleepLayout.getChildAt(i)).setSelected(true);
			}
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.title_set_alarm_clock);
	}

	@Override
	protected String getSubtitle() {
		// type is null until initData reads it, and null is treated like edit mode, so "Delete"
		// shows.
		return "add".equals(type) ? "" : getString(R.string.delete);
	}

	@Override
	protected void onRightAction() {
		// In add mode there is nothing stored to delete, but the base action still runs in both
		// modes.
		if (!"add".equals(type)) {
			AlarmManager.cancelAlarm(this, clockId, AlarmClockReceiver.class);
			AlarmClockManager.delete(clockId);
			finish();
		}
		super.onRightAction();
	}

	@Override
	protected int getLayoutId() {
		// Returns -1 in add mode and 0 otherwise; like getSubtitle, it depends on type having been
		// set.
		return "add".equals(type) ? -1 : 0;
	}

	@Override
	protected void initViews() {
		imageView = (SimpleDraweeView) findViewById(R.id.ring_image_id);
		nameText = (TextView) findViewById(R.id.ring_name_text);
		clickableLayout = (RelativeLayout) findViewById(R.id.time_layout);
		timeText = (TextView) findViewById(R.id.time_text_id);
		daysSelector = (DaysSelector) findViewById(R.id.daysSelector);
		sleepLayout = (LinearLayout) findViewById(R.id.sleep_layout);
		sleepOffView = (TextView) findViewById(R.id.sleep_zero);
		sleepFiveView = (TextView) findViewById(R.id.sleep_five);
		sleepTenView = (TextView) findViewById(R.id.sleep_ten);
		switchView = (SwitchView) findViewById(R.id.switch_view);
		saveButton = (Button) findViewById(R.id.confirm_clock_button);
		ringLayout = (LinearLayout) findViewById(R.id.set_ring_layout);

		// The listener is attached before the default days string is applied to the selector.
		daysSelector.setOnItemCheckedListener(new RepeatDaysChangeListener(
				this));
		daysSelector.setCheckBox(days);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		clockId = intent.getIntExtra("clockId", -1);
		ringWapper = (RingWapper) getIntent().getSerializableExtra(
				"ringWapper");
		// A ring resource ending in ".mp3" is marked as audio, both here and when the wrapper is
		// rebuilt from a stored ring.
		if (ringWapper != null && ringWapper.getResUrl().endsWith(".mp3")) {
			ringWapper.setResType("audio");
		}
		// Preselects five minutes to match the default sleepMinutes of 5.
		sleepFiveView.setSelected(true);
		timeText.setText(time);
		type = getIntent().getStringExtra("type");
		if (!"add".equals(type)) {
			AlarmClock clock = AlarmClockManager.findById(clockId);
			if (clock != null) {
				timeText.setText(clock.getTime());
				time = clock.getTime();
				daysSelector.setCheckBox(clock.getDays());
				days = clock.getDays();
				// Each of the three checks sets or clears one option. A stored value other than 0,
				// 5 or 10 clears all three and leaves sleepMinutes at 5.
				if (clock.getSleep() == 0) {
					sleepMinutes = 0;
					sleepOffView.setSelected(true);
				} else {
					sleepOffView.setSelected(false);
				}
				if (clock.getSleep() == 5) {
					sleepMinutes = 5;
					sleepFiveView.setSelected(true);
				} else {
					sleepFiveView.setSelected(false);
				}
				if (clock.getSleep() == 10) {
					sleepMinutes = 10;
					sleepTenView.setSelected(true);
				} else {
					sleepTenView.setSelected(false);
				}
				if (clock.getWake_up() == 1) {
					// Wake-up light needs Bluetooth LE (API 18+)
					if (Build.VERSION.SDK_INT < 18) {
						showToast(getString(R.string.device_no_support_ble));
						// Returning here skips the ring lookup, so the ring image and name stay
						// unset on these devices.
						return;
					} else {
						wakeUp = true;
						switchView.setOn(true);
					}
				} else {
					wakeUp = false;
					switchView.setOn(false);
				}
			}
			// Without a clock or a ring the method stops early, leaving ringWapper as the intent
			// gave it and the image and name unset.
			Ring ring = clock == null ? null : RingManager.findRingById(clock.getBell_id());
			if (ring == null) return;
			ringWapper = new RingWapper(ring.getId(), ring.getRes_url(),
					ring.getRank(), ring.getImage_url(), ring.getHead_pic_url(),
					ring.getDescription(), ring.getUser_id(), ring.getName(),
					ring.getPlay_times(), ring.getRes_type());
			if (ringWapper.getResUrl().endsWith(".mp3")) {
				ringWapper.setResType("audio");
			}
		}
		String url;
		// Uses the same rule as the alarm screen: the two special ranks hold full URLs and other
		// ranks get the file-host prefix. ringWapper must be non-null by now, in add mode from the
		// intent.
		if (ringWapper.getRank() == -1000001 || ringWapper.getRank() == -1000002) {
			url = ringWapper.getImageUrl();
		} else {
			url = "http://file.ringhost.example/" + ringWapper.getImageUrl();
		}
		imageView.setImageURI(Uri.parse(url));
		nameText.setText(ringWapper.getName());
	}

	@Override
	protected void bindListeners() {
		sleepOffView.setOnClickListener(new SnoozeZeroClickListener(this));
		sleepFiveView.setOnClickListener(new SnoozeFiveClickListener(this));
		sleepTenView.setOnClickListener(new SnoozeTenClickListener(this));
		clickableLayout.setOnClickListener(new TimePickerOpenClickListener(this));
		saveButton.setOnClickListener(new ClockSaveClickListener(this));
		switchView
				.setOnSwitchStateChangeListener(new ClockSwitchChangeListener(
						this));
		ringLayout.setOnClickListener(new PlayRingClickListener(this));
	}

	@Override
	protected int getBottomLayoutId() {
		return R.layout.activity_clock_setting;
	}

}
