/*
 * Cannot be instantiated from outside and declares no methods.
 */
package com.dorrodor.chudian.app;

public class EMChatService {

    private EMChatService() {

    }

    private boolean initialized = false;

}
