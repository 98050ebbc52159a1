/*
 * Fills the online music list from the server: the returned wrappers become Music rows, with a
 * title row inserted before each of the first three groups, and the load page is then hidden or
 * switched to its no-data or error view.
 */
package com.dorrodor.chudian.module.hardware;

import android.graphics.Color;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.http.HttpParser;
import com.dorrodor.chudian.http.OnResponse;
import com.dorrodor.chudian.http.Result;
import com.dorrodor.chudian.model.bean.Music;
import com.dorrodor.chudian.model.bean.MusicWapper;

import java.util.ArrayList;

class OnLineMusicResponse implements OnResponse {

    final OnLineMusicFragment fragment;

    OnLineMusicResponse(OnLineMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode) {
        // A failed request keeps any rows already shown and only hides the page; the error view
        // appears only when the list is empty.
        if (fragment.musicAdapter.getCount() <= 0) {
            fragment.pageView.showLoadingError();
        } else {
            fragment.pageView.hide();
        }
    }

    @Override
    public void onSuccess(int statusCode, Result result) {
        if (result.isOk()) {
            ArrayList<MusicWapper> wappers = HttpParser.getInstance().parseArray(result.getResult(), MusicWapper.class);

            // The list is cleared only for an ok result, so a reply that is not ok keeps the
            // previous rows.
            fragment.musicList.clear();
            int groupId = 0;
            for (MusicWapper wapper : wappers) {
                // groupId advances by one on each change of group, so wrappers must arrive sorted
                // by group with ids 1, 2, 3; for ids 1, 1, 2 the list becomes title 1, two tracks,
                // title 2, one track.
                if (wapper.getGroup().getId() != groupId) {
                    groupId++;
                    switch (groupId) {
                        case 1:
                            fragment.musicList.add(new Music(-1000, false, fragment.getString(R.string.electronic_music), ""));
                            break;
                        case 2:
                            fragment.musicList.add(new Music(-1000, false, fragment.getString(R.string.china_music), ""));
                            break;
                        case 3:
                            fragment.musicList.add(new Music(-1000, false, fragment.getString(R.string.sex_music), ""));
                            break;
                    }
                }

                // Each track is built from its wrapper's title, artist, duration and group id,
                // with its relative url placed after a fixed base address.
                fragment.musicList.add(new Music(wapper.getTitle(), wapper.getArtist(), "http://cdn.example/" + wapper.getUrl(), false, wapper.getGroup().getId(), 1, Color.RED, 50, 50, false, wapper.getDuration()));


            }
            fragment.musicAdapter.notifyDataSetChanged();
        }

        if (fragment.musicAdapter.getCount() <= 0) {
            fragment.pageView.showNoData();
        } else {
            fragment.pageView.hide();
        }

    }


}
