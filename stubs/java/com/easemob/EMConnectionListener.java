/* Stand-in for the EaseMob chat SDK's EMConnectionListener: told when the chat connection comes up or drops. */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
