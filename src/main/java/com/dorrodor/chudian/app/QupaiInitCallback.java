/*
 * Configures the video recording SDK once its initialization succeeds. It fetches the QupaiService
 * and builds a recording session with the duration limit and bitrate from Contant, importer and
 * editor pages enabled, camera facing 0, beauty progress 80 and beauty skin on. It then registers
 * six bundled music tracks, while a failed initialization is only logged.
 */
package com.dorrodor.chudian.app;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.dorrodor.chudian.module.video.Contant;
import com.dorrodor.chudian.utils.Logger;

class QupaiInitCallback implements InitResultCallback {
    final ChuDianApplication application;

    QupaiInitCallback(ChuDianApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
        VideoSessionCreateInfo videoSessionCreateInfo = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(Contant.DURATION_LIMIT)
                .setOutputVideoBitrate(Contant.VIDEO_BITRATE)
                .setHasImporter(true)
                .setHasEditorPage(true)
                .setCameraFacing(0)
                .setBeautyProgress(80)
                .setBeautySkinOn(true)
                .build();
        // When the service lookup returns null nothing is configured, and the session info built
        // above is discarded.
        if (qupaiService != null) {
            qupaiService.initRecord(videoSessionCreateInfo);
            // Each entry pairs an index from 0 to 5, a display name and an assets path under
            // Qupai/music; the path must match a file shipped in the app's assets.
            qupaiService.addMusic(0, "Athena", "assets://Qupai/music/Athena");
            qupaiService.addMusic(1, "Box Clever", "assets://Qupai/music/Box Clever");
            qupaiService.addMusic(2, "Byebye love", "assets://Qupai/music/Byebye love");
            qupaiService.addMusic(3, "chuangfeng", "assets://Qupai/music/chuangfeng");
            qupaiService.addMusic(4, "Early days", "assets://Qupai/music/Early days");
            qupaiService.addMusic(5, "Faraway", "assets://Qupai/music/Faraway");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.logDebug("qupai init fail");
    }
}
