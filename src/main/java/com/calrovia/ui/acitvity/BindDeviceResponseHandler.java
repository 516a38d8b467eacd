/*
 * Handles the server reply to a device lookup made from MipcaActivityCapture. On success it stores
 * the device and one to three DeviceBinding rows locally, starts the BLE service and opens
 * DeviceBindingFruitActivity. On any failure it starts a DelayedRetryThread, which after a pause
 * signals the capture screen through runRQHandler. A device of type "04" is refused when a local
 * "04" device already has bindings.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.Tools;
import com.calrovia.ui.UITemporaryData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BindDeviceResponseHandler extends JsonHttpResponseHandler {

    final MipcaActivityCapture capture;

    BindDeviceResponseHandler(MipcaActivityCapture mipcaActivityCapture) {
        this.capture = mipcaActivityCapture;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        LSLog.d(1, "获取失败" + content);
        capture.showSimpleDialogTips(2131165352);
        new DelayedRetryThread(capture).start();
    }

    @Override
    public void onSuccess(int i, JSONObject response) {
        try {
            // Only responseCode 200 counts as success. Any other code, or a missing key that
            // raises JSONException, ends in the same delayed retry.
            switch (response.getInt("responseCode")) {
                case 200:
                    LSLog.d(1, "获取成功" + response.toString());
                    JSONObject deviceJson = response.getJSONObject("device");
                    Device device = Device.JsonObjecttoDeviceWeb(deviceJson);
                    List devices = this.capture.basisLocalData.getDevices();
                    // The duplicate check runs only when the returned device is type "04" and
                    // local devices exist. Any local "04" device with at least one binding shows a
                    // dialog whose button finishes the screen, and the method returns before
                    // anything is stored.
                    if ("04".equals(device.deviceType) && devices != null && devices.size() > 0) {
                        for (Device device2 : (List<Device>) devices) {
                            if ("04".equals(device2.deviceType)) {
                                List deviceBindingsByDeviceId = this.capture.basisLocalData.getDeviceBindingsByDeviceId(device2.id);
                                if (deviceBindingsByDeviceId != null && deviceBindingsByDeviceId.size() > 0) {
                                    this.capture.showSimpleDialogTips(2131165360, 2131165492, 2131165361, new DismissAndFinishListener(this), 0, null);
                                    return;
                                }
                            }
                        }
                    }
                    // The device is stored before its bindings, which carry its id and sn.
                    this.capture.basisLocalData.addDevice(device);
                    // The first binding leaves userNo at its default. Every binding gets a fresh
                    // generated id, the local accountId and the current member id.
                    DeviceBinding deviceBinding = new DeviceBinding();
                    deviceBinding.id = Tools.generateId();
                    deviceBinding.deviceId = device.id;
                    deviceBinding.deviceSn = device.sn;
                    deviceBinding.accountId = this.capture.basisLocalData.accountId;
                    deviceBinding.memberId = UITemporaryData.getMemberId();
                    deviceBinding.broadcast = deviceJson.optString("mac");
                    deviceBinding.serviceNo = "";
                    deviceBinding.deviceName = device.deviceName;
                    this.capture.basisLocalData.addBinding(deviceBinding);
                    // communicationType 2 adds a binding with userNo 1. A type "08" device inside
                    // that branch also gets one with userNo 2, so such a device ends with three
                    // bindings: default, 1 and 2.
                    if (device.communicationType == 2) {
                        DeviceBinding deviceBinding2 = new DeviceBinding();
                        deviceBinding2.id = Tools.generateId();
                        deviceBinding2.deviceId = device.id;
                        deviceBinding2.deviceSn = device.sn;
                        deviceBinding2.accountId = this.capture.basisLocalData.accountId;
                        deviceBinding2.memberId = UITemporaryData.getMemberId();
                        deviceBinding2.userNo = 1;
                        deviceBinding2.broadcast = deviceJson.optString("mac");
                        deviceBinding2.serviceNo = "";
                        deviceBinding2.deviceName = device.deviceName;
                        this.capture.basisLocalData.addBinding(deviceBinding2);
                        if ("08".equals(device.deviceType)) {
                            DeviceBinding deviceBinding3 = new DeviceBinding();
                            deviceBinding3.id = Tools.generateId();
                            deviceBinding3.deviceId = device.id;
                            deviceBinding3.deviceSn = device.sn;
                            deviceBinding3.accountId = this.capture.basisLocalData.accountId;
                            deviceBinding3.memberId = UITemporaryData.getMemberId();
                            deviceBinding3.userNo = 2;
                            deviceBinding3.broadcast = deviceJson.optString("mac");
                            deviceBinding3.serviceNo = "";
                            deviceBinding3.deviceName = device.deviceName;
                            this.capture.basisLocalData.addBinding(deviceBinding3);
                        }
                    }
                    // The BLE service starts only after all bindings are saved. The screen then
                    // opens the result activity for this device id and finishes the scanner.
                    this.capture.basisLocalData.startBLEService();
                    Intent intent = new Intent(MipcaActivityCapture.mContext, DeviceBindingFruitActivity.class);
                    intent.putExtra("deviceId", device.id);
                    this.capture.startActivity(intent);
                    this.capture.finish();
                    return;
                default:
                    LSLog.d(1, "获取失败" + i);
                    new DelayedRetryThread(this.capture).start();
                    return;
            }
        } catch (JSONException e) {
            new DelayedRetryThread(this.capture).start();
        }
    }
}
