/*
 * Rescans device audio and refreshes the fragment's local music list, with a loading dialog around
 * the work. It runs the same media store query and duration filter as LocalMusicImportTask. For a
 * track already stored, however, it calls setToDefault on the deleted field and updates the record
 * rather than skipping it. onPostExecute swaps the reloaded list into the fragment and dismisses
 * the dialog.
 */
package com.dorrodor.chudian.module.hardware;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.model.dao.MusicManager;
import com.dorrodor.chudian.utils.DialogUtil;

import java.util.List;

class LocalMusicSyncTask extends AsyncTask<Void, Void, Void> {

    final LocalMusicFragment fragment;

    /**
     * Set on the background thread and read in onPostExecute; it stays null when the query returns
     * no cursor.
     */
    private List<Music> loadedList;

    LocalMusicSyncTask(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Cursor cursor = fragment.contentResolver
                .query(fragment.contentUri, fragment.projection, fragment.selection, null, fragment.sortOrder);
        if (cursor != null) {
            // An empty result skips the loop but still closes the cursor and reloads the stored
            // list.
            if (cursor.moveToFirst()) {
                final int nameCol = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                final int durationCol = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                final int artistCol = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                final int pathCol = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                do {
                    String name = cursor.getString(nameCol);
                    int duration = cursor.getInt(durationCol);
                    String artist = cursor.getString(artistCol);
                    String path = cursor.getString(pathCol);

                    // 大于1分钟
                    if (duration / 1000 > 60) {
                        // The file path is the match key. Only tracks over 60 whole seconds get
                        // here: 60999 ms divides to 60 and is skipped.
                        Music music = MusicManager.findByPath(path);
                        if (music == null) {
                            // New tracks get the same default values as in
                            // LocalMusicImportTask.
                            MusicManager.saveMusic(new Music(name, artist, path, true, 1, 1, 0xffff0000, 50, 50, false, duration));
                        } else {
                            // Runs for every stored track found in the scan, so each one is
                            // written back on every sync.
                            music.setToDefault("deleted");
                            MusicManager.updateMusic(music);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Only records with local true and deleted false are returned.
            loadedList = MusicManager.findByLocalAndDeleted(true, false);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // setCancelable is not called here, so the dialog keeps whatever showLoadingDialog
        // configured.
        fragment.loadingDialog = DialogUtil
                .showLoadingDialog(fragment.getActivity(), fragment.getString(R.string.import_local_music), false);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (loadedList != null) {
            fragment.musicList.clear();
            fragment.musicList.addAll(loadedList);
        }
        // The adapter is notified and the dialog dismissed even when the query gave no cursor and
        // the list is unchanged.
        fragment.adapter.notifyDataSetChanged();
        DialogUtil.dismissDialog(fragment.loadingDialog);
    }
}
