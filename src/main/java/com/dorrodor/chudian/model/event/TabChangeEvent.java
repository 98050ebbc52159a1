/*
 * Carries one int value fixed at construction; ClockArrivalActivity posts it with value 2 when
 * destroyed.
 */
package com.dorrodor.chudian.model.event;

public class TabChangeEvent {
	private int value = 0;

	public TabChangeEvent(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
