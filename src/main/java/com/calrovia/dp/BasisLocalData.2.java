package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.DataTools;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.LSLog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * <p>SDK基类</p>
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {

    /**
     * Starts at 2, the value for which DBcompetence returns false. Every database method refuses
     * work until loginState is changed.
     */
    public int loginState = 2;
    public int competence = 0;
    GoogleApiClient mClient = null;

    public Context myContext;

    public ServerThread serverThread;
    public BlockingQueue queue;

    public String accountId;
    public TipCallBack myNewTips;

    /**
     * 依次取出最早的体重记录，按时间先后排序
     *
     * @param weightRecordList 待排序的体重记录
     * @return 排序后的体重记录
     */
    private List sortWeightRecordBytime(List weightRecordList) {
        List sortedList = new ArrayList();
        // The loop ends only once weightRecordList is empty, so getEarlyWightRecord must take one
        // record out of it on every call. The caller's list is left empty afterwards.
        while (weightRecordList.size() > 0) {
            sortedList.add(getEarlyWightRecord(weightRecordList));
        }
        return sortedList;
    }

    /**
     * 在本地插入一条体重记录
     *
     * @param weight 要插入的体重记录
     * @return true:插入成功 false:插入失败，引发异常,参数中有null
     */
    public boolean addOrReplaceWeightRecord(WeightRecord weight) {
        boolean re = false;
        //检查传入参数是否合法
        if (!DBcompetence() || this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
            return re;
        }
        if (weight == null) {
            return re;
        }
        try {
            WeightRecord oldWeight = (WeightRecord) DataFactory.getInstance(myContext).getEntity(WeightRecord.class,
                    " id = ? and deleted = ?",
                    new String[]{weight.id, "0"});
            if (oldWeight != null) {
                // When a live record with the same id exists, it goes through the statistics with
                // 1 before the new record goes through with 0. Replacing a record therefore runs
                // both versions. The blood pressure and height variants follow the same order.
                weightedStatisticalForWeight(oldWeight, 1);
            }
            weightedStatisticalForWeight(weight, 0);
            DataFactory.getInstance(myContext).replace(weight);
            AsynParameter item = new AsynParameter();
            item.weight = weight;
            item.key = 6;
            // Key 6 is the same key bindWeight uses for weight records. Unlike bindWeight, the
            // server thread is not interrupted after enqueueing here.
            queue.enqueue(item);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
            re = false;
        }

        return re;
    }

    /**
     * 将一天按小时记录的步数写入Google Fit
     */
    private void updateStepsToGoogleFit(DBStepInfoDetail pdr) {
        // Only category 1 is written, and nothing is sent unless mClient has been set.
        if (pdr.category == 1) {
            if (mClient != null && mClient.d()) {
                DataSource ds = new DataSource.Builder().a(myContext)
                        .a(DataType.a).a("Examplecorp - Activity step count")
                        .a(0).a();
                // All hourly points for the day go into one DataSet, which is inserted in a single
                // call below.
                DataSet dataSet = DataSet.a(ds);

                Calendar curHourStart = Calendar.getInstance();
                // Hourly slots are anchored at the first second of the day of pdr.marTime, and
                // each entry of getStepList covers the next hour in order. With 24 entries the
                // first covers 00:00 to 01:00 and the last covers 23:00 to midnight.
                curHourStart.setTimeInMillis(TimeUtil.getFirstSecondInDay(pdr.marTime));
                long curHourEnd = curHourStart.getTimeInMillis();

                curHourStart.setTimeInMillis(TimeUtil.getFirstSecondInDay(pdr.marTime));
                long end = curHourStart.getTimeInMillis();
                long start = end;

                for (String step : pdr.getStepList()) {
                    curHourStart.setTimeInMillis(curHourEnd);
                    curHourStart.add(Calendar.HOUR_OF_DAY, 1);
                    curHourEnd = curHourStart.getTimeInMillis();

                    // A step string that is not a decimal integer throws NumberFormatException,
                    // and this method does not catch it.
                    int stepCount = Integer.valueOf(step);
                    // An hour with zero steps adds no data point, but start still moves forward at
                    // the end of the loop, so the next slot keeps its own hour.
                    if (stepCount != 0){
                        DataPoint stepPoint =
                                dataSet.a().a(start, curHourEnd, TimeUnit.MILLISECONDS);
                        stepPoint.a(Field.c).a(stepCount);
                        dataSet.a(stepPoint);
                    }
                    start = curHourEnd;
                }

                Log.i("GOOGLE FIT", "Inserting the dataset in the History API");
                Status dsStatus =
                        (Status) Fitness.p.a(mClient, dataSet).a(1L, TimeUnit.MINUTES);

                // The insert result is only logged; the method returns nothing either way.
                if (dsStatus.e()){
                    Log.i("GOOGLE FIT", "Data insert was successful!");
                }else {
                    Log.i("GOOGLE FIT", "There was a problem inserting the dataset");
                }
            }
        }
    }

    /**
     * <p>在本地和服务器插入一条设备绑定记录 </p>
     * <p>如果绑定已存在，则在本地和服务器同步更新本次传入的设备信息(绑定关系)</p>
     * <p>请不要更改设备绑定记录中的accountId信息 </p>
     *
     * @param binding 要绑定或者更新的设备信息
     * @return true:插入成功 false:插入失败，引发异常,参数为空,当前无用户登录
     */
    public boolean addBinding(DeviceBinding binding) {
        boolean b = false;
        if (DBcompetence()) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("") || binding == null) {
                //err 未登录
                return false;
            }
        } else {
            //err 无权限
            return false;
        }
        if (binding == null) {
            return false;
        }
        // Any exception here is swallowed and yields false, even when the local replace has
        // already been done.
        try {
            // deviceId is lowercased before the lookup and the write, matching device ids, which
            // addDevice also stores in lower case.
            binding.deviceId = binding.deviceId.toLowerCase();
            DeviceBinding binaux = (DeviceBinding) DataFactory
                    .getInstance(myContext)
                    .getEntity(
                            DeviceBinding.class,
                            "accountId = '?' and memberId = '?' and deviceId = '?' and userNo = ? and deleted = ?",
                            new String[]{binding.accountId, binding.memberId, binding.deviceId, binding.userNo + "", "0"});
            // Reusing the stored id makes replace overwrite the live binding instead of adding a
            // second row for the same account, member, device and user number.
            if (binaux != null) {
                //更新该用户信息
                binding.id = binaux.id;
            }
            DataFactory.getInstance(myContext).replace(binding);
            AsynParameter item = new AsynParameter();
            List<DeviceBinding> devices = new ArrayList<DeviceBinding>();
            devices.add(binding);
            item.deviceUsers = devices;
            item.key = 42;
            queue.enqueue(item);

            serverThread.interrupt();//唤醒服务器数据处理线程
            addDeviceMsg2BLE(binding);
            b = setUserMsg2BLE(binding);
            b = true;

        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 将绑定的设备添加到蓝牙测量设备列表
     */
    public boolean addDeviceMsg2BLE(DeviceBinding binding) {
        boolean com = false;
        // A null or deleted binding is never registered with the BLE manager.
        if (binding == null || binding.deleted == 1) {
            return com;
        }
        try {
            Device device = (Device) DataFactory.getInstance(myContext).getEntity(
                    Device.class,
                    " id ='?'  and deleted = ? ",
                    new String[]{binding.deviceId, "0"});
            LSLog.e(3, "device is " + device.toString());
            // Only communication types 4, 5 and 6 are registered for measurement, the same set
            // that addDevice sends to the server. Other types return false. A missing device row
            // throws at toString above and also ends in false through the catch.
            if (device.communicationType == 4 || device.communicationType == 5 || device.communicationType == 6) {
                LsDeviceInfo lsDeviceInfo = DataTools.device2lsDevice(device, binding);
                if (lsDeviceInfo == null) {
                    return com;
                }
                LsBleManager lsBleManager = LsBleManager.newInstance();
                com = lsBleManager.addMeasureDevice(lsDeviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * <p>在本地插入或更新一条血压记录(服务器不作用)
     * <p>如果id值与本地重复则更新血压记录 </p>
     *
     * @param bpr 要插入的血压记录
     * @return true:成功 false:异常,参数为空
     */
    public boolean addOrReplaceBPRecord(BPRecord bpr) {
        boolean re = false;
        // Unlike the weight variant, no login or permission check is made, and nothing is queued
        // for the server.
        if (bpr != null) {
            try {
                BPRecord oldEntity = (BPRecord)DataFactory.getInstance(myContext).getEntity(BPRecord.class, " id = ? and deleted = ?", new String[]{bpr.id, "0"});
                if (oldEntity != null) {
                    weightedStatisticalForBPR(oldEntity, 1);
                }
                weightedStatisticalForBPR(bpr, 0);
                DataFactory.getInstance(myContext).replace(bpr);
                re = true;
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
        }
        return re;
    }

    /**
     * <p>在本地插入或更新一条身高记录(服务器不作用)
     * <p>如果id值与本地重复则更新身高记录 </p>
     *
     * @param hr 要插入的身高记录
     * @return true:成功 false:异常,参数为空
     */
    public boolean addOrReplaceHeightRecord(HeightRecord hr) {
        boolean re = false;
        // As with blood pressure, no login check is made and the record stays local.
        if (hr != null) {
            try {
                HeightRecord oldEntity = (HeightRecord)DataFactory.getInstance(myContext).getEntity(HeightRecord.class, " id='?' and deleted= ?", new String[]{hr.id, "0"});
                if (oldEntity != null) {
                    weightedStatisticalForHeight(oldEntity, 1);
                }
                weightedStatisticalForHeight(hr, 0);
                DataFactory.getInstance(myContext).replace(hr);
                re = true;
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
        }
        return re;
    }

    /**
     * <p>在本地和服务器插入一条用户记录 </p>
     *
     * @param user 要插入的用户
     * @return true:成功 false:异常,参数为空,当前无用户登录
     */
    public boolean addMember(Member user) {
        boolean b = DBcompetence();
        if (b) {
            //检查传入参数是否合法
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                return false;
            }
            // Both the logged-in accountId and the member's own accountId must be non-empty. When
            // DBcompetence is false, that false is returned as is.
            if (user == null || user.accountId == null || user.accountId.length() == 0 || user.accountId.equals("")) {
                return false;
            }
            try {
                DataFactory.getInstance(myContext).replace(user);
                AsynParameter item = new AsynParameter();
                item.memberInfo = user;
                item.key = 1;
                queue.enqueue(item);
                //唤醒服务器数据处理线程
                serverThread.interrupt();
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
        }
        return b;
    }

    /**
     * <p>在本地插入一条设备记录，部分通信类型的设备同时提交到服务器</p>
     *
     * @param device 要插入的设备
     * @return true:插入成功 false:插入失败 ，参数为空,当前无用户登录
     */
    public boolean addDevice(Device device) {
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                //err 未登录
                return false;
            }
        } else {
            //err 无权限
            return false;
        }
        if (device == null) {
            return false;
        }
        try {
            // The id is lowercased so that addBinding, which lowercases deviceId, finds this row.
            // A null id throws here and the method returns false.
            device.id = device.id.toLowerCase();
            DataFactory.getInstance(myContext).replace(device);
            AsynParameter item = new AsynParameter();
            item.device = device;
            // Devices of other communication types are stored only locally, yet the method still
            // returns true.
            if (device.communicationType == 4 || device.communicationType == 5 || device.communicationType == 6) {
                item.key = 4;
                queue.enqueue(item);
                //唤醒服务器数据处理线程
                serverThread.interrupt();
            }

            b = true;
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    /**
     * <p>将一条历史体重记录绑定到指定成员，并同步到服务器</p>
     *
     * @param weightDate 要绑定的体重记录
     * @return true:成功 false:失败
     */
    public boolean bindWeight(WeightRecord weightDate, String memberId) {
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                return false;
            }
        } else {
            //err 无权限
            return false;
        }
        try {
            // weightDate is not checked, so a null record throws inside the try and yields false.
            // memberId is written as given, including null.
            weightDate.memberId = memberId;
            DataFactory.getInstance(myContext).replace(weightDate);
            AsynParameter item = new AsynParameter();
            item.weight = weightDate;
            item.key = 6;
            queue.enqueue(item);
            serverThread.interrupt();//唤醒服务器数据处理线程
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * <p>将一条历史身高记录绑定到指定成员，并同步到服务器</p>
     *
     * @param heightDate 要绑定的身高记录
     * @return true:成功 false:失败
     */
    public boolean bindHeight(HeightRecord heightDate, String memberId) {
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null
                    || this.accountId.length() == 0
                    || this.accountId.equals("")) {
                return b = false;
            }
        } else {
            //err 无权限
            return b = false;
        }
        // Unlike bindWeight and bindBPRecord, a null or empty memberId is refused here.
        if (heightDate == null || memberId == null
                || memberId.equals("") || memberId.length() == 0) {
            return b = false;
        }
        try {
            heightDate.memberId = memberId;
            DataFactory.getInstance(myContext).replace(heightDate);
            AsynParameter item = new AsynParameter();
            item.heightDate = heightDate;
            // Height records are queued with key 9, blood pressure with 8 and weight with 6.
            item.key = 9;
            queue.enqueue(item);
            serverThread.interrupt();//唤醒服务器数据处理线程
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * <p>将一条历史血压记录绑定到指定成员，并同步到服务器</p>
     *
     * @param bpr 要绑定的血压记录
     * @return true:成功 false:失败
     */
    public boolean bindBPRecord(BPRecord bpr, String memberId) {
        boolean b = DBcompetence();
        if (b) {//有权限允许操作数据库
            if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
                return b = false;
            }
        } else {
            //err 无权限
            return b = false;
        }
        // This assignment is outside the try, so a null bpr throws NullPointerException to the
        // caller instead of returning false.
        bpr.memberId = memberId;
        try {
            DataFactory.getInstance(myContext).replace(bpr);
            AsynParameter item = new AsynParameter();
            item.bpr = bpr;
            item.key = 8;
            queue.enqueue(item);
            serverThread.interrupt();//唤醒服务器数据处理线程
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 拥有指定权限
     */
    public boolean DBcompetence() {
        // Both conditions must hold: competence must be 0 and loginState anything other than 2.
        return competence == 0 && loginState != 2;
    }

    /**
     * 根据memberId对体重记录进行分类
     * @param weightRecordList
     * @return
     */
    public Map WeightRecordListByMemberId (List weightRecordList){
        Map weiRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        // Records keep their input order within each member's list. A null memberId is grouped
        // under the null key, which HashMap and HashSet accept. Elements must be WeightRecord, or
        // the cast throws ClassCastException.
        for(Object object : weightRecordList){
            WeightRecord wr = (WeightRecord)object;
            // memberIdSet always holds the same keys as the map, so the get below never returns
            // null.
            if(memberIdSet.contains(wr.memberId)){
                lastList = (List) weiRecBymbrId.get(wr.memberId);
                lastList.add(wr);
                weiRecBymbrId.put(wr.memberId, lastList);
            }else{
                memberIdSet.add(wr.memberId);
                lastList = new ArrayList();     //这里不能使用lastList.clear()因为weiRecBymbrId中put入了对象，对lastList改变后，weiRecBymbrId中值也跟着改变了
                lastList.add(wr);
                weiRecBymbrId.put(wr.memberId, lastList);
            }
        }
        return weiRecBymbrId;
    }

    /**
     * 根据memberId对计步记录进行分类
     * @param pedRecordList
     * @return
     */
    public Map PedByMemberId (List pedRecordList){
        // Same grouping as WeightRecordListByMemberId, for PedometerRecord; the same ordering and
        // null-key rules apply.
        Map pedRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : pedRecordList){
            PedometerRecord pr = (PedometerRecord)object;
            if(memberIdSet.contains(pr.memberId)){
                lastList = (List) pedRecBymbrId.get(pr.memberId);
                lastList.add(pr);
                pedRecBymbrId.put(pr.memberId, lastList);
            }else{
                memberIdSet.add(pr.memberId);
                lastList = new ArrayList();
                lastList.add(pr);
                pedRecBymbrId.put(pr.memberId, lastList);
            }
        }
        return pedRecBymbrId;
    }

    /**
     * 根据memberId对血压记录进行分类
     * @param bprRecordList
     * @return
     */
    public Map BPRecordListByMemberId (List bprRecordList){
        Map bprRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : bprRecordList){
            BPRecord bpr = (BPRecord)object;
            if(memberIdSet.contains(bpr.memberId)){
                lastList = (List) bprRecBymbrId.get(bpr.memberId);
                lastList.add(bpr);
                bprRecBymbrId.put(bpr.memberId, lastList);
            }else{
                memberIdSet.add(bpr.memberId);
                lastList = new ArrayList();
                lastList.add(bpr);
                bprRecBymbrId.put(bpr.memberId, lastList);
            }
        }
        return bprRecBymbrId;
    }
    /**
     * 根据memberId对身高记录进行分类
     * @param hrRecordList
     * @return
     */
    public Map HeightRecordListByMemberId (List hrRecordList){
        Map hrRecBymbrId = new HashMap();
        List lastList = new ArrayList();
        Set memberIdSet = new HashSet();
        for(Object object : hrRecordList){
            HeightRecord hr = (HeightRecord)object;
            if(memberIdSet.contains(hr.memberId)){
                lastList = (List) hrRecBymbrId.get(hr.memberId);
                lastList.add(hr);
                hrRecBymbrId.put(hr.memberId, lastList);
            }else{
                memberIdSet.add(hr.memberId);
                lastList = new ArrayList();
                lastList.add(hr);
                hrRecBymbrId.put(hr.memberId, lastList);
            }
        }
        return hrRecBymbrId;
    }
    /**
     * 根据日期，将体重数据分割为多天
     * @param weightRecordList
     */
    public List WeightRecordToWeightStatListByDay (List weightRecordList){
        // memberId is read from the first element before sorting, so all records are expected to
        // belong to one member, as the lists from WeightRecordListByMemberId do. An empty list
        // throws IndexOutOfBoundsException here. A one-element list skips the loop and returns an
        // empty list.
        String memberId = ((WeightRecord)weightRecordList.get(0)).memberId;
        List weightStatList = new ArrayList();
        List subWeightRecordList = new ArrayList<WeightRecord>();
        List newWeightRecordList = sortWeightRecordBytime(weightRecordList);
        // Groups are built in one pass over the time-sorted list. Each step compares neighbours
        // i-1 and i, adds i-1 to the open day, and closes that day when record i falls on another
        // day. The final record is added only when i reaches the end. For days A, A, B this gives
        // [r0, r1] and then [r2]; for A, B, B it gives [r0] and then [r1, r2].
        for(int i = 1; i < newWeightRecordList.size(); i ++){
            if(isInSameDay(newWeightRecordList.get(i-1), newWeightRecordList.get(i))){
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    // The third argument is 1 in the day methods, 2 in the week methods and 3 in
                    // the month methods.
                    weightStatList.add(new WeightStat(memberId,subWeightRecordList,1));
                }
            }else{
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                weightStatList.add(new WeightStat(memberId,subWeightRecordList,1));
                subWeightRecordList = new ArrayList<WeightRecord>();
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    // A final record that starts a new day becomes a group of its own, built by
                    // the single-record WeightStat constructor.
                    weightStatList.add(new WeightStat((WeightRecord)newWeightRecordList.get(i),1));
                }
            }
        }
        return weightStatList;
    }
    /**
     * 根据周，将体重数据分割为多周
     * @param weightRecordList
     */
    @SuppressWarnings("unchecked")
    public List WeightRecordToWeightStatListByWeek (List weightRecordList){
        // Only the weekly weight split returns null for a null or empty list. The other splitting
        // methods read element 0 directly.
        if(weightRecordList == null || weightRecordList.size() == 0)	return null;
        String memberId = ((WeightRecord)weightRecordList.get(0)).memberId;
        List weightStatList = new ArrayList();
        List subWeightRecordList = new ArrayList<WeightRecord>();
        List newWeightRecordList = sortWeightRecordBytime(weightRecordList);
        for(int i = 1; i < newWeightRecordList.size(); i ++){
            if(isInSameWeek(newWeightRecordList.get(i-1), newWeightRecordList.get(i))){
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat(memberId,subWeightRecordList,2));
                }
            }else{
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                weightStatList.add(new WeightStat(memberId,subWeightRecordList,2));
                subWeightRecordList = new ArrayList<WeightRecord>();
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat((WeightRecord)newWeightRecordList.get(i),2));
                }
            }
        }
        return weightStatList;
    }

    /**
     * 根据月，将体重数据分割为多月
     * @param weightRecordList
     */
    @SuppressWarnings("unchecked")
    public List WeightRecordToWeightStatListByMonth (List weightRecordList){
        String memberId = ((WeightRecord)weightRecordList.get(0)).memberId;
        List weightStatList = new ArrayList();
        List subWeightRecordList = new ArrayList<WeightRecord>();
        List newWeightRecordList = sortWeightRecordBytime(weightRecordList);
        for(int i = 1; i < newWeightRecordList.size(); i ++){
            if(isInSameMonth(newWeightRecordList.get(i-1), newWeightRecordList.get(i))){
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat(memberId,subWeightRecordList,3));
                }
            }else{
                subWeightRecordList.add(newWeightRecordList.get(i-1));
                weightStatList.add(new WeightStat(memberId,subWeightRecordList,3));
                subWeightRecordList = new ArrayList<WeightRecord>();
                if(i == newWeightRecordList.size()-1){
                    subWeightRecordList.add(newWeightRecordList.get(i));
                    weightStatList.add(new WeightStat((WeightRecord)newWeightRecordList.get(i),3));
                }
            }
        }
        return weightStatList;
    }

    /**
     * 根据日期，将身高数据分割为多天
     * @param hrRecordList
     */
    public List HeightRecordToWeightStatListByDay (List hrRecordList){
        String memberId = ((HeightRecord)hrRecordList.get(0)).memberId;
        List hrStatList = new ArrayList();
        List subhrRecordList = new ArrayList<HeightRecord>();
        List newhrRecordList = sortHeightRecordBytime(hrRecordList);
        for(int i = 1; i < newhrRecordList.size(); i ++){
            // Same neighbour grouping as the weight split, except that a trailing single record
            // also goes through the list-based HeightStat constructor. An empty list throws at
            // get(0) above.
            if(isInSameDay(newhrRecordList.get(i-1), newhrRecordList.get(i))){
                subhrRecordList.add(newhrRecordList.get(i-1));
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,1));
                }
            }else{
                subhrRecordList.add(newhrRecordList.get(i-1));
                hrStatList.add(new HeightStat(memberId,subhrRecordList,1));
                subhrRecordList = new ArrayList<HeightRecord>();
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,1));
                }
            }
        }
        return hrStatList;
    }
    /**
     * 根据周，将身高数据分割为多周
     * @param hrRecordList
     */
    public List HeightRecordToWeightStatListByWeek (List hrRecordList){
        String memberId = ((HeightRecord)hrRecordList.get(0)).memberId;
        List hrStatList = new ArrayList();
        List subhrRecordList = new ArrayList<HeightRecord>();
        List newhrRecordList = sortHeightRecordBytime(hrRecordList);
        for(int i = 1; i < newhrRecordList.size(); i ++){
            if(isInSameWeek(newhrRecordList.get(i-1), newhrRecordList.get(i))){
                subhrRecordList.add(newhrRecordList.get(i-1));
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,2));
                }
            }else{
                subhrRecordList.add(newhrRecordList.get(i-1));
                hrStatList.add(new HeightStat(memberId,subhrRecordList,2));
                subhrRecordList = new ArrayList<HeightRecord>();
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,2));
                }
            }
        }
        return hrStatList;
    }
    /**
     * 根据月，将身高数据分割为多月
     * @param hrRecordList
     */
    public List HeightRecordToWeightStatListByMonth (List hrRecordList){
        String memberId = ((HeightRecord)hrRecordList.get(0)).memberId;
        List hrStatList = new ArrayList();
        List subhrRecordList = new ArrayList<HeightRecord>();
        List newhrRecordList = sortHeightRecordBytime(hrRecordList);
        for(int i = 1; i < newhrRecordList.size(); i ++){
            if(isInSameMonth(newhrRecordList.get(i-1), newhrRecordList.get(i))){
                subhrRecordList.add(newhrRecordList.get(i-1));
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,3));
                }
            }else{
                subhrRecordList.add(newhrRecordList.get(i-1));
                hrStatList.add(new HeightStat(memberId,subhrRecordList,3));
                subhrRecordList = new ArrayList<HeightRecord>();
                if(i == newhrRecordList.size()-1){
                    subhrRecordList.add(newhrRecordList.get(i));
                    hrStatList.add(new HeightStat(memberId,subhrRecordList,3));
                }
            }
        }
        return hrStatList;
    }
    /**
     * 根据日期，将血压数据分割为多天
     * @param bprRecordList
     */
    public List BPRecordToBPRStatListByDay (List bprRecordList){
        String memberId = ((BPRecord)bprRecordList.get(0)).memberId;
        List bprStatList = new ArrayList();
        List subbprRecordList = new ArrayList<BPRecord>();
        List newbprRecordList = sortBPRecordBytime(bprRecordList);
        for(int i = 1; i < newbprRecordList.size(); i ++){
            // Same neighbour grouping as the height split, for BPRecord, with the same empty and
            // one-element behaviour.
            if(isInSameDay(newbprRecordList.get(i-1), newbprRecordList.get(i))){
                subbprRecordList.add(newbprRecordList.get(i-1));
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,1));
                }
            }else{
                subbprRecordList.add(newbprRecordList.get(i-1));
                bprStatList.add(new BPRStat(memberId,subbprRecordList,1));
                subbprRecordList = new ArrayList<BPRecord>();
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,1));
                }
            }
        }
        return bprStatList;
    }
    /**
     * 根据周，将血压数据分割为多周
     * @param bprRecordList
     */
    public List BPRecordToBPRStatListByWeek (List bprRecordList){
        String memberId = ((BPRecord)bprRecordList.get(0)).memberId;
        List bprStatList = new ArrayList();
        List subbprRecordList = new ArrayList<BPRecord>();
        List newbprRecordList = sortBPRecordBytime(bprRecordList);
        for(int i = 1; i < newbprRecordList.size(); i ++){
            if(isInSameWeek(newbprRecordList.get(i-1), newbprRecordList.get(i))){
                subbprRecordList.add(newbprRecordList.get(i-1));
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,2));
                }
            }else{
                subbprRecordList.add(newbprRecordList.get(i-1));
                bprStatList.add(new BPRStat(memberId,subbprRecordList,2));
                subbprRecordList = new ArrayList<BPRecord>();
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,2));
                }
            }
        }
        return bprStatList;
    }
    /**
     * 根据月，将血压数据分割为多月
     * @param bprRecordList
     */
    public List BPRecordToBPRStatListByMonth (List bprRecordList){
        String memberId = ((BPRecord)bprRecordList.get(0)).memberId;
        List bprStatList = new ArrayList();
        List subbprRecordList = new ArrayList<BPRecord>();
        List newbprRecordList = sortBPRecordBytime(bprRecordList);
        for(int i = 1; i < newbprRecordList.size(); i ++){
            if(isInSameMonth(newbprRecordList.get(i-1), newbprRecordList.get(i))){
                subbprRecordList.add(newbprRecordList.get(i-1));
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,3));
                }
            }else{
                subbprRecordList.add(newbprRecordList.get(i-1));
                bprStatList.add(new BPRStat(memberId,subbprRecordList,3));
                subbprRecordList = new ArrayList<BPRecord>();
                if(i == newbprRecordList.size()-1){
                    subbprRecordList.add(newbprRecordList.get(i));
                    bprStatList.add(new BPRStat(memberId,subbprRecordList,3));
                }
            }
        }
        return bprStatList;
    }

    public void cancelTips() {
        this.myNewTips = null;
    }
}
