/*
 * Carries no data, so only its class tells one of these events apart.
 */
package com.dorrodor.chudian.model.event;

public class FriendChangeEvent {

	public FriendChangeEvent() {
	}
}
