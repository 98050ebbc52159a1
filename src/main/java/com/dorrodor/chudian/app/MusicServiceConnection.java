/*
 * Captures the in-process music service once it is bound and publishes it on the application's
 * musicService field, clearing that field when the service disconnects.
 */
package com.dorrodor.chudian.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorrodor.chudian.module.hardware.libs.MusicService;

class MusicServiceConnection implements ServiceConnection {
    final ChuDianApplication application;

   MusicServiceConnection(ChuDianApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only a MusicService.LocalBinder yields the service object; any other binder leaves
        // musicService as it was.
        if (service instanceof MusicService.LocalBinder) {
            MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
            application.musicService = binder.getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        application.musicService = null;
    }
}
