/*
 * Turns measurements decoded by the BLE layer into stored records for the logged-in account. The
 * measurements are blood pressure and pulse, height, pedometer and sleep batches, and scale
 * weights. Each handler converts the device bean through DataTools. It then looks up the device's
 * active DeviceBinding rows to decide which member and account own the record, and writes the
 * record through DataFactory. It queues an AsynParameter for upload and updates statistics before
 * notifying myNewTips. All shared state lives in the BasisLocalData passed to the constructor:
 * context, account id, upload queue, server thread and Google Fit client. Nothing is stored unless
 * DBcompetence() is true and an account id is set.
 */
package com.calrovia.dp;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.calrovia.ble.ReceiveDataCallback;
import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.pedometer.PedometerStatThread;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.DataTools;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.LSLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

class BleDataReceiver extends ReceiveDataCallback {
    /**
     * Shared state that every handler reads and mutates: the context and account id, the upload
     * queue and serverThread, the myNewTips listener, the optional Google Fit client mClient and
     * the weighted statistics methods.
     */
    final BasisLocalData localData;

    BleDataReceiver(BasisLocalData localData) {
        this.localData = localData;
    }

    /**
     * Device acknowledgements of written settings are all forwarded the same way. deviceId is
     * passed before mac, the reverse of the callback's own parameter order.
     */
    @Override
    public void onAlarmClockWriteSuccess(String mac, String deviceId) {

        localData.myNewTips.userInfoSetOnDeviceSuccess(deviceId, mac);

    }

    @Override
    public void onPedometerUserInfoWriteSuccess(String mac, String deviceId) {

            localData.myNewTips.userInfoSetOnDeviceSuccess(deviceId, mac);

    }

