/*
 * Lists online music inside MusicListActivity: initViews creates an empty list and adapter and
 * posts to "model/default-lists", with OnLineMusicResponse handling the reply, while pageView
 * shows loading and takes retry clicks. playingIndex marks the row of the playing track; it comes
 * from the service's current index only when the service's list id is 1, and is reset to -1 on
 * resume or show otherwise. A service listener added in initListeners is removed in onDestroyView,
 * and applyMusicLight sends the current track's saved light settings to LightTool.
 */
package com.dorrodor.chudian.module.hardware;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.MusicService;
import com.dorrodor.chudian.utils.Tools;
import com.dorrodor.chudian.widget.LoadPageView;

import java.util.ArrayList;

public class OnLineMusicFragment extends BottomFragment {

    /**
     * 正在播放音乐的索引
     */
    int playingIndex;
    MusicService musicService;
    MusicService.MusicServiceListener serviceListener;
    private ListView listView;
    ArrayList<Music> musicList;
    ItemMusicAdapter musicAdapter;
    LoadPageView pageView;

    /**
     * Searches only the visible rows for the same Music object, by reference, and rebinds that row
     * in place by passing its existing child to getView; a track out of view is skipped and binds
     * when scrolled in. The indicator follows playingIndex, so that must be updated first.
     */
    void highlightMusic(Music playingMusic) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (playingMusic == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - firstPosition);
                listView.getAdapter().getView(i, view, listView);
                return;
            }
        }
    }


    class ItemMusicAdapter extends ArrayAdapter<Music> {

        private LayoutInflater inflater;

        public ItemMusicAdapter(Context context, ArrayList<Music> objects) {
            // Resource 0 is passed because getView inflates the rows itself.
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row caches its subviews in a ViewHolder tag; recycled rows reuse that tag
            // instead of looking the views up again.
            if (convertView == null) {
                convertView = inflater.inflate(2130968748, null);
                ViewHolder holder = new ViewHolder();
                holder.indicatorView = (TextView) convertView.findViewById(2131690045);
                holder.titleView = (TextView) convertView.findViewById(2131689702);
                holder.artistView = (TextView) convertView.findViewById(2131690046);
                holder.durationView = (TextView) convertView.findViewById(2131689604);
                holder.rootView = convertView;
                convertView.setTag(holder);
            }
            Music music = getItem(position);
            ViewHolder tag = (ViewHolder) convertView.getTag();
            bindItem(music, position, tag);
            return convertView;
        }

        private void bindItem(Music music, int position, ViewHolder holder) {
            // 分组标题背景色
            if (music.getGroup_id() == -1000) {
                // A group id of -1000 marks a header row: the colours change, the artist view
                // leaves the layout, and the indicator and duration are hidden.
                holder.titleView.setText(music.getMusic_name());
                holder.titleView.setTextColor(getResources().getColor(2131558439));
                holder.rootView.setBackgroundColor(getResources().getColor(2131558436));
                holder.indicatorView.setVisibility(View.INVISIBLE);
                holder.artistView.setVisibility(View.GONE);
                holder.durationView.setVisibility(View.INVISIBLE);
            } else {
                // Normal rows reset text colour, background and the title, artist and indicator
                // visibility, because a recycled view may come from a header row.
                holder.titleView.setTextColor(Color.BLACK);
                holder.titleView.setText(music.getMusic_name());
                holder.rootView.setBackgroundColor(Color.WHITE);
                holder.artistView.setVisibility(View.VISIBLE);
                holder.artistView.setText(music.getArtist());
                holder.titleView.setVisibility(View.VISIBLE);
                holder.durationView.setText(Tools.formatDuration(music.getDuration()));
                holder.indicatorView.setVisibility(View.VISIBLE);
                // Only the row at playingIndex gets a selected indicator; -1 selects none.
                if (position == playingIndex) {
                    holder.indicatorView.setSelected(true);
                } else {
                    holder.indicatorView.setSelected(false);
                }
            }
        }

        protected class ViewHolder {
            private TextView titleView;
            private TextView artistView;
            private TextView durationView;
            private TextView indicatorView;
            private View rootView;
        }
    }

    @Override
    protected void initViews() {
        playingIndex = -1;
        musicList = new ArrayList<>();
        musicAdapter = new ItemMusicAdapter(getActivity(), musicList);
        // The cast requires the host to be MusicListActivity, and listView must already have been
        // set by onInitView.
        musicService = ((MusicListActivity) getActivity()).getMusicService();
        listView.setAdapter(musicAdapter);
        loadOnlineLists();
    }

    final void loadOnlineLists() {
        RequestParams params = new RequestParams();
        // Sends a POST with empty parameters through the inherited http client, handing the reply
        // to OnLineMusicResponse with this fragment.
        http.postWithResponse("model/default-lists", params, new OnLineMusicResponse(this));
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(2131689612);
        pageView = (LoadPageView) view.findViewById(2131689691);
        pageView.showLoading();
    }

    @Override
    protected void initListeners() {
        pageView.setPageClickListener(new OnLineMusicRetryListener(this));
        listView.setOnItemClickListener(new OnLineMusicItemClickListener(this));
        serviceListener = new OnLineMusicServiceListener(this);
        // Needs musicService from initViews.
        musicService.addListener(serviceListener);

    }

    @Override
    protected int getLayoutId() {
        return 2130968699;
    }

    @Override
    public String getPageName() {
        return OnLineMusicFragment.class.getSimpleName();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, a service list other than 1 clears the highlight and redraws; when
        // the list is 1, the index is left as it is.
        if (!hidden) {
            if (musicService.getListId() != 1) {
                playingIndex = -1;
                musicAdapter.notifyDataSetChanged();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 应用所选的音乐模式
     */
    final void applyMusicLight() {
        // Reads all four settings from the current track and applies brightness, speed and then
        // the effect, in the same order as MusicRhythmFragment.applyLightMode, but without a
        // playback check or saving; with no current track nothing is sent.
        Music currentMusic = musicService.getCurrentMusic();
        if (currentMusic != null) {
            int lightModel = currentMusic.getLight_model();
            int lightBrightness = currentMusic.getLight_brightness();
            int lightRhythm = currentMusic.getLight_rhythm();
            int lightColor = currentMusic.getLight_color();
            // 应用亮度
            LightTool.getInstance().setBrightness(lightBrightness);
            // 应用速度
            LightTool.getInstance().setSpeed(lightRhythm);
            LightTool.getInstance().restartEffect(lightModel, lightColor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The highlight follows the service's current index only while the service plays list 1;
        // the adapter is redrawn in both cases.
        if (musicService.getListId() != 1) {
            playingIndex = -1;
        } else {
            int currentIndex = musicService.getCurrentIndex();
            playingIndex = currentIndex;
        }
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service outlives this view; its listener goes with the view that added it.
        musicService.removeListener(serviceListener);
    }
}
