/*
 * Imports device audio into the local music store and refreshes the fragment's list, with a
 * non-cancelable loading dialog around the work. onPreExecute shows the dialog on the UI thread.
 * doInBackground then queries the media store using the fragment's uri, projection, selection and
 * sort order, and saves each new track. Finally, onPostExecute swaps the loaded list into the
 * fragment, notifies the adapter and dismisses the dialog. Tracks already stored are left as they
 * are, including their deleted flag.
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

class LocalMusicImportTask extends AsyncTask<Void, Void, Void> {

    final LocalMusicFragment fragment;

    /**
     * Set on the background thread and read in onPostExecute; it stays null when the query returns
     * no cursor.
     */
    private List<Music> loadedList;

    LocalMusicImportTask(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Cursor cursor = fragment.contentResolver
                .query(fragment.contentUri, fragment.projection, fragment.selection, null, fragment.sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a column missing from the result, so the
                // fragment's projection needs all four of these.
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
                        // Reached only when whole seconds exceed 60: 60999 ms divides to 60 and is
                        // skipped, while 61000 ms gives 61. The file path is the key checked
                        // against stored tracks.
                        Music music = MusicManager.findByPath(path);
                        if (music == null) {
                            MusicManager.saveMusic(new Music(name, artist, path, true, 1, 1, 0xffff0000, 50, 50, false, duration));
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Reloads every stored local track not marked deleted, including those saved by
            // earlier runs, not only this scan's.
            loadedList = MusicManager.findByLocalAndDeleted(true, false);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog = DialogUtil.showLoadingDialog(fragment.getActivity(),
                fragment.getString(R.string.import_local_music), false);
        // Not cancelable, so back cannot dismiss the dialog while the import is still writing.
        fragment.loadingDialog.setCancelable(false);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (loadedList != null) {
            fragment.musicList.clear();
            fragment.musicList.addAll(loadedList);
        }
        // The adapter is notified and the dialog dismissed even when no list was loaded and
        // musicList is unchanged.
        fragment.adapter.notifyDataSetChanged();
        DialogUtil.dismissDialog(fragment.loadingDialog);
    }
}
