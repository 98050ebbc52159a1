/*
 * Marker event with no fields; only its class identifies it.
 */
package com.dorrodor.chudian.module.hardware.event;

public class ScanEvent {

}
