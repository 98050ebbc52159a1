/*
 * Runs as a background loop that checks the core service's connected devices every five seconds
 * while the service's running flag stays set. A device that is notifying but not ready gets its
 * state counter raised, and unless it is a PoThailand it is reconnected through the service. When
 * the counter is already 3, the device is removed and a ConnectEvent(0) is posted. The map stays
 * locked for each whole pass, and running is checked again so that a stop ends the loop in
 * mid-pass.
 */
package com.dorrodor.chudian.module.hardware.libs;

import com.dorrodor.chudian.module.hardware.event.ConnectEvent;
import com.dorrodor.chudian.module.hardware.libs.device.AbsDevice;
import com.dorrodor.chudian.module.hardware.libs.device.PoThailand;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

class ConnectionWatchdog implements Runnable {
    final BluetoothCoreService service;

    ConnectionWatchdog(BluetoothCoreService service) {
        super();
        this.service = service;
    }

    public void run() {
        while(service.running) {
            synchronized(service.connectedDevices) {
                Iterator iterator = service.connectedDevices.values().iterator();

                while(iterator.hasNext()) {

                    if(!service.running) {
                        return;
                    }

                    AbsDevice cd = (AbsDevice)iterator.next();
                    if(cd.isNotifying() && !cd.isReady()) {
                        // up to three reconnect attempts before the device is dropped
                        if(cd.getState() < 3) {
                            cd.setState(cd.getState() + 1);
                            if(cd instanceof PoThailand) {
                                continue;
                            }

                            service.reconnect(cd.getDevice());
                            continue;
                        }

                        // Removing through the iterator keeps the walk over the locked map valid.
                        iterator.remove();
                        EventBus.getDefault().post(new ConnectEvent(0));
                    }
                }

                if(!service.running) {
                    return;
                }
            }

            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
