/*
 * Builds the new member from the profile form when the user confirms, then hands the account, an
 * optional third-party binding and the member to myLocalData.signup with a SignupCallbackHandler.
 * An empty name stops with a tip. Otherwise the avatar, sex, activity level, birthday, height and
 * weight are read from the fields, ids are generated and every module is enabled before signup
 * runs.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

import com.calrovia.tools.Tools;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SignupConfirmListener implements DialogInterface.OnClickListener {

    final NewUserMessageActivity activity;

    SignupConfirmListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.member.name = NewUserMessageActivity.trim(this.activity.mUserName.getText().toString());
        // With an empty name only a tip is shown; the custom dialog stays open and nothing is
        // saved.
        if ("".equals(this.activity.member.name)) {
            this.activity.showSimpleDialogTips(2131165464);
        } else {
            // Without a chosen avatar the picture fields stay unset. An IOException while saving
            // is printed, and signup still continues.
            if (this.activity.mIco != null) {
                try {
                    this.activity.member.picture = BitmapUtils.getPortraitName("LSUserHead");
                    BitmapUtils.saveMyBitmap(this.activity.mIco, BitmapUtils.createPortraitUrl(NewUserMessageActivity.mContext) + this.activity.member.picture);
                    this.activity.member.pictureBytes = BitmapUtils.bitmapToBase64(this.activity.mIco);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // Sex is 1 when the field's text equals that string resource and 2 for anything else.
            // Activity level below works the same way: 0 on a match, else 1.
            if(this.activity.mUserSex.getText().toString().equals(NewUserMessageActivity.mContext.getString(2131165441))){
            	this.activity.member.sex = 1;
            }else{
            	this.activity.member.sex = 2;
            }
            
            if(this.activity.mUserSportsman.getText().toString().equals(NewUserMessageActivity.mContext.getString(2131165448))){
            	this.activity.member.athleteActivityLevel = 0;
            }else{
            	this.activity.member.athleteActivityLevel = 1;
            }
            
            // The birthday text is parsed with TimeTool style 0, and the age is derived from the
            // resulting date.
            this.activity.member.birthday = TimeTool.StringToDate(this.activity.mUserBirthday.getText().toString(), 0, NewUserMessageActivity.mContext);
            this.activity.member.age = this.activity.member.getAgeFromBirthday(this.activity.member.birthday);
            // All four height and weight fields must hold numeric text; parseDouble throws on
            // empty or non-numeric input.
            double weighttemp = Double.parseDouble(this.activity.mWeightFirst.getText().toString());
            double heighttemp = Double.parseDouble(this.activity.mHeightFirst.getText().toString());
            double weighttemp2 = Double.parseDouble(this.activity.mWeightSecond.getText().toString());
            double heighttemp2 = Double.parseDouble(this.activity.mHeightSecond.getText().toString());
            double doubletemp = 0.0;
            // Height is stored as whole units times 100 plus the second field, so 1 m and 75 give
            // 175. In ft the two values first go through heightUtilConversion, and the returned
            // pair is combined the same way. A null or other unit takes the metric path.
            if(UITemporaryData.account.heightUnit != null && UITemporaryData.account.heightUnit.equals("ft")){
                int[] heightcon = UtitConversionUtil.heightUtilConversion((int)heighttemp, (int)heighttemp2, 0);
                doubletemp = (heightcon[0] * 100) + heightcon[1];
            }else{
                doubletemp = (heighttemp * 100) + heighttemp2;
            }
            this.activity.member.height = doubletemp;
            // Weight is whole units plus the second field over 100, so 70 kg and 05 give 70.05. In
            // lb the converted pair is combined the same way.
            if(UITemporaryData.account.weightUnit != null && UITemporaryData.account.weightUnit.equals("lb")){
                int[] weightcon = UtitConversionUtil.weightUtilConversion((int)weighttemp, (int)weighttemp2, 0);
                doubletemp = weightcon[0] + weightcon[1] / 100.0d;
            }else{
                doubletemp = weighttemp + weighttemp2/100.0d ;
            }
            this.activity.member.weight = doubletemp;
            
            //执行注册
            UITemporaryData.account.id = Tools.generateId();
            // The account id is generated first so member.accountId, and the binding's accountId
            // below, can point at it.
            this.activity.member.id = Tools.generateId();
            this.activity.member.accountId = UITemporaryData.account.id;
            
            this.activity.member.enableBloodPressure = true;
            this.activity.member.enableBodyFat = true;
            this.activity.member.enableChildWeight = true;
            this.activity.member.enableHeight = true;
            this.activity.member.enablePedometer = true;
            this.activity.member.enableWeight = true;
            this.activity.member.enableWeightGoal = true;
            // Signup takes lists. Here it gets exactly one member, and the binding list stays
            // empty for loginType 0.
            List memberList = new ArrayList();
            memberList.add(this.activity.member);
            List accountList = new ArrayList();
            //是否是其他登录方式进入的新用户
            if (UITemporaryData.accountBinding.loginType != 0) {
                // For a non-zero loginType the binding is tied to the new account, with its openId
                // taken from the account username and its nickname from the member name.
                UITemporaryData.accountBinding.accountId = UITemporaryData.account.id;
                UITemporaryData.accountBinding.openId = UITemporaryData.account.username;
                UITemporaryData.accountBinding.nickname = this.activity.member.name;
                accountList.add(UITemporaryData.accountBinding);
            }
            LSLog.d(1, UITemporaryData.account.toString());
            this.activity.myLocalData.signup(UITemporaryData.account, accountList, memberList, new SignupCallbackHandler(this));
            // The custom dialog is dismissed right after signup is started, not when its callback
            // returns.
            this.activity.custom.dismiss();
        }
    }
}
