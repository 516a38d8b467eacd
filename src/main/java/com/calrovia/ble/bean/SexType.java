/*
 * Lists the two sexes a user can carry; an unset SexType field holds null instead.
 */
package com.calrovia.ble.bean;

/**
 * Sex of a device user.
 */
public enum SexType {
	MALE, FEMALE
}
