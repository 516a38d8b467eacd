/*
 * Runs on the handler's thread and passes the final mResultCode to mResult, doing nothing when no
 * callback is set.
 */
package com.calrovia.airkiss;

class AirKissResultNotifier implements Runnable {
	final AirKissResponseReceiver receiver;

	AirKissResultNotifier(AirKissResponseReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (null != receiver.airKiss.mResult) {
			receiver.airKiss.mResult
					.onResult(receiver.airKiss.mResultCode);
		}
	}
}
