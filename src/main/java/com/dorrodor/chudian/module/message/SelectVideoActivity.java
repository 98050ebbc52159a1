/*
 * Lists the device's videos from MediaStore, newest added first, and returns the tapped one's file
 * path and duration to the caller. initData fills two parallel lists and the adapter in one pass
 * over the cursor, so a row's position indexes all three alike. initData needs listView, so
 * initViews must have run before it.
 */
package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks a video of the device for the chat; answers with its "path" and "dur" (ms).
 */
public class SelectVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Full file paths by row, parallel to durations and to the adapter's display names.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Durations in ms as MediaStore reports them, in the same order as paths.
     */
    private final ArrayList<Integer> durations = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.more_panel_viedo);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_activities);
    }

    @Override
    protected void initData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Only the data path and duration columns are asked for, so indexes 0 and 1 below are
        // those columns, sorted by date added with the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the lists empty and shows an empty list.
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            durations.add(cursor.getInt(1));
            // Rows show just the file name, so a path ending in clip.mp4 shows as clip.mp4.
            adapter.add(new File(cursor.getString(0)).getName());
        }
        if (cursor != null) {
            cursor.close();
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getBottomLayoutId() {
        // Reuses the generic list layout whose ListView has the id lv_activities.
        return R.layout.activity_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes paths and durations directly, and dur goes as an Integer extra.
        setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)).putExtra("dur", durations.get(position)));
        finish();
    }
}
