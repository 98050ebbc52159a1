/*
 * Local-bound music player service wrapping one MediaPlayer, a playlist and a current index.
 * playNext and playPrevious move the index according to playMode and then call playMusic, which
 * resets the player and prepares the track asynchronously. Player callbacks go to the listener
 * objects attached in onCreate, and progress messages go to a ProgressHandler. onCreate must have
 * run before any other call, since it creates the player and lists that every method uses.
 */
package com.dorrodor.chudian.module.hardware.libs;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorrodor.chudian.model.bean.Music;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicService extends Service {

    // 后台绑定音乐播放服务
    public class LocalBinder extends Binder {

        public MusicService getService() {
            return MusicService.this;
        }

    }

    // 音轨变更监听
    public interface MusicServiceListener {

        void onTrackChanged(Music music);

        void onTrackUpdated(int itemId, Music music);
    }

    /**
     * 0 (the default) picks a random index, 2 loops through the list, and any other value keeps
     * the current index, raising -1 to 0.
     */
    private int playMode;
    // 音乐播放器
    MediaPlayer player;
    // 音轨改变时监听
    List<MusicServiceListener> listeners;
    // 播放器相关消息的Handler
    Handler progressHandler;
    // 当前的音轨
    private Music currentMusic;
    // 播放列表
    List<Music> playlist;
    // 绑定
    private Binder binder = new LocalBinder();
    // 当前单曲的索引
    int currentIndex;
    private int listId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playlist = new ArrayList<>();
        listeners = new ArrayList<>();
        currentMusic = null;
        currentIndex = -1;// 当前未播放
        playMode = 0;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new TrackCompletionListener(this));
            player.setOnErrorListener(new PlayerErrorListener(this));
            player.setOnPreparedListener(new PlayerPreparedListener(this));
            player.setOnInfoListener(new PlayerInfoListener(this));
            player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        }

        progressHandler = new ProgressHandler(this);
    }

    @Override
    public void onDestroy() {
        // stopPlayback runs before release. listeners is nulled, which is why removeListener
        // checks for null.
        stopPlayback();
        player.release();
        player = null;
        playlist = null;
        listeners = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent,
                              int flags,
                              int startId) {
        return START_STICKY;
    }

    /**
     * In list loop the index wraps: with 3 tracks, 2 moves to 0. Random may pick the current index
     * again. Callers must ensure the list is non-empty, because nextInt(0) throws.
     */
    private void moveToNextIndex() {
        switch (playMode) {
            case 2://列表循环
                if (++currentIndex > playlist.size() - 1) {
                    currentIndex = 0;
                }
                break;
            case 0://随机播放
                Random random = new Random();
                currentIndex = random.nextInt(playlist.size());
                break;
            default:
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                break;
        }
    }

    /**
     * In list loop the index stops at the first track instead of wrapping: 0 becomes -1 and is set
     * back to 0.
     */
    private void moveToPreviousIndex() {
        switch (playMode) {
            case 2://列表循环
                if (--currentIndex < 0) {
                    currentIndex = 0;
                }
                break;
            case 0://随机播放
                Random random = new Random();
                currentIndex = random.nextInt(playlist.size());
                break;
            default:
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                break;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void playMusic(Music track) {
        try {
            // stop and reset return the player to the idle state, so setDataSource is accepted.
            // currentMusic changes even if setDataSource then throws an IOException.
            stopPlayback();
            currentMusic = track;
            player.setDataSource(track.getMusic_path());
            // prepareAsync returns at once; readiness is reported to the PlayerPreparedListener
            // set in onCreate.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addListener(MusicServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MusicServiceListener listener) {
        // Once the service is destroyed its listeners are already gone.
        if (listeners != null) listeners.remove(listener);
    }

    public void setPlaylist(List<Music> playlist, int listId) {
        // Stores the caller's list itself, so later changes to it affect playback. currentIndex is
        // left unchanged.
        this.playlist = playlist;
        this.listId = listId;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void playAt(int index) {
        // Plays the track at index without the empty-path check that playNext and playPrevious
        // apply.
        Music track = playlist.get(index);
        currentIndex = index;
        playMusic(track);
    }

    public boolean isPlaylistEmpty() {
        return playlist.isEmpty();
    }

    public int getListId() {
        return listId;
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void playNext() {
        if (playlist.size() != 0) {
            moveToNextIndex();
            // 根据播放模式步进
            Music music = playlist.get(currentIndex);
            if (TextUtils.isEmpty(music.getMusic_path())) {
                // A track with an empty path is skipped by recursing: in list loop, with index 2
                // empty and 3 tracks, playback moves on to index 0.
                playNext();
            } else {
                playMusic(music);
            }
        }
    }

    public void playPrevious() {
        if (playlist.size() != 0) {
            moveToPreviousIndex();
            // 根据播放模式步进
            Music music = playlist.get(currentIndex);
            // A track with an empty path is skipped by recursing to the previous index,
            // unless list loop is already at the first track.
            if (TextUtils.isEmpty(music.getMusic_path())) {
                if (playMode == 2 && currentIndex == 0) {
                    return;
                }
                playPrevious();
            } else {
                playMusic(music);
            }
        }
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            // Pauses when playing; otherwise start is called on whatever state the player is in.
            player.pause();
        } else {
            player.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        // reset after stop clears the data source so a new one can be set.
        player.stop();
        player.reset();
    }
}
