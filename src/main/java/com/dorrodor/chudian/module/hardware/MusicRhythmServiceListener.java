/*
 * Mirrors music service events into the rhythm screen: each position update refreshes the
 * elapsed-time text and the percentage progress bar, and each track change shows the track's
 * formatted duration and its name.
 */
package com.dorrodor.chudian.module.hardware;

import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.module.hardware.libs.MusicService;
import com.dorrodor.chudian.utils.Tools;

class MusicRhythmServiceListener implements MusicService.MusicServiceListener {

    final MusicRhythmFragment fragment;

    MusicRhythmServiceListener(MusicRhythmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrackUpdated(int droptime, Music music) {
        String time = Tools.formatDuration(droptime);
        fragment.elapsedView.setText(time);
        // For example, 30 of 120 gives 25. A track without a positive duration shows 0.
        int progress = music.getDuration() > 0 ? droptime * 100 / music.getDuration() : 0;
        fragment.progressBar.setProgress(progress);
    }

    @Override
    public void onTrackChanged(Music music) {
        String artistTime = Tools.formatDuration(music.getDuration());
        // The artist view receives the formatted track duration, not an artist name.
        fragment.artistView.setText(artistTime);
        String name = music.getMusic_name();
        // Both suffixes are four characters, so cutting four strips the extension: "song.mp3"
        // shows as "song", while a name with any other ending is shown whole.
        if (name.endsWith(".mp3") || name.endsWith(".wma")) {
            fragment.musicNameView.setText(name.substring(0, name.length() - 4));
        } else {
            fragment.musicNameView.setText(name);
        }
    }
}
