/*
 * Runs a scan loop with one frame in flight at a time across two threads: this handler on the main
 * looper and DecodeHandler on its own decode thread. A frame travels with its width and height in
 * arg1 and arg2, and each frame gets exactly one reply. MipcaActivityCapture.onPause calls
 * quitSynchronously before it closes the camera driver.
 */
package com.calrovia.ui.acitvity;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.calrovia.ui.zxing.camera.CameraManager;

/**
 * Starts the preview and hands each requested frame to the decode thread; a decoded text goes to
 * the capture screen, a frame without a QR code asks for the next one.
 */
class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {

	static final int DECODED = 1;
	static final int NOT_FOUND = 2;

	final MipcaActivityCapture capture;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;

	CaptureActivityHandler(MipcaActivityCapture mipcaActivityCapture) {
		super(Looper.getMainLooper());
		this.capture = mipcaActivityCapture;
		// getLooper returns null until the thread runs, so start comes first.
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this);
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(0, size.width, size.height, data).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODED) {
			capture.handleDecode((String) message.obj);
		} else {
			// NOT_FOUND asks for one more frame; after DECODED no frame is requested, so scanning
			// stops there.
			CameraManager.get().requestPreviewFrame(this);
		}
	}

	void quitSynchronously() {
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
		}
		removeMessages(DECODED);
		removeMessages(NOT_FOUND);
	}
}
