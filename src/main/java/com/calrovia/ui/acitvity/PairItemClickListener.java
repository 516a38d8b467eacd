/*
 * Starts pairing with a tapped scanned device. Taps are ignored while a pairing is in progress,
 * and a type 04 device is refused when a saved 04 device already has bindings. Devices whose pair
 * status is not 1 get a tip instead. For an accepted device it shows the pairing animation, stops
 * the scan, sends pedometer and weight user profiles built from the current member and account,
 * and then starts pairing with a PairingCallback.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.AdapterView;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.HourSystem;
import com.calrovia.ble.bean.LengthUnit;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.UnitType;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.ui.UITemporaryData;

import java.util.List;

class PairItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceBluetoothPairBindingActivity activity;

	PairItemClickListener(final DeviceBluetoothPairBindingActivity activity) {
		this.activity = activity;
	}

	// 链接设备
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 配对中不响应
		if (!activity.pairStatu) {
			LsDeviceInfo info = (LsDeviceInfo) parent.getAdapter().getItem(position);
			// 已有绑定的同类型（04）设备时不允许再配对
			if ("04".equals(info.getDeviceType())) {
				// Only saved devices of type 04 with at least one binding block the tap; a 04
				// device with no bindings does not.
				for (Device device : (List<Device>) activity.devices) {
					if ("04".equals(device.deviceType)) {
						List db = activity.basisLocalData.getDeviceBindingsByDeviceId(device.id);
						if (db != null && db.size() > 0) {
							activity.showSimpleDialogTips(R.string.unbound_weight);
							return;
						}
					}
				}
			}
			if (1 == info.getPairStatus()) {
				// This flag is set before pairing starts, so later taps fail the guard above for
				// as long as it stays true.
				activity.pairStatu = true;
				activity.pairView.setVisibility(View.VISIBLE);
				activity.pairAnimation.start();
				activity.myBleInterface.stopSearch();

				Member member = activity.basisLocalData.getMember(UITemporaryData.getMemberId());

				MemberGoal memberGoal = activity.basisLocalData.getLastMemberGoalBeforTime(member.id,
						System.currentTimeMillis(), 1, 1);

				Account account = activity.basisLocalData.getAccount();
				PedometerUserInfo userInfo = new PedometerUserInfo();
				userInfo.setProductUserNumber((byte) 1);
				userInfo.setMemberId(member.id);
				userInfo.setWeight((float) member.weight);
				// Height is divided by 100 here and in the weight profile, so 175 becomes 1.75.
				userInfo.setHeight((float) member.height / 100);
				userInfo.setAge(member.getAgeFromBirthday(member.birthday));
				userInfo.setAthlete(false);
				userInfo.setAthleteActivityLevel(1);
				userInfo.setUserGender(member.sex == 1 ? SexType.MALE : SexType.FEMALE);
				// Weekly steps are seven times the goal found above, so 10000 becomes 70000; with
				// no goal, 70000 is used.
				if (memberGoal != null) {
					userInfo.setWeekTargetSteps(memberGoal.goal * 7);
				} else {
					userInfo.setWeekTargetSteps(70000);
				}
				// The 24-hour clock is chosen when the preference has never been set.
				if (AccessSharedPreferences.readProperty(activity.getApplication(), "setting_24hour", true)) {
					userInfo.setHourSystem(HourSystem.HOUR_24);
				} else {
					userInfo.setHourSystem(HourSystem.HOUR_12);
				}
				// Only the exact account values "mile" and "kg" select mile and kilogram; anything
				// else, including null, gives kilometre and pound respectively.
				if ("mile".equals(account.distanceUnit)) {
					userInfo.setLengthUnit(LengthUnit.MILE);
				} else {
					userInfo.setLengthUnit(LengthUnit.KILOMETER);
				}
				userInfo.setWeekStart(1);
				// The pedometer profile goes to LsBleManager.newInstance(), while the weight
				// profile goes through the activity's Bluetooth interface.
				LsBleManager.newInstance().setPedometerUserInfo(userInfo);

				WeightUserInfo weightUserInfo = new WeightUserInfo();
				weightUserInfo.setAge(member.getAgeFromBirthday(member.birthday));
				weightUserInfo.setSex(member.sex == 1 ? SexType.MALE : SexType.FEMALE);
				weightUserInfo.setHeight((float) (member.height / 100.0));
				weightUserInfo.setUnit("kg".equals(account.weightUnit) ? UnitType.UNIT_KG : UnitType.UNIT_LB);
				if (member.enableWeightGoal) {
					// The goal weight is sent multiplied by ten (65.5 becomes 655), and only when
					// the member has enabled a weight goal.
					weightUserInfo.setGoalWeight((float) member.weightGoal * 10f);
				}
				activity.myBleInterface.setProductUserInfo(weightUserInfo);

				activity.myBleInterface.startPairing(info, new PairingCallback(this));
			} else {
				activity.showSimpleDialogTips(R.string.active_pair);
			}
		}
	}
}
