/*
 * LsBleManager does no deduplication, so a device seen again is reported again.
 */
package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

/**
 * Receives each device a search finds.
 */
public interface SearchCallback {

	void onSearchResults(LsDeviceInfo deviceInfo);
}
