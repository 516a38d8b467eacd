/*
 * Holds only PAIR, so a switch over it has one case to cover.
 */
package com.calrovia.ble.commom;

/**
 * Which adverts a search is for.
 */
public enum BroadcastType {
	PAIR
}
