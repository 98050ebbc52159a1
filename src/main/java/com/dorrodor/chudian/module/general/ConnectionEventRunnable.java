/*
 * Posts a ChatEvent with code 0 on the default EventBus when run; the held connection listener is
 * not used.
 */
package com.dorrodor.chudian.module.general;

import com.dorrodor.chudian.model.event.ChatEvent;

import de.greenrobot.event.EventBus;

class ConnectionEventRunnable
        implements Runnable {
    final MainActivity.MyConnectionListener listener;

    ConnectionEventRunnable(MainActivity.MyConnectionListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ChatEvent(0));
    }
}
