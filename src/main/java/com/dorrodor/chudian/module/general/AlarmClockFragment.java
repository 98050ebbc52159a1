/*
 * Loads the current user's alarm clocks from AlarmClockManager and lists them, with an empty view
 * when there are none. Each row shows the ring's picture and name, the time, a summary of the
 * repeat days and an on/off switch. initViews reloads the list and builds a fresh adapter, and
 * onResume calls it, so changes made on other screens appear on return. Taps on the add button and
 * on rows go to AlarmClockRingClickListener and AlarmClockItemClickListener, which both receive
 * this fragment.
 */
package com.dorrodor.chudian.module.general;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.AlarmClock;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.dao.AlarmClockManager;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.widget.SwitchView;

import java.util.List;

/**
 * 闹钟
 */
public class AlarmClockFragment extends BottomFragment {

    //UI
    private ListView listView;
    private ImageButton addButton;

    //DATA
    List<AlarmClock> alarmClocks;

    @Override
    protected void initViews() {
        // The numeric user id becomes a string by concatenation with "", and the result replaces
        // the list the previous adapter was reading.
        alarmClocks = AlarmClockManager.findByUserId(Configuration.getUserId() + "");
        AlarmClockAdapter adapter = new AlarmClockAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(R.id.listView);
        addButton = (ImageButton) view.findViewById(R.id.addButton);
        // The ListView switches to empty_view whenever getCount returns 0, which includes the case
        // where alarmClocks is null.
        listView.setEmptyView(view.findViewById(R.id.empty_view));
    }

    @Override
    protected void initListeners() {
        addButton.setOnClickListener(new AlarmClockRingClickListener(this));
        listView.setOnItemClickListener(new AlarmClockItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarmclock;
    }

    @Override
    public String getPageName() {
        return "AlarmClockFragment";
    }

    @Override
    public void onResume() {
        // initViews runs before super.onResume, so the list is rebuilt from storage each time the
        // fragment comes back into view.
        initViews();
        super.onResume();
    }

    /**
     * ListView 适配器
     */
    class AlarmClockAdapter extends BaseAdapter {
        final AlarmClockFragment fragment = AlarmClockFragment.this;

        public AlarmClockAdapter() {
            super();
        }

        public AlarmClock getAlarmClock(int position) {
            // Returns null only when no list is loaded; with a list, a position outside its bounds
            // makes List.get throw IndexOutOfBoundsException.
            return alarmClocks == null ? null : alarmClocks.get(position);
        }

        @Override
        public int getCount() {
            return alarmClocks == null ? 0 : alarmClocks.size();
        }

        @Override
        public Object getItem(int position) {
            return getAlarmClock(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, not a stored alarm clock id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // A new row is inflated only when there is no recycled view; the holder stored in its
            // tag means findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_listview_alarmclock, null);
                holder = new ViewHolder2();
                holder.switchView = (SwitchView) convertView.findViewById(R.id.switchView);
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
                holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
                holder.daysText = (TextView) convertView.findViewById(R.id.daysText);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            // Not null here, because getView is only called for positions below getCount, which is
            // 0 when the list is null.
            final AlarmClock alarmClock = getAlarmClock(position);

            // When no ring matches bell_id, the image and name are cleared, so a recycled row does
            // not keep its previous ring's picture and name.
            Ring ring = RingManager.findRingById(alarmClock.getBell_id());
            if (ring != null) {
                // For a ring with either of these two ranks, image_url is used as a complete URI.
                // For any other rank it is appended to the media-host base address.
                if(ring.getRank() == -1000002 || ring.getRank() == -1000001){
                    holder.imageView.setImageURI(Uri.parse(ring.getImage_url()));
                }else {
                    holder.imageView.setImageURI(Uri.parse("http://file.media-host.example/" + ring.getImage_url()));
                }
                holder.nameText.setText(ring.getName());
            } else {
                holder.imageView.setImageURI((Uri) null);
                holder.nameText.setText("");
            }
            holder.timeText.setText(alarmClock.getTime());

            // days is a comma-separated list of booleans indexed from Monday (0) to Sunday (6), as DaysSelector keeps them.
            // Only "true", in any letter case, counts as set.
            String[] days = alarmClock.getDays().split(",");
            StringBuffer daysb = new StringBuffer();
            for (int i = 0; i < days.length; i++) {
                if (Boolean.parseBoolean(days[i])) {
                    // (i + 1) % 7 turns the Monday-based index into the case number. i = 0
                    // (Monday) gives 1, which is text_monday, and i = 6 (Sunday) gives 0, which is
                    // text_sunday.
                    switch ((i + 1) % 7) {
                        case 0:
                            daysb.append(getResources().getString(R.string.text_sunday));
                            break;
                        case 1:
                            daysb.append(getResources().getString(R.string.text_monday));
                            break;
                        case 2:
                            daysb.append(getResources().getString(R.string.text_tuesday));
                            break;
                        case 3:
                            daysb.append(getResources().getString(R.string.text_wednesday));
                            break;
                        case 4:
                            daysb.append(getResources().getString(R.string.text_thursday));
                            break;
                        case 5:
                            daysb.append(getResources().getString(R.string.text_friday));
                            break;
                        case 6:
                            daysb.append(getResources().getString(R.string.text_saturday));
                            break;
                    }
                }
            }
            // Drops the last character of the joined day names; Math.max keeps the length at 0
            // when no day is set.
            daysb.setLength(Math.max(0, daysb.length() - 1));
            // When all seven days are set, the joined names are replaced by text_everyday. days
            // must hold at least seven entries, or this line throws
            // ArrayIndexOutOfBoundsException.
            if (Boolean.parseBoolean(days[0]) && Boolean.parseBoolean(days[1]) && Boolean.parseBoolean(days[2]) && Boolean.parseBoolean(days[3])
                    && Boolean.parseBoolean(days[4]) && Boolean.parseBoolean(days[5]) && Boolean.parseBoolean(days[6])) {
                daysb.setLength(0);
                daysb.append(getResources().getString(R.string.text_everyday));
            }
            holder.daysText.setText(daysb);

            // A stored open value of 0 shows the switch as on; any other value shows it as off.
            holder.switchView.setOn(alarmClock.getOpen() == 0, true);
            // A new listener is attached on every bind, so a recycled row's switch acts on the
            // alarm clock it shows now and not the one it showed before.
            holder.switchView.setOnSwitchStateChangeListener(new AlarmClockSwitchListener(this,alarmClock,convertView));

            return convertView;
        }
    }

    /**
     * 复用容器
     */
    private static class ViewHolder2 {
        public SwitchView switchView;
        public SimpleDraweeView imageView;
        public TextView timeText;
        public TextView daysText;
        public TextView nameText;
    }

}
