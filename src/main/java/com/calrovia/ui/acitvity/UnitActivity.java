/*
 * Lets the user pick weight, height, blood-pressure and distance units with radio buttons, saving
 * changed choices and pushing pedometer settings over BLE on leaving. onCreate loads the account,
 * fills blank units with defaults and builds the views. onResume checks the buttons from the
 * account. onBackPressed writes only the units whose checked button differs from the account, then
 * calls setMsgToBLE and finishes; setMsgToBLE sends one PedometerUserInfo per device of type "04".
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.HourSystem;
import com.calrovia.ble.bean.LengthUnit;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SexType;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.ui.UITemporaryData;

import java.util.List;

public class UnitActivity extends BaseActivity {
    /**
     * Account read once in onCreate; its unit fields are the baseline that onResume shows and
     * onBackPressed compares against.
     */
    private Account account;
    private RadioButton ftUnit,mUnit,kgUnit,lbUnit,mmHgUnit,kPaUnit,kmUnit,mileUnit;
    private BasisLocalData basisLocalData;

    private void initUI(){
        initBase();
        mTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        mTitleText.setText(R.string.string_unit);

        kgUnit = (RadioButton)findViewById(R.id.unit_kg);
        lbUnit = (RadioButton)findViewById(R.id.unit_lb);
        mUnit = (RadioButton)findViewById(R.id.unit_m);
        ftUnit = (RadioButton)findViewById(R.id.unit_ft);
        mmHgUnit = (RadioButton)findViewById(R.id.unit_mmhg);
        kPaUnit = (RadioButton)findViewById(R.id.unit_kpa);
        kmUnit = (RadioButton)findViewById(R.id.unit_km);
        mileUnit = (RadioButton)findViewById(R.id.unit_mile);
    }

    /**
     * For every stored device of type "04", builds settings from the current member, the member's
     * latest goal, the account and the 24-hour preference, and hands them to LsBleManager. The
     * member, goal and account are re-read inside the loop for each matching device.
     */
    public void setMsgToBLE(){

        List<Device> devices = basisLocalData.getDevices();
        if(devices != null) {
            for(Device d:devices){

                // "04" is the pedometer device type
                if ("04".equals(d.deviceType)) {
                    Member userMember = basisLocalData.getMember(UITemporaryData.getMemberId());
                    // A missing member skips this device instead of ending the loop, so later
                    // devices are still tried.
                    if (userMember == null) continue;
                    MemberGoal memberGoal = basisLocalData.getLastMemberGoalBeforTime(userMember.id, System.currentTimeMillis(), 1, 1);
                    // Uses a fresh getAccount() result, not the field loaded in onCreate;
                    // onBackPressed calls this method after its unit writes.
                    Account account = basisLocalData.getAccount();
                    PedometerUserInfo pedoSetting = new PedometerUserInfo();
                    pedoSetting.setDeviceId(d.id);
                    pedoSetting.setProductUserNumber((byte)1);
                    pedoSetting.setMemberId(userMember.id);
                    pedoSetting.setWeight((float)userMember.weight);
                    // Height is divided by 100, e.g. a stored 175 becomes 1.75.
                    pedoSetting.setHeight((float)userMember.height / 100F);
                    int age = userMember.getAgeFromBirthday(userMember.birthday);
                    pedoSetting.setAge(age);
                    pedoSetting.setAthlete(false);
                    pedoSetting.setAthleteActivityLevel(1);
                    // Sex value 1 maps to MALE; any other value, including 0, maps to FEMALE.
                    SexType sexType=userMember.sex == 1 ? SexType.MALE:SexType.FEMALE;
                    pedoSetting.setUserGender(sexType);
                    // The goal is multiplied by 7 for a weekly target, e.g. 8000 a day gives
                    // 56000; without a goal the target is 70000.
                    if(memberGoal != null) {
                        int weekGoal = memberGoal.goal * 7;
                        pedoSetting.setWeekTargetSteps(weekGoal);
                    } else {
                        pedoSetting.setWeekTargetSteps(1000 * 70);
                    }

                    // The "setting_24hour" preference defaults to true, so the 24-hour format is
                    // used when it has never been set.
                    if(AccessSharedPreferences.readProperty(getApplication(),"setting_24hour",true)) {
                        pedoSetting.setHourSystem(HourSystem.HOUR_24);
                    } else {
                        pedoSetting.setHourSystem(HourSystem.HOUR_12);
                    }

                    // Only "mile" selects miles; "km" or any other value sends kilometres.
                    if("mile".equals(account.distanceUnit)) {
                        pedoSetting.setLengthUnit(LengthUnit.MILE);
                    } else {
                        pedoSetting.setLengthUnit(LengthUnit.KILOMETER);
                    }
                    pedoSetting.setWeekStart(1);
                    LsBleManager.newInstance().setPedometerUserInfo(pedoSetting);
                    Log.e("UnitActivity","PedometerUserInfo is "+pedoSetting.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Each unit is saved only when the checked button differs from the account value. The
        // account fields are non-null here because onCreate filled blanks with defaults.
        if(lbUnit.isChecked() && !account.weightUnit.equals("lb")){
            basisLocalData.setWeightUnit("lb");
        }else if(kgUnit.isChecked() && !account.weightUnit.equals("kg")){
            basisLocalData.setWeightUnit("kg");
        }
        if(ftUnit.isChecked() && !account.heightUnit.equals("ft")){
            basisLocalData.setHeightUnit("ft");
        }else if(mUnit.isChecked() && !account.heightUnit.equals("m")){
            basisLocalData.setHeightUnit("m");
        }

        if(kPaUnit.isChecked() && !account.bpUnit.equals("kPa")){
            basisLocalData.setBpUnit("kPa");
        }else if(mmHgUnit.isChecked() && !account.bpUnit.equals("mmHg")){
            basisLocalData.setBpUnit("mmHg");
        }
        if(kmUnit.isChecked() && !account.distanceUnit.equals("km")){
            basisLocalData.setDistanceUnit("km");
        }else if(mileUnit.isChecked() && !account.distanceUnit.equals("mile")){
            basisLocalData.setDistanceUnit("mile");
        }
        // Pushes pedometer settings on every exit, even when no unit changed.
        setMsgToBLE();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_unit);
        basisLocalData = BasisLocalData.getInstance();
        account = basisLocalData.getAccount();
        // Without an account the activity finishes before initUI, so no views or defaults are set
        // up.
        if(account == null){
            finish();
            return;
        }
        // Blank or null units default to kg, m, mmHg and km on the account object; this code does
        // not save these defaults itself.
        if(account.weightUnit == null || account.weightUnit.equals(""))
            account.weightUnit = "kg";
        if(account.heightUnit == null || account.heightUnit.equals(""))
            account.heightUnit = "m";
        if(account.bpUnit == null || account.bpUnit.equals(""))
            account.bpUnit = "mmHg";
        if(account.distanceUnit == null || "".equals(account.distanceUnit)) {
            account.distanceUnit = "km";
        }
        this.initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Anything other than "lb", "ft" or "kPa" checks kg, m or mmHg. For distance, only "km"
        // checks km and every other value checks mile.
        if(account.weightUnit.equals("lb")) lbUnit.setChecked(true);
        else kgUnit.setChecked(true);
        if(account.heightUnit.equals("ft")) ftUnit.setChecked(true);
        else mUnit.setChecked(true);
        if(account.bpUnit.equals("kPa")) kPaUnit.setChecked(true);
        else mmHgUnit.setChecked(true);
        if(account.distanceUnit.equals("km")) kmUnit.setChecked(true);
        else mileUnit.setChecked(true);
    }
}
