/*
 * Event-bus message holding one integer code; connect and disconnect paths both post it with 0.
 */
package com.dorrodor.chudian.module.hardware.event;

public class ConnectEvent {

	private int code = 0;

	public ConnectEvent(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
