/*
 * Waits until a shared list of pedometer readings stops growing, then turns each reading into a
 * record tagged with the account and member of its bound device, and saves the records. The saved
 * records are then queued for the server thread and added to the per-day totals. The list is read
 * but never cleared here, so whoever passes it in owns its lifetime.
 */
package com.calrovia.dp.pedometer;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.DataTools;
import com.calrovia.dp.winter.DataFactory;

import java.util.ArrayList;
import java.util.List;

public class PedometerStatThread extends Thread {
	/**
	 * List size seen at the previous one-second check; the loop below stops once it matches the
	 * current size.
	 */
	int before = 0;
	public List cacheList;

	public PedometerStatThread(List list) {
		cacheList = list;
		before = cacheList.size();
	}

	@Override
	public void run() { 
		super.run();
		// 等待缓存列表在一秒内不再增长
		while (true) {
			try {
				sleep(1000);
				if (before == cacheList.size()) {
					break;
				} else {
					before = cacheList.size();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		BasisLocalData.getInstance().myPedometerThreadStat = 0;
		try {
			sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		List pedlis = new ArrayList();
		for (Object ped : cacheList) {
			PedometerData data = (PedometerData) ped;
			PedometerRecord record = DataTools.pedometerData2PedometerData(data);// 从pedmeter
																					// 转到
																					// pedmeterrecord
			List persons = DataFactory.getInstance(
					BasisLocalData.getInstance().myContext).query(
					DeviceBinding.class, " deviceId = '?' and deleted = 0",
					new String[] { record.deviceId });
			// One binding gives the record its ids directly; several bindings give one copy per
			// binding; no binding drops the reading.
			if (persons != null) {
				if (persons != null && persons.size() == 1
						&& persons.get(0) != null) {
					record.accountId = ((DeviceBinding) persons.get(0)).accountId;
					record.memberId = ((DeviceBinding) persons.get(0)).memberId;
					pedlis.add(record);
				} else if (persons.size() > 1) {
					for (Object person : persons) {
						pedlis.add(new PedometerRecord(
								((DeviceBinding) person).accountId,
								((DeviceBinding) person).memberId, record));
					}
				}
			}
		}
		try {
			DataFactory.getInstance(BasisLocalData.getInstance().myContext)
					.replaces(pedlis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AsynParameter par = new AsynParameter();
		par.key = 3;
		// Each consumer gets its own copy of the list, so neither sees changes the other makes.
		par.prlist = new ArrayList(pedlis);
		BasisLocalData.getInstance().queue.enqueue(par);// 添加到队列
		// The interrupt comes after the enqueue, so the entry is already queued when the server
		// thread is woken.
		BasisLocalData.getInstance().serverThread.interrupt();
		BasisLocalData.getInstance().handlePedometerForOneDay(
				new ArrayList(pedlis), true);// 把同一天的数据积累起来
		if (BasisLocalData.getInstance().myNewTips != null) {
			BasisLocalData.getInstance().myNewTips.newData(4);
		}
	}

}
