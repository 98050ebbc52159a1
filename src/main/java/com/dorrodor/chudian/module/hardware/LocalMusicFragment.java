/*
 * Shows the audio files found on the device and marks the one the shared music service is playing.
 * initViews builds the adapter over musicList, adds the swipe menu, takes the service from the
 * host activity and starts LocalMusicImportTask. initListeners registers the click, refresh, menu
 * and service listeners, each given this fragment. selectedPosition alone drives the row
 * highlight. It follows the service's current index while its list id is 0 and is -1 otherwise.
 */
package com.dorrodor.chudian.module.hardware;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.module.hardware.libs.MusicService;
import com.dorrodor.chudian.utils.Tools;
import com.dorrodor.chudian.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 本地音乐列表
 */
public class LocalMusicFragment extends BottomFragment {
    ItemMusicLocalAdapter adapter;
    MusicService musicService;
    MusicService.MusicServiceListener serviceListener;
    private SwipeMenuListView listView;
    private TextView refreshButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_music_list;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        listView = (SwipeMenuListView) view.findViewById(R.id.lv_local_music_list);
        refreshButton = (TextView) view.findViewById(R.id.tv_tops_local);
    }

    @Override
    protected void initViews() {
        // 设置尚未播放
        selectedPosition = -1;
        contentResolver = getActivity().getContentResolver();
        musicList = new ArrayList<Music>();
        adapter = new ItemMusicLocalAdapter(getActivity(), musicList);
        listView.setAdapter(adapter);
        // 侧滑item显示菜单
        LocalMusicSwipeMenuCreator creator = new LocalMusicSwipeMenuCreator(this);
        listView.setMenuCreator(creator);
        // The cast requires this fragment to be hosted by MusicListActivity.
        musicService = ((MusicListActivity) getActivity()).getMusicService();
        importLocalMusic();
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new LocalMusicItemClickListener(this));
        refreshButton.setOnClickListener(new LocalMusicRefreshListener(this));
        listView.setOnMenuItemClickListener(new LocalMusicMenuItemClickListener(this));
        // 添加歌曲播放侦听器
        serviceListener = new LocalMusicServiceListener(this);
        musicService.addListener(serviceListener);
    }

    ContentResolver contentResolver;
    ArrayList<Music> musicList;
    /**
     * -1 means no row is highlighted; any other value is a row index in musicList.
     */
    int selectedPosition;

    /**
     * 导入本地歌曲到一个列表中
     */
    final void importLocalMusic() {
        LocalMusicImportTask task = new LocalMusicImportTask(this);
        task.execute();
    }

    /**
     * 本地音乐列表适配器
     */
    class ItemMusicLocalAdapter extends ArrayAdapter<Music> {
        private LayoutInflater inflater;

        public ItemMusicLocalAdapter(Context context, ArrayList<Music> listAll) {
            // Passes 0 as the layout because getView inflates item_music_local itself. The
            // ArrayAdapter works on listAll, so changes to musicList show after
            // notifyDataSetChanged.
            super(context, 0, listAll);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A newly inflated row gets its ViewHolder as a tag, and recycled rows reuse it, so
            // the findViewById lookups run once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_music_local, null);
                ViewHolder holder = new ViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_music_name_local);
                holder.artistView = (TextView) convertView
                        .findViewById(R.id.tv_artist);
                holder.indicatorView = (TextView) convertView
                        .findViewById(R.id.tv_play_indicator);
                holder.durationView = (TextView) convertView
                        .findViewById(R.id.tv_duration);
                convertView.setTag(holder);
            }
            Music music = getItem(position);
            bindView(music, position, (ViewHolder) convertView.getTag());
            return convertView;
        }

        /**
         * 将数据绑定到View上
         *
         * @param music    音乐对象
         * @param position view位置
         * @param holder        布局对象
         */
        private void bindView(Music music, int position, ViewHolder holder) {
            holder.nameView.setText(music.getMusic_name());
            holder.artistView.setText(music.getArtist());
            holder.durationView
                    .setText(Tools.formatDuration(music.getDuration()));
            // The highlight depends only on selectedPosition, so changing it needs
            // notifyDataSetChanged to redraw rows.
            if (position == selectedPosition) {
                holder.indicatorView.setSelected(true);
            } else {
                holder.indicatorView.setSelected(false);
            }
        }

        protected class ViewHolder {
            private TextView nameView;
            private TextView artistView;
            private TextView indicatorView;
            private TextView durationView;
        }
    }

    /**
     * These query pieces ask the external audio store for id, name, path, album, artist, duration
     * and size of MP3 and WMA files.
     */
    Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE};
    /**
     * 选择MP3 WMA
     */
    String selection = MediaStore.Audio.Media.MIME_TYPE + " in ('audio/mpeg','audio/x-ms-wma') ";
    /**
     * Sorting on DATA orders the rows by file path.
     */
    String sortOrder = MediaStore.Audio.Media.DATA;
    /**
     * 启动本地音乐同步任务
     */
    final void syncLocalMusic() {
        LocalMusicSyncTask task = new LocalMusicSyncTask(this);
        // Like importLocalMusic, this builds a new task object for each call and hands it this
        // fragment.
        task.execute();
    }

    /**
     * 按当前歌曲的参数设置灯光效果
     */
    final void applyMusicLight() {
        // Nothing changes when no song is current. Brightness and speed are sent before the effect
        // id and colour.
        Music currentMusic = musicService.getCurrentMusic();
        if (currentMusic != null) {
            int id = currentMusic.getLight_model();
            int brightness = currentMusic.getLight_brightness();
            int speed = currentMusic.getLight_rhythm();
            int color = currentMusic.getLight_color();
            LightTool.getInstance().setBrightness(brightness);
            LightTool.getInstance().setSpeed(speed);
            LightTool.getInstance().applyEffect(id, color);
        }
    }

    Dialog loadingDialog;

    /**
     * 更新某一个项目
     */
    void updateMusicItem(Music music) {
        // Redraws only the row holding this exact Music object, and only while it is on screen;
        // other rows update when next bound. i - first turns a list position into a visible-child
        // index: with rows 10 to 15 visible, position 12 is child 2.
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            if (music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - first);
                listView.getAdapter().getView(i, view, listView);
                break;
            }
        }
    }

    @Override
    public String getPageName() {
        return "LocalMusicFragment";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible while the service's list id is not 0 clears the highlight. With list id
        // 0, the value stays as it was last set.
        if (!hidden && musicService.getListId() != 0) {
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // selectedPosition follows the service index only while listId is 0.
        if (musicService.getListId() == 0) {
            // For example, list id 0 and current index 3 highlight the fourth row.
            selectedPosition = musicService.getCurrentIndex();
        } else {
            selectedPosition = -1;
        }
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service outlives this view; its listener goes with the view that added it.
        musicService.removeListener(serviceListener);
    }
}
