/*
 * Runs on the decode thread that CaptureActivityHandler starts and answers each frame with exactly
 * one message, DECODED with the text or NOT_FOUND, which keeps that handler's frame loop going.
 * The frame is read from the start of the byte array as a width by height luminance plane,
 * uncropped and unmirrored.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Decodes a QR code from a preview frame (its luminance plane) on the decode thread.
 */
class DecodeHandler extends Handler {

	final CaptureActivityHandler captureHandler;
	private final QRCodeReader reader = new QRCodeReader();

	DecodeHandler(Looper looper, CaptureActivityHandler captureActivityHandler) {
		super(looper);
		this.captureHandler = captureActivityHandler;
	}

	@Override
	public void handleMessage(Message message) {
		int width = message.arg1, height = message.arg2;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj, width, height, 0, 0,
				width, height, false);
		try {
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			captureHandler.obtainMessage(CaptureActivityHandler.DECODED, text).sendToTarget();
		} catch (ReaderException e) {
			captureHandler.sendEmptyMessage(CaptureActivityHandler.NOT_FOUND);
		} finally {
			// The reader is shared across frames, so it is reset after every attempt, whether a
			// code was found or not.
			reader.reset();
		}
	}
}