    @Override
    public void onReceiveBloodPressureData(BloodPressureData data) {

        // A reading with a zero systolic, diastolic or pulse value is dropped without being
        // stored, uploaded or reported.
        if (data != null && data.getSystolic() != 0 && data.getDiastolic() != 0 && data.getPulseRate() != 0) {

            // The converted record keeps the device id, which drives the binding lookup below.
            BPRecord bpr = DataTools.bpData2bpRecord(data);

            // Without database access or a non-empty account id the record is discarded. The same
            // guard opens every storing handler in this class.
            if (localData.DBcompetence() && (localData.accountId != null && localData.accountId.length() != 0 && !localData.accountId.equals(""))) {
                // The logged-in account is the default owner; a bindStyle 3 binding below
                // overwrites it with the binding's account.
                bpr.accountId = localData.accountId;


                try {
                    // Only bindings with deleted = 0 for this device are considered. A device with
                    // no such row gets the record added with no member set.
                    List<DeviceBinding> devices = DataFactory.getInstance(localData.myContext).query(DeviceBinding.class," deviceId = '?' and deleted = 0",new String[]{bpr.deviceId});
                    if(devices == null || devices.size() == 0){
                        DataFactory.getInstance(localData.myContext).add(bpr);
                    }
                    for (DeviceBinding device : devices) {

                        // bindStyle 1 means the record belongs to the binding's member under the
                        // logged-in account, so it is stored, queued for upload with key 8 and fed
                        // into the blood-pressure statistics.
                        if(device.bindStyle == 1){
                            bpr.memberId = device.memberId;
                            DataFactory.getInstance(localData.myContext).replace(bpr);
                            AsynParameter a = new AsynParameter();
                            a.bpr = bpr;
                            a.key = 8;

                            // Interrupting serverThread right after enqueueing breaks it out of
                            // any sleep or wait so the new item is picked up without delay. Every
                            // upload path in this class uses this same pair of calls.
                            localData.queue.enqueue(a);
                            localData.serverThread.interrupt();

                            // The second argument to the weighted statistics methods is 0 in every
                            // call in this class.
                            localData.weightedStatisticalForBPR(bpr, 0);


                        } else if(device.bindStyle == 2) {
                            // nothing is done for this binding style
                        }else if (device.bindStyle == 3){
                            // bindStyle 3 reassigns the record to the binding's account and
                            // member. It is kept locally and counted in statistics only when that
                            // account is the logged-in one, but it is queued for upload either
                            // way.
                            bpr.accountId =  device.accountId;
                            bpr.memberId =  device.memberId;
                            if(localData.accountId.equals(device.accountId)){
                                DataFactory.getInstance(localData.myContext).replace(bpr);
                                localData.weightedStatisticalForBPR(bpr, 0);
                            }

                            AsynParameter a = new AsynParameter();
                            a.bpr = bpr;
                            a.key = 8;

                            localData.queue.enqueue(a);
                            localData.serverThread.interrupt();
                        }
                    }

                    // Notification runs once after the loop, whatever bindings were found; the
                    // blood-pressure path passes 2.
                    if (localData.myNewTips != null) {
                        localData.myNewTips.newData(2);
                    }


                    // When a connected Google Fit client exists, the reading's heart rate is also
                    // written to the History API as one raw data point.
                    if(localData.mClient != null && localData.mClient.isConnected()) // google fit
                    {

                        // The point covers the hour ending now: a reading handled at 10:15 gets
                        // the interval 09:15 to 10:15.
                        long endTime = System.currentTimeMillis();
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(System.currentTimeMillis());
                        cal.add(Calendar.HOUR_OF_DAY, -1);
                        long startTime = cal.getTimeInMillis();

                        DataSet heartRateDataSet = DataSet.create(new DataSource.Builder()
                                .setAppPackageName(localData.myContext)
                                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                                .setName("Exampleco - heartRate")
                                .setType(DataSource.TYPE_RAW)
                                .build());

                        DataPoint heartRateDataPoint =
                                heartRateDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

                        heartRateDataPoint.getValue(Field.FIELD_BPM)
                                .setFloat((float)bpr.heartRate);

                        heartRateDataSet.add(heartRateDataPoint);

                        // await blocks the calling thread for up to one minute. A failed insert is
                        // only logged and does not affect the stored record.
                        Status status = Fitness.HistoryApi
                                .insertData(localData.mClient, heartRateDataSet).await(1L, TimeUnit.MINUTES);
                        if (status.isSuccess()) {
                            Log.e("GOOGLE FIT", "Data insert was successful");
                        }else{
                            Log.e("GOOGLE FIT", "Data insert was fail");
                        }
                    }


                } catch (Exception e) {
                    // Any exception from the lookup, storage or Google Fit step is printed and
                    // swallowed. The remaining steps for this reading are then skipped without
                    // telling the caller.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceiveHeightData(HeightData data) {

        // Unlike blood pressure, any non-null height reading is accepted without a value check.
        if (data != null) {
            HeightRecord hr = DataTools.heightData2HightRecord(data);

            if (localData.DBcompetence() && (localData.accountId != null && localData.accountId.length() != 0 && !localData.accountId.equals(""))) {
                hr.accountId = localData.accountId;

                try {
                    List<DeviceBinding> devices = DataFactory.getInstance(localData.myContext).query(DeviceBinding.class," deviceId = '?' and deleted = 0",new String[]{hr.deviceId});
                    // An unbound device gets the record added under the logged-in account and the
                    // handler returns at once. No upload or notification follows for it.
                    if(devices == null || devices.size() == 0){
                        DataFactory.getInstance(localData.myContext).add(hr);
                        return;
                    }

                    for (DeviceBinding device : devices) {

                        if(device.bindStyle == 1){
                            hr.memberId = device.memberId;
                            // Height records are written with add rather than replace, and they
                            // are queued with key 9.
                            DataFactory.getInstance(localData.myContext).add(hr);

                            AsynParameter a = new AsynParameter();
                            a.heightDate = hr;
                            a.key = 9;

                            localData.queue.enqueue(a);

                            localData.serverThread.interrupt();

                            localData.weightedStatisticalForHeight(hr, 0);


                        } else if(device.bindStyle == 2) {
                            // nothing is done for this binding style
                        }else if (device.bindStyle == 3){

                            if(localData.accountId == device.id ){

                                DataFactory.getInstance(localData.myContext).add(hr);
                            }

                            // The binding's account and member replace the defaults before the
                            // ownership check and the upload below.
                            hr.accountId =  device.accountId;
                            hr.memberId =   device.memberId;

						    /*	对于这种模式只放到测量人帐号下*/
                            if(localData.accountId.equals(device.accountId)){

                                DataFactory.getInstance(localData.myContext).add(hr);
                                localData.weightedStatisticalForHeight(hr, 0);
                            }

                            AsynParameter a = new AsynParameter();
                            a.heightDate = hr;
                            a.key = 9;

                            localData.queue.enqueue(a);

                            localData.serverThread.interrupt();
                        }
                    }

                    // The height path passes 3.
                    if (localData.myNewTips != null) {
                        localData.myNewTips.newData(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }




            }
        }
    }

    @Override
    public void onReceivePedometerData(PedometerData data) {

        // The account guard here reads through BasisLocalData.getInstance() rather than the
        // localData field.
        if (BasisLocalData.getInstance().DBcompetence() && (BasisLocalData.getInstance().accountId != null && BasisLocalData.getInstance().accountId.length() != 0 && !BasisLocalData.getInstance().accountId.equals(""))) {

            if (data != null) {

                // A new cache list is created each time a thread is started, so readings cached
                // for an earlier thread are not carried into the new one. The thread is started
                // before the state is set to 1.
                if (localData.myPedometerThreadStat == 0) { // 线程不工作

                    localData.myCachePedometerRecordList = new ArrayList<PedometerData>();
                    localData.myCachePedometerRecordList.add(data);
                    PedometerStatThread t = new PedometerStatThread(localData.myCachePedometerRecordList);
                    t.start();
                    localData.myPedometerThreadStat = 1;

                } else { // 线程正在工作，累积此数据
                    // The reading is appended to the same list object that the running thread was
                    // constructed with.
                    localData.myCachePedometerRecordList.add(data);

                }
            }
        }
    }

    @Override
    public void onReceivePedometerDataForA4(List dataList, int type) {
        LSLog.e(3, "Receive PedometerData For A4");
        if (dataList != null && dataList.size() > 0) {
            if (localData.DBcompetence() && (localData.accountId != null && localData.accountId.length() != 0 && !"".equals(localData.accountId))) {

                // The whole batch is treated as coming from one device. The first item's deviceId
                // selects the bindings, and the first binding's memberId is applied to every
                // record. With no binding, memberId stays null.
                String deviceId = ((PedometerData) dataList.get(0)).getDeviceId();
                List<DeviceBinding> deviceBindings = localData.getDeviceBindingsByDeviceId(deviceId);
                String memberId = null;
                if (deviceBindings != null && deviceBindings.size() > 0) {
                    memberId = deviceBindings.get(0).memberId;
                    LSLog.e(3, "memberId is " + memberId);
                } else {
                    LSLog.e(3, "deviceBinding is null");

                }
                List<PedometerRecord> prlist = new ArrayList<PedometerRecord>();
                for (int i = 0; i < dataList.size(); i++) {
                    LSLog.e(3, "PedometerData For A4 is " + ((PedometerData) dataList.get(i)).toString());
                    // Every item is cast to PedometerData; an item of another type throws
                    // ClassCastException, which this method does not catch.
                    PedometerRecord pr = DataTools.pedometerData2PedometerData_A4((PedometerData) dataList.get(i));
                    pr.accountId = localData.accountId;
                    pr.memberId = memberId;
                    prlist.add(pr);
                }
                try {
                    // A storage failure is only printed; the upload, statistics and notification
                    // below still run with the converted list.
                    DataFactory.getInstance(BasisLocalData.getInstance().myContext).replaces(prlist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AsynParameter a = new AsynParameter();
                a.key = 3;

                // The queued list is a separate list object from prlist, though both hold the same
                // record objects.
                a.prlist = new ArrayList<PedometerRecord>(prlist);
                BasisLocalData.getInstance().queue.enqueue(a);
                BasisLocalData.getInstance().serverThread.interrupt();

                localData.handleA4PedometerStat(prlist, true);

                // Both A4 batch paths pass 4.
                localData.myNewTips.newData(4);
            }
        }


    }

    @Override
    public void onReceiveSleepInfoForA4(List dataList) {
        LSLog.e(3, "Receive SleepInfo For A4");

        if (dataList != null && dataList.size() > 0) {

            if (localData.DBcompetence() && (localData.accountId != null && localData.accountId.length() != 0 && !"".equals(localData.accountId))) {

                // As with pedometer batches, the first item's deviceId and the first binding's
                // memberId apply to the whole list.
                String deviceId = ((SleepInfo_A4) dataList.get(0)).getDeviceId();

                List<DeviceBinding> deviceBindings = localData.getDeviceBindingsByDeviceId(deviceId);
                String memberId = null;
                if (deviceBindings != null && deviceBindings.size() > 0) {

                    memberId = deviceBindings.get(0).memberId;
                } else {
                    LSLog.e(3, "deviceBinding is null");

                }
                List<SleepInfoA4> prlist = new ArrayList<SleepInfoA4>();
                for (int i = 0; i < dataList.size(); i++) {
                    LSLog.e(3, "SleepInfo For A4 is" + ((SleepInfo_A4) dataList.get(i)).toString());
                    SleepInfoA4 pr = DataTools.sleepInfo_A42SleepInfoA4((SleepInfo_A4) dataList.get(i));
                    pr.accountId = localData.accountId;
                    pr.memberId = memberId;
                    prlist.add(pr);
                }
                try {
                    DataFactory.getInstance(BasisLocalData.getInstance().myContext).replaces(prlist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AsynParameter a = new AsynParameter();
                a.key = 3;
                // Sleep records are uploaded under the same key 3 as pedometer data, after
                // DataTools converts them to PedometerRecord form.
                a.prlist = DataTools.sleepInfoA42PedometerRecord(prlist);
                BasisLocalData.getInstance().queue.enqueue(a);
                BasisLocalData.getInstance().serverThread.interrupt();
                localData.handleA4SleepInfoStat(prlist);
                localData.myNewTips.newData(4);
            }
        }


    }

    @Override
    public void onReceiveWeightData_A3(WeightData_A3 data) {

        if (data != null) {
            LSLog.e(3, "weight Data from BT is " + data.toString());
            WeightRecord wr = DataTools.weightData2WeightRecord(data);

            if (localData.DBcompetence() && (localData.accountId != null && localData.accountId.length() != 0 && !localData.accountId.equals(""))) {

                wr.accountId = localData.accountId;
                try {

                    // Unlike blood pressure and height, an empty binding list stores nothing here,
                    // because the loop simply does not run.
                    List<DeviceBinding> devices = DataFactory.getInstance(localData.myContext).query(DeviceBinding.class," deviceId = '?' and deleted = 0",new String[]{wr.deviceId});

                    for (DeviceBinding device : devices) {
                        // The bound member is loaded for every binding, whatever its style; its
                        // height is needed for BMI.
                        Member member = (Member) DataFactory.getInstance(localData.myContext).getEntity(Member.class," id = '?'",new String[]{device.memberId});
                        if (device.bindStyle == 1) {

                            // A scale that reports a non-zero user number matches only the binding
                            // with the same userNo. A scale user of 0 matches any bindStyle 1
                            // binding.
                            if(data.getUserId() != 0 && data.getUserId() != device.userNo){
                                continue;
                            }

                            // BMI is weight divided by the square of member.height / 100. For
                            // example, weight 70 and height 175 give 70 / 3.0625 ≈ 22.86 before
                            // the two getInterceptValue calls.
                            wr.memberId = device.memberId;
                            // 处理BMI
                            wr.bmi = DataTools.getInterceptValue(wr.weight / (member.height / 100.0 * (member.height / 100.0)), 1);

                            wr.bmi = DataTools.getInterceptValue(wr.bmi);


                            DataFactory.getInstance(localData.myContext).replace(wr);
                            // 开始处理数据上传
                            AsynParameter a = new AsynParameter();
                            a.weight = wr;
                            // Weight records are queued with key 6 on every path.
                            a.key = 6;

                            localData.queue.enqueue(a);
                            localData.serverThread.interrupt();


                            // 处理7天 30天 统计
                            localData.weightedStatisticalForWeight(wr, 0);


                        } else if (device.bindStyle == 2) {
                            // nothing is done for this binding style
                        } else if (device.bindStyle == 3) {

                                // bindStyle 3 follows the same ownership rule as blood pressure:
                                // local copy and statistics only for the logged-in account, upload
                                // always.
                                wr.accountId = device.accountId;
                                wr.memberId = device.memberId;
                            if(localData.accountId.equals(device.accountId)){

                                DataFactory.getInstance(localData.myContext).replace(wr);

                                localData.weightedStatisticalForWeight(wr, 0);
                            }

                            AsynParameter a = new AsynParameter();
                            a.weight = wr;
                            a.key = 6;

                            localData.queue.enqueue(a);
                            localData.serverThread.interrupt();
                        }
                    }

                    if (localData.myNewTips != null) {
                        // Both weight paths pass 1.
                        localData.myNewTips.newData(1);
                    }




                    // On this path the Google Fit insert runs once after the loop, even when no
                    // binding matched. The point spans the whole current day, from TimeUtil's
                    // first second to its last.
                    if(localData.mClient != null && localData.mClient.isConnected()) // google fit
                    {
                        long startTime = TimeUtil.getFirstSecondInDay(System.currentTimeMillis());
                        long endTime = TimeUtil.getLastSecondInDay(System.currentTimeMillis());

                        DataSet heartRateDataSet = DataSet.create(new DataSource.Builder()
                                .setAppPackageName(localData.myContext)
                                .setDataType(DataType.TYPE_WEIGHT)
                                .setName("Exampleco - weight")
                                .setType(DataSource.TYPE_RAW)
                                .build());

                        // Despite the variable names, this data set and point carry the weight in
                        // FIELD_WEIGHT.
                        DataPoint heartRateDataPoint =
                                heartRateDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

                        heartRateDataPoint.getValue(Field.FIELD_WEIGHT)
                                .setFloat((float)wr.weight);

                        heartRateDataSet.add(heartRateDataPoint);

                        Status status = Fitness.HistoryApi
                                .insertData(localData.mClient, heartRateDataSet).await(1L, TimeUnit.MINUTES);
                        if (status.isSuccess()) {
                            Log.e("GOOGLE FIT", "Data insert was successful");
                        }else{
                            Log.e("GOOGLE FIT", "Data insert was fail");
                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onReceiveWeightDta_A2(WeightData_A2 data) {

        if (data != null) {
            // This scale's data includes a resistance reading, so this path derives
            // body-composition values itself before storing.
            WeightRecord wr = DataTools.weightData2WeightRecord(data);

            if (localData.DBcompetence() && (localData.accountId != null && localData.accountId.length() != 0 && !localData.accountId.equals(""))) {
                wr.accountId = localData.accountId;
                try {

                    List<DeviceBinding> devices = DataFactory.getInstance(localData.myContext).query(DeviceBinding.class," deviceId = '?' and deleted = 0",new String[]{wr.deviceId});

                    for (DeviceBinding device : devices) {

                        if (device.bindStyle == 1) {

                            String memberId = device.memberId;
                            // The member supplies height, birthday and sex for the formulas below.
                            // It is loaded only for bindStyle 1 bindings.
                            Member member = (Member) DataFactory.getInstance(localData.myContext).getEntity(Member.class," id = '?'",new String[]{memberId});

                            wr.memberId = memberId;

                            /*** 开始计算用户的各项指数 *****/


                            int age = 0;
                            // Age stays 0 when no birthday is stored, so the age terms of every
                            // formula drop out.
                            if (member.birthday != null) {
                                age = member.getAgeFromBirthday(member.birthday);
                            }

                            // 处理BMI
                            wr.bmi = DataTools.getInterceptValue(wr.weight / (member.height / 100.0 * (member.height / 100.0)), 1);

                            // 处理pbf脂肪率
                            double rval = 3;
                            // rval is 3 below resistance 410. From 410 up it is (resistance − 400)
                            // × 0.3, which also gives 3 at exactly 410, so there is no jump; 500
                            // gives 30.
                            if (wr.resistance >= 410) {
                                rval = (wr.resistance - 400) * 0.3;
                            }

                            // Sex 1 selects the first coefficient set; every other value,
                            // including 0, takes the second.
                            if (member.sex == 1) { // 男

                                // For example, with BMI 22.9, rval 30 and age 30 this gives
                                // (0.0132 + 1.479) × 22.9 + 3 − 21.764 ≈ 15.41 before
                                // getInterceptValue.
                                wr.pbf = DataTools.getInterceptValue((0.00044 * rval + 1.479) * wr.bmi + 0.1 * age - 21.764);
                                wr.bodyWater = DataTools.getInterceptValue(-1.162 * wr.bmi - 0.00813 * rval + 0.07594 * age + 87.51); // 水分
                                wr.muscle = DataTools.getInterceptValue(-0.811 * wr.bmi - 0.00565 * rval - 0.367 * age + 74.627); // 肌肉
                                // The bracketed term is scaled by weight / 100, so a term of 4.69
                                // at weight 70 gives about 3.28.
                                wr.bone = DataTools.getInterceptValue((-0.0855 * wr.bmi - 0.000592 * rval - 0.0389 * age + 7.829) * wr.weight / 100.0); // 骨量
                            } else {
                                wr.pbf = DataTools.getInterceptValue((0.0003908 * rval + 1.506) * wr.bmi + 0.1 * age - 12.834);
                                wr.bodyWater = DataTools.getInterceptValue(-1.148 * wr.bmi - 0.00573 * rval + 0.06448 * age + 77.721); // 水分
                                wr.muscle = DataTools.getInterceptValue(-0.694 * wr.bmi - 0.00344 * rval - 0.255 * age + 57); // 肌肉
                                wr.bone = DataTools.getInterceptValue((-0.0973 * wr.bmi - 0.000484 * rval - 0.036 * age + 7.98) * wr.weight / 100.0); // 骨量
                            }

                            // pbf is floored at 5 and bone at 0; water and muscle are left
                            // unclamped.
                            if (wr.pbf < 5) {
                                wr.pbf = 5;
                            }

                            if (wr.bone < 0) {
                                wr.bone = 0;
                            }
                            DataFactory.getInstance(localData.myContext).replace(wr);
                            // 开始处理数据上传
                            AsynParameter a = new AsynParameter();
                            a.weight = wr;
                            a.key = 6;

                            localData.queue.enqueue(a);
                            localData.serverThread.interrupt();


                            // 处理7天 30天 统计
                            localData.weightedStatisticalForWeight(wr, 0);

                            // Here the Google Fit insert runs inside the bindStyle 1 branch, once
                            // per matching binding. Besides logging, it shows a Toast with the
                            // outcome.
                            if(localData.mClient != null && localData.mClient.isConnected()) // google fit
                            {
                                long startTime = TimeUtil.getFirstSecondInDay(System.currentTimeMillis());
                                long endTime = TimeUtil.getLastSecondInDay(System.currentTimeMillis());

                                DataSet weightDataSet = DataSet.create(new DataSource.Builder()
                                        .setAppPackageName(localData.myContext)
                                        .setDataType(DataType.TYPE_WEIGHT)
                                        .setName("Exampleco - weight")
                                        .setType(DataSource.TYPE_RAW)
                                        .build());

                                DataPoint weightDataPoint =
                                        weightDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

                                weightDataPoint.getValue(Field.FIELD_WEIGHT)
                                        .setFloat((float)wr.weight);

                                weightDataSet.add(weightDataPoint);

                                Log.i("GOOGLE FIT", "Inserting the dataset in the History API");
                                Status status = Fitness.HistoryApi
                                        .insertData(localData.mClient, weightDataSet).await(1L, TimeUnit.MINUTES);
                                if (status.isSuccess()) {
                                    Log.i("GOOGLE FIT", "Data insert was successful!");
                                    Toast.makeText(localData.myContext,"Data insert was successful!", Toast.LENGTH_SHORT).show();
                                }else {
                                    Log.i("GOOGLE FIT", "There was a problem inserting the dataset");
                                    Toast.makeText(localData.myContext,"Data insert was fail!", Toast.LENGTH_SHORT).show();
                                }

                            }


                        } else if (device.bindStyle == 2) {
                            // nothing is done for this binding style
                        } else if (device.bindStyle == 3) {

                            // For bindStyle 3 no body-composition values are computed, and the
                            // locally kept copy is written with add instead of replace.
                            wr.accountId = device.accountId;
                            wr.memberId = device.memberId;
                            if(localData.accountId.equals(device.accountId)){
                                DataFactory.getInstance(localData.myContext).add(wr);

                                localData.weightedStatisticalForWeight(wr, 0);
                            }

                            AsynParameter a = new AsynParameter();
                            a.weight = wr;
                            a.key = 6;

                            localData.queue.enqueue(a);
                            localData.serverThread.interrupt();

                        }
                    }

                    if (localData.myNewTips != null) {
                        localData.myNewTips.newData(1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        }
    }

    /**
     * The scale's user-info acknowledgement is forwarded like the alarm and pedometer ones.
     */
    @Override
    public void onWeightUserInfoWriteSuccess(String mac, String deviceId) {

        localData.myNewTips.userInfoSetOnDeviceSuccess(deviceId, mac);

    }


}
