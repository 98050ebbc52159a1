/*
 * Ready callback passed to each new BluzManager by ConnectionListener; onReady is empty, so a
 * manager becoming ready triggers nothing.
 */
package com.dorrodor.chudian.module.hardware.libs;

import com.actions.ibluz.manager.BluzManagerData;

class ReadyListener implements BluzManagerData.OnManagerReadyListener {

    final ConnectionListener parent;

    ReadyListener(ConnectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onReady() {
    }
}
