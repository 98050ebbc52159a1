/*
 * A click on a praise's video opens MediaDetailActivity, started from the adapter's context. The
 * praise's video id goes under the "videoId" extra, the same key CommentVideoClickListener uses.
 */
package com.dorrodor.chudian.adapter;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.model.bean.Praise;
import com.dorrodor.chudian.module.discovery.MediaDetailActivity;

class PraiseVideoClickListener implements View.OnClickListener {

    final MessagePraiseAdapter adapter;
    final Praise praise;

    PraiseVideoClickListener(MessagePraiseAdapter adapter, Praise praise) {
        this.adapter = adapter;
        this.praise = praise;
    }

    @Override
    public void onClick(View v) {
        Intent videoDetailIntent = new Intent(adapter.getContext(), com.dorrodor.chudian.module.discovery.MediaDetailActivity.class);
        videoDetailIntent.putExtra("videoId", praise.getVideoId());
        adapter.getContext().startActivity(videoDetailIntent);
    }

}
