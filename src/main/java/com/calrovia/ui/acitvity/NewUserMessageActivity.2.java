/*
 * Completes the new-user profile. The done button checks the fields in turn, stopping at the first
 * failure, converts weight to kilograms and height to centimetres, and sends the member through
 * myLocalData.modifyMember. ModifyMemberHandler shows a wait dialog before the request. On success
 * it stores upload defaults for the user, sets the result, finishes and opens HomeActivity; on
 * error it offers re-login through SignupConfirmListener or shows the server's reason.
 */
package com.calrovia.ui.acitvity;

/**
 * Members of NewUserMessageActivity that are left out of the build (README, "Left out of the
 * build"): they call another program's classes. The screen uses the top-level BackPressListener
 * and SignupConfirmListener beside it.
 */
public class NewUserMessageActivity extends BaseActivity {
    /**
     * 用户按下完成
     */
    private class BackPressListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // 游客已进入
            if (!CommonUtil.enterService(true)) {
                return;
            }
            //检测昵称是否合法
            String name = trim(mUserName.getText());
            if (!CommonUtil.isLegalNickname(NewUserMessageActivity.this, name)) {
                return;
            }

            // Sex and birth date are both evaluated before either result is tested, and either
            // failure alone stops the save.
            boolean checkSex = CommonUtil.isLegalSex(mUserSex.getText().toString());
            boolean checkBirthDate = CommonUtil.isLegalBirthDate(birthDate);
            if (!checkSex || !checkBirthDate)
                return;
            // The nickname stored is the field text as typed; the trimmed name is used only for
            // the check above.
            member.setNickname(mUserName.getText().toString());
            // Any sex text other than the literal "男" is stored as "F".
            member.setSex("男".equals(mUserSex.getText().toString()) ? "M" : "F");
            // Any sportsman text other than the literal "否" is stored as "1".
            member.setHavePhysicalTrainer("否".equals(mUserSportsman.getText().toString()) ? "0" : "1");
            // A date without a time part gets midnight added. For example, "1980-01-01" becomes
            // "1980-01-01 00:00".
            member.setDOB(!birthDate.contains(" ") ? birthDate + " 00:00" : birthDate);
            // Weight comes as two integers, the whole part and the hundredths.
            int weight0 = Integer.parseInt(mWeightFirst.getText().toString());
            int weight1 = Integer.parseInt(mWeightSecond.getText().toString());
            boolean checkWeight =  CommonUtil.isLegalWeight(weight0,weight1,UITemporaryData.account.weightUnit);
            if (!checkWeight)
                return;
            // In kg the pair is combined directly; for example, 62 and 5 give 62.05.
            if (UITemporaryData.account.weightUnit.equals("kg")) {
                //如果单位设置成KG不用转换单位
                member.setWeight((double) weight0 + (double) weight1 / 100);
            } else {
                // 1.设置到临时变量
                String accountWeightUnit = UITemporaryData.account.weightUnit;
                // Setting the shared account unit to kg around the conversion and restoring it
                // right after leaves UITemporaryData.account as it was once this branch ends.
                UITemporaryData.account.weightUnit = "kg";
                // 2.根据临时变量转换
                //将设置后的weight转成KG存进数据库
                int[] temporaryWeight = UtitConversionUtil.weightUtilConversion(weight0, weight1,0);
                UITemporaryData.account.weightUnit = accountWeightUnit;
                // The converted pair is combined the same way as in the kg branch, whole part plus
                // hundredths.
                member.setWeight((double) temporaryWeight[0] + (double) temporaryWeight[1] / 100);
            }
            // Height is checked only after member already holds the new nickname, sex, birth date
            // and weight, so a rejected height returns with member changed but nothing sent.
            int height0 = Integer.parseInt(mHeightFirst.getText().toString());
            int height1 = Integer.parseInt(mHeightSecond.getText().toString());
            boolean checkHeight = CommonUtil.isLegalHeight(height0,height1,UITemporaryData.account.heightUnit);
            if (!checkHeight)
                return;
            if (UITemporaryData.account.heightUnit.equals("m")) {
                // The value is built from metres and centimetres as centimetres. For example,
                // 1 and 70 give 170.0.
                member.setHeight((double) (height0 * 100 + height1));
            } else {
                //1.设置到临时变量
                String accountHeightUnit = UITemporaryData.account.heightUnit;
                // The same save, switch and restore of the shared unit as for weight, here with m.
                UITemporaryData.account.heightUnit = "m";
                //将设置后的height转成米存进数据库
                int[] temporaryHeight = UtitConversionUtil.heightUtilConversion(height0, height1, 0);
                UITemporaryData.account.heightUnit = accountHeightUnit;
                // The converted pair of metres and centimetres is combined in the same way, so
                // the stored height is always in centimetres.
                member.setHeight((double) (temporaryHeight[0] * 100 + temporaryHeight[1]));
            }
            // 网络请求服务器修改个人数据
            myLocalData.modifyMember(member, new ModifyMemberHandler());
        }
    }


    /**
     * 确认对话框监听，设置返回结果并关闭界面
     *
     */

    public class SignupConfirmListener implements DialogInterface.OnClickListener {

        String login;

        public SignupConfirmListener() {
            this("0");
        }

        public SignupConfirmListener(String flag) {
            login = flag;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Result 1 asks the caller to log in again. Any other flag, including the default "0",
            // gives result 2.
            if (login.equals("1")) {
                // 重新登录
                NewUserMessageActivity.this.setResult(1);
                NewUserMessageActivity.this.finish();
            } else {
                // 登录
                NewUserMessageActivity.this.setResult(2);
                NewUserMessageActivity.this.finish();
            }

        }

    }




        // 修改用户信息句柄
        class ModifyMemberHandler extends RespHandler<Void> {

            /**
             * Order matters here: isStartUI is set before the HomeActivity intent reads it, and
             * both upload settings use keys built from UITemporaryData.device.userId, such as
             * last_upload followed by the id.
             */
            @Override
            protected void success(Void v) {
                // 隐藏等待状态
                hidenWaitProgress();

                // 拿到服务器返回的无异常关闭启动界面
                BackgroundApplication.isStartUI = true;

                // 更新用户最近一次的上传混合数据时间为默认值
                LSConfig.put("last_upload" + UITemporaryData.device.userId, LSConfig.DEFAULT_FIRST_DATA, UITemporaryData.device.userId);

                // 设置上传数据为自动模式
                LSConfig.put("auto_upload" + UITemporaryData.device.userId, 1, UITemporaryData.device.userId);
                // The result is set before finish so that it reaches the caller; finish does not
                // end this method, so HomeActivity is still started.
                NewUserMessageActivity.this.setResult(Constants.UI_RESULTCODE_NEW_USER_SETTING);

                NewUserMessageActivity.this.finish();

                // isStartUI is set to true before this intent is built, so HomeActivity always
                // receives true from here.
                Intent intent = HomeActivity.getIntent(NewUserMessageActivity.this, BackgroundApplication.isStartUI);
                startActivity(intent);

            }

            /**
             * Both branches first hide the wait dialog that beforRequest showed; which dialog
             * follows depends only on antherLoggedIn(err).
             */
            @Override
            protected void error(int err) {
                // 隐藏等待状态
                hidenWaitProgress();
                // When another login is detected, confirming this dialog uses flag "1", which ends
                // the activity with result 1.
                if (ServerAPI.antherLoggedIn(err)) {
                    showSimpleDialogTips(R.string.loginfo, R.string.isreLogin, R.string.ReLogin, new SignupConfirmListener(
                                    "1"),
                            R.string.Cancel, new NewUserDismissDialogListener());
                } else
                    showSimpleDialogTips(R.string.dataerror, ServerAPI.getReason(err, mContext),
                            new NewUserDismissDialogListener());
            }

            @Override
            protected void beforRequest() {
                // Runs before the request; success and error both hide this wait dialog.
                showWaitProgress(R.string.loadInformation, true);
            }

        }
}
