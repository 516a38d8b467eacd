/*
 * Screen that scans a device's QR code and asks the server about it. The camera starts only when
 * the screen is resumed and the preview surface exists: onResume starts it at once if hasSurface
 * is set, or else registers for surfaceCreated to do it. onPause stops the decode loop before
 * closing the camera driver, and each decoded code goes to ServerAPI.getDeviceInfo with a new
 * BindDeviceResponseHandler.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.net.ServerAPI;
import com.calrovia.ui.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * @ClassName: MipcaActivityCapture
 * @Description: 扫描设备二维码绑定设备
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {
	/***
	 * 本地数据
	 */
	BasisLocalData basisLocalData;
	/** 解码 */
	CaptureActivityHandler handler;
	/** 重新扫描 */
	Handler runRQHandler = new ScanRestartHandler(this);
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		basisLocalData = BasisLocalData.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		startScanning();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	/** 打开摄像头开始扫描 */
	void startScanning() {
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			// When the driver cannot open, no handler is made, so no frame is requested on this
			// resume.
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept, so a second call without onPause does not start a second
		// decode thread.
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	/** 扫描到二维码：向服务器查询设备 */
	void handleDecode(String qrcode) {
		ServerAPI.getDeviceInfo(this, qrcode, new BindDeviceResponseHandler(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
