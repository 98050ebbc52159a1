/*
 * Carries one int value, fixed at construction and read back through getValue.
 */
package com.dorrodor.chudian.model.event;

public class ChatEvent {
	private int value = 0;

	public ChatEvent(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
