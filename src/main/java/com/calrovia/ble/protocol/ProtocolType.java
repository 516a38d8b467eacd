/*
 * ProtocolHandleCenter looks one up by name with valueOf when an upload completes.
 */
package com.calrovia.ble.protocol;

/**
 * Protocol generation of a device; toString gives "A2", "A3" or "A4".
 */
public enum ProtocolType {
	A2, A3, A4
}
