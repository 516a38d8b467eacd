/*
 * Collects a new user's profile on one screen: avatar, name, sex, birth date, height and weight,
 * with switching between metric and imperial units. Each height and weight is held as text in two
 * TextViews, a whole part and a fractional part, and popup pickers write their results back into
 * those views through inner listener classes. For the avatar, a HeadDialog offers camera or
 * gallery; the result is turned upright, saved to path_resource, and passed to the system crop,
 * whose bitmap becomes the round image in mUserHead. The chosen units are stored in
 * UITemporaryData.account, which the pickers and unit toggles both read to pick ranges and
 * formatting. Pressing back opens a confirmation dialog instead of finishing the screen.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.DateSelectWindow;
import com.calrovia.ui.view.HeadDialog;
import com.calrovia.ui.view.HeadDialog$Builder;
import com.calrovia.ui.view.MySelectWindow;

import java.io.File;
import java.io.IOException;

//新增用户
public class NewUserMessageActivity extends BaseActivity {
    // 最大年龄
    int MAXAGE = 100;
    // 默认时间
    String DATE = "1980-01-01";
    /**
     * Set only when the birthday picker's OK button is pressed; until then the birthday view shows
     * DATE.
     */
    String birthDate;
    //个人数据
    Member member;
    // 本地数据对象
    BasisLocalData myLocalData;

    ImageView mUserHead;
    EditText mUserName;
    TextView mUserSex;
    TextView mUserSportsman;
    TextView mUserBirthday;
    /**
     * Weight is shown as mWeightFirst, a separator label, mWeightSecond and a unit label, so 60.00
     * kg appears as "60", ".", "00", "kg"; the height views use the same four-part layout.
     */
    TextView mWeightFirst;
    TextView mWeightSecond;
    private TextView mWeightUnitFirst;
    private TextView mWeightUnitSecond;
    TextView mHeightFirst;
    TextView mHeightSecond;
    private TextView mHeightUnitFirst;
    private TextView mHeightUnitSecond;
    /**
     * Unit radio buttons; onClick converts the shown values only when the checked button differs
     * from the unit already stored in UITemporaryData.account.
     */
    RadioButton mUnit;
    RadioButton ftUnit;
    RadioButton kgUnit;
    RadioButton lbUnit;

    LayoutInflater mLayoutInflater;

    /**
     * Created once, on the first birthday selection, and reused afterwards, so it is seeded from
     * mUserBirthday only that first time.
     */
    DateSelectWindow mPopupWindow = null;

    /**
     * The height and weight pickers are rebuilt each time they open and set back to null when
     * their listener dismisses them.
     */
    MySelectWindow mPopHeight;
    MySelectWindow mPopWeight;

    // 设置头像的相关常量
    public static final int CHOOSE_pictureUrl = 1;
    /**
     * Request codes matched in onActivityResult: TAKE_pictureUrl for the camera, CHOOSE_pictureUrl
     * for the gallery and REQUEST_CROP for the crop; these three must stay distinct so the switch
     * can tell the results apart.
     */
    public static final int TAKE_pictureUrl = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_pictureUrl = 2;
    public static final int REQUEST_CROP = 3;
    /**
     * The square cropped bitmap from the crop result's "data" extra; the view shows a rounded
     * copy.
     */
    Bitmap mIco = null;


    /**
     * One fixed file that holds the camera output, the upright copy of a gallery pick and the crop
     * input; onDestroy deletes it.
     */
    public String path_resource = BitmapUtils.createPortraitUrl(mContext) + BitmapUtils.getPortraitName("headphoto");

    /**
     * Last known values in each weight system. A unit switch converts only when the shown numbers
     * differ from the cache of the system being left, so toggling without edits restores the exact
     * earlier pair. Example: the defaults 60.00 kg match {60,0}, so switching to lb skips
     * conversion and shows {132,5} as 132.5.
     */
    int[] myWeightKG = new int[] {60,0};
    int[] myWeightRB = new int[]{132, 5};// [磅，英两]

    /**
     * Height equivalent: {1,70} is 1.70 m, shown as "1" and "70", and {5,7} is 5 ft 7 in.
     */
    int[] myHeightCM = new int[] {1,70};
    int[] myHeightFT = new int[]{5, 7};//[英尺,英寸]

    // 图片消息处理
    final Handler pictureHandler = new AvatarUpdateHandler(this);
    /** 记录裁剪的图片大小 */
    private int mIcoSize = 200;

    /**
     * 隐藏下拉列表
     *
     */
    private boolean hidePop()
    {
        // At most one popup is dismissed per call, the first showing one in branch order. The
        // return value tells whether any was dismissed.
        boolean isHidenPop = true;
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
        else if (mPopHeight != null && mPopHeight.isShowing())
        {
            mPopHeight.dismiss();
        }
        else if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }

        else
        {
            isHidenPop = false;
        }
        return isHidenPop;
    }


    /**
     * 初始化公共控件
     */
    private void init() {
        // initTitle runs first because it calls initBase before the title views are used.
        initTitle();
        findViewById(R.id.is_sportsman_from).setVisibility(View.GONE); // 隐藏运动员选项
        mUserHead = (ImageView) findViewById(R.id.user_head);
        mUserName = (EditText) findViewById(R.id.user_name);
        // 第三方账号登录时预填昵称并获取头像
        if (UITemporaryData.accountBinding.loginType == 6)
        {
            // Prefills the name and requests the profile picture, using the same nickname and the
            // value 6 from the check above.
            mUserName.setText(UITemporaryData.accountBinding.nickname);
            ServerAPI.getThirdPartyPic(mContext, UITemporaryData.accountBinding.nickname,
                    6, new PictureDownloadCallback(NewUserMessageActivity.this));
        }
        mUserSex = (TextView) findViewById(R.id.user_sex);
        mUserSportsman = (TextView) findViewById(R.id.is_sportsman);
        mUserBirthday = (TextView) findViewById(R.id.user_birthday);
        mWeightFirst = (TextView) findViewById(R.id.user_weight);
        // These defaults must match myWeightKG {60,0} and myHeightCM {1,70}, so the first unit
        // switch takes the no-conversion path and shows the cached imperial defaults.
        mWeightFirst.setText("60");
        mWeightUnitFirst = (TextView) findViewById(R.id.user_weight_unit);
        mWeightUnitFirst.setText(".");
        mHeightFirst = (TextView) findViewById(R.id.user_height);
        mHeightFirst.setText("1");
        mHeightUnitFirst = (TextView) findViewById(R.id.user_height_unit);
        mHeightUnitFirst.setText(".");
        mWeightSecond = (TextView) findViewById(R.id.user_weight_2);
        mWeightSecond.setText("00");
        mWeightUnitSecond = (TextView) findViewById(R.id.user_weight_unit_2);
        mWeightUnitSecond.setText("kg");
        mHeightSecond = (TextView) findViewById(R.id.user_height_2);
        mHeightSecond.setText("70");
        mHeightUnitSecond = (TextView) findViewById(R.id.user_height_unit_2);
        mHeightUnitSecond.setText("m");
        kgUnit = (RadioButton) findViewById(R.id.unit_lg);
        lbUnit = (RadioButton) findViewById(R.id.unit_lb);
        mUnit = (RadioButton) findViewById(R.id.unit_m);
        ftUnit = (RadioButton) findViewById(R.id.unit_in);
        // onCreate has already created member before init runs, so this only keeps any existing
        // instance.
        if (member == null) {
            member = new Member();
        }
        // 正常状态
        UITemporaryData.account.weightUnit = "kg";
        UITemporaryData.account.heightUnit = "m";
        UITemporaryData.account.distanceUnit = "km";

        // Units are reset to metric in the shared account object on each init, and the matching
        // radio buttons are checked; the unit cases in onClick rely on the two agreeing.
        kgUnit.setChecked(true);
        mUnit.setChecked(true);

        mUserSex.setText(R.string.sex_man);
        mUserSportsman.setText(R.string.is_no);
        mUserBirthday.setText(DATE);
        // Needed by the picker windows that are built later, so it must be set before any picker
        // opens.
        mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        // initBase is called before mTitleText and mTitleRight are used here.
        initBase();
        mTitleText.setText(R.string.complete_user_information);
        // The left title button is looked up by id here and then given FinishActivityListener.
        mTitleLeft = (Button) findViewById(R.id.head_bleft);
        mTitleLeft.setOnClickListener(new FinishActivityListener(this));
        mTitleRight.setText(R.string.complete);
        mTitleRight.setOnClickListener(new BackPressListener(this));
        mTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Returns "" for null, otherwise the trimmed toString; for example "  Ann " becomes "Ann".
     */
    public static String trim(Object obj) {
        return (null != obj ? obj.toString().trim() : "");
    }


    // 选择生日
    public void selectBirthDate(View v) {
        // The window is seeded with the text in mUserBirthday, which is DATE on the first open;
        // later opens keep the window's own state.
        if (mPopupWindow == null) {
            mPopupWindow = new DateSelectWindow(this, mLayoutInflater, new BirthdayPickClickListener(), MAXAGE);
            mPopupWindow.setValue(mUserBirthday.getText().toString());
        }
        // 设置光标焦点失去输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so it does not cover the popup anchored at the bottom.
        // getCurrentFocus can be null when no view has focus.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Shown at the bottom-left of the root layout.
        mPopupWindow.showAtLocation((View) findViewById(R.id.newuser_main), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    //选择图片
    public void selectPictrue() {
        // Closes any earlier chooser first, so only one avatar dialog is on screen.
        if (customDialog != null)
            customDialog.dismiss();
        // 实例化自定义对话框
        HeadDialog$Builder customBuilder = new HeadDialog$Builder(this);
        // The three listeners handle camera capture, gallery pick and cancel, in that order.
        customBuilder.setPositiveButton(new TakePictureListener(),new CameraCaptureListener(),new NewUserCancelDialogListener());
        // 将自定义对话框set给Dialog
        customDialog = customBuilder.create();
        // 显示dialog
        customDialog.show();
    }

    /**
     * 显示选择高度窗口
     *
     */
    public void showHeightPop() {
        mPopHeight = new MySelectWindow(mContext, mLayoutInflater, new HeightPickerConfirmListener());
        // In metric the separator is "." with limits 2 and 99. After a switch the unit is "ft", so
        // the else branch applies with the "in"/"ft" labels and limits 9 and 11.
        if ("m".equals(UITemporaryData.account.heightUnit)) {
            mPopHeight.setDefulUnit("m", ".");
            mPopHeight.setDefulSize(2, 99);
        } else {
            mPopHeight.setDefulUnit("in", "ft");
            mPopHeight.setDefulSize(9, 11);
        }
        // The picker is seeded with the shown numbers; a padded "07" parses as 7.
        mPopHeight.setDefulNumber(Integer.parseInt(mHeightFirst.getText().toString()), Integer.parseInt(mHeightSecond
                .getText().toString()));
        mPopHeight.showAtLocation((View) findViewById(R.id.newuser_main), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * 显示选择体重窗口
     *
     */
    public void showWeightPop() {
        mPopWeight = new MySelectWindow(mContext, mLayoutInflater, new WeightPickerConfirmListener());
        // In metric the limits are 299 and 99 with two fraction digits. In pounds they are 659 and
        // 9, since the pound fraction is a single digit, as in 132.5.
        if ("kg".equals(UITemporaryData.account.weightUnit)) {
            mPopWeight.setDefulUnit("kg", ".");
            mPopWeight.setDefulSize(299, 99);
        } else {
            mPopWeight.setDefulUnit("lb", ".");
            mPopWeight.setDefulSize(659, 9);
        }
        mPopWeight.setDefulNumber(Integer.parseInt(mWeightFirst.getText().toString()), Integer.parseInt(mWeightSecond
                .getText().toString()));
        mPopWeight.showAtLocation((View) findViewById(R.id.newuser_main), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }


    // 开始系统裁剪
    public void startCameraZoom() {

        // 待裁剪的图片
        Uri uri = Uri.fromFile(new File(path_resource));

        // Asks the system crop activity for a 1:1 crop of path_resource at 195x195 (mIcoSize minus
        // 5). return-data makes the bitmap come back in the "data" extra that REQUEST_CROP reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        /** 设置可裁剪 */
        intent.putExtra("crop", "true");
        /** aspectX aspectY 是宽高的比例 */
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        /** outputX outputY 是裁剪图片宽高 */
        intent.putExtra("outputX", mIcoSize - 5);
        intent.putExtra("outputY", mIcoSize - 5);
        intent.putExtra("return-data", true);
        /** 设置输出格式 */
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);

    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored, so no crop starts and the
        // avatar stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case TAKE_pictureUrl:
                    // The camera wrote to path_resource. Its EXIF rotation is read and applied,
                    // and the result is saved back so the crop gets an upright image. If saving
                    // fails, the error is logged and the crop still starts.
                    int degree = BitmapUtils.readPictureDegree(path_resource);
                    Bitmap bitmapPhone = BitmapUtils.stringToBitmap(path_resource);
                    if (Math.abs(degree) > 0) {
                        bitmapPhone = BitmapUtils.adjustPhotoRotation(bitmapPhone, degree);
                    }
                    try {
                        BitmapUtils.saveMyBitmap(bitmapPhone, path_resource);
                    } catch (IOException e) {
                        LSLog.e(1, "旋转图片储存失败");
                    }

                    // 调用系统裁切图片
                    startCameraZoom();

                    break;
                case CHOOSE_pictureUrl:
                    try {
						// degree and bitmapPhone are the variables declared in the camera case,
						// since a switch body is one scope. If no real path resolves, the image is
						// loaded from the Uri without rotation; otherwise it is rotated like a
						// camera shot. Any exception is logged and the crop still starts.
						Uri uri = data.getData();

						String filePath = BitmapUtils.getRealPathFromURI(this, uri);
						if (filePath == null || "".equals(filePath)) {
							// 无法获取文件路径时直接读取图片并保存
							bitmapPhone = BitmapUtils.getBitmapByUri(this, uri);
							BitmapUtils.saveMyBitmap(bitmapPhone, path_resource);
						} else {
							degree = BitmapUtils.readPictureDegree(filePath);
							bitmapPhone = BitmapUtils.stringToBitmap(filePath);
							if (Math.abs(degree) > 0) {
								bitmapPhone = BitmapUtils.adjustPhotoRotation(bitmapPhone, degree);
							}
							BitmapUtils.saveMyBitmap(bitmapPhone, path_resource);
						}
					} catch (Exception e) {
						LSLog.e(1, "旋转图片储存失败");
					}
					startCameraZoom();
					break;
                case REQUEST_CROP:

                    // data can be null when the crop returns nothing, and the current avatar is
                    // then kept.
                    if (data != null) {
                        mIco = data.getExtras().getParcelable("data");
                        mUserHead.setImageBitmap(BitmapUtils.toRoundBitmap(mIco));

                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Back does not finish the screen directly. The confirm button goes to SignupConfirmListener
     * and the cancel button to NewUserDismissDialogListener.
     */
    @Override
    public void onBackPressed() {
        // 完成数据初始化（完成用户信息）
        showSimpleDialogTips(2131165360, R.string.dataerror, R.string.Determine, new SignupConfirmListener(this),
                R.string.Cancel, new NewUserDismissDialogListener(this));

    }


    /**
     * Dispatches by view id. The sex and sportsman toggles compare the shown text with the
     * localized string, so any text other than the first value switches back to it.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_sex_from:
                if (mUserSex.getText().toString().equals(mContext.getString( R.string.sex_man)))
                    mUserSex.setText(R.string.sex_woman);
                else
                    mUserSex.setText(R.string.sex_man);
                break;
            case R.id.is_sportsman_from:
                if (mUserSportsman.getText().toString().equals(mContext.getString( R.string.is_no)))
                    mUserSportsman.setText(R.string.is_yes);
                else
                    mUserSportsman.setText(R.string.is_no);
                break;
            case R.id.user_birthday_from:
                selectBirthDate(v);
                break;
            case R.id.user_height_from:
                showHeightPop();
                break;
            case R.id.user_weight_from:
                showWeightPop();
                break;
            case R.id.user_head:
                selectPictrue();
                break;
            case R.id.unit_lg:
                // Runs only when moving from lb to kg. Example: 132.5 lb matches the cache
                // {132,5}, so no conversion runs and {60,0} is shown as "60" and "00". An edited
                // value such as 150.0 lb updates the cache and is converted with mode 0.
                if (kgUnit.isChecked() && UITemporaryData.account.weightUnit.equals("lb")) {
                    UITemporaryData.account.weightUnit = "kg";
                    mWeightUnitFirst.setText(".");
                    mWeightUnitSecond.setText("kg");
                    if (myWeightRB[0] != Integer.parseInt(mWeightFirst.getText().toString())
                            || myWeightRB[1] != Integer.parseInt(mWeightSecond.getText().toString())) {
                        // 参数有变化才调用
                        myWeightRB[0] = Integer.parseInt(mWeightFirst.getText().toString());
                        myWeightRB[1] = Integer.parseInt(mWeightSecond.getText().toString());
                        myWeightKG = UtitConversionUtil.weightUtilConversion(Double.parseDouble(mWeightFirst.getText().toString()),
                                Double.parseDouble(mWeightSecond.getText().toString()), 0);
                    }
                    mWeightFirst.setText(myWeightKG[0]+"");
                    // The kg fraction has two digits, so values under 10 are zero-padded; a stored
                    // 5 means .05.
                    if (myWeightKG[1] < 10) {
                        mWeightSecond.setText("0" + myWeightKG[1] + "");
                    } else {
                        mWeightSecond.setText(myWeightKG[1]+"");
                    }

                }
                break;
            case R.id.unit_lb:
                // Runs only when moving from kg to lb. The cache comparison and the conversion
                // mirror the kg case, using mode 1. The pound fraction is one digit, so it is not
                // padded.
                if (lbUnit.isChecked() && UITemporaryData.account.weightUnit.equals("kg")) {
                    UITemporaryData.account.weightUnit = "lb";
                    if (myWeightKG[0] != Integer.parseInt(mWeightFirst.getText().toString())
                            || myWeightKG[1] != Integer.parseInt(mWeightSecond.getText().toString())) {
                        // 参数有变化才调用
                        myWeightKG[0] = Integer.parseInt(mWeightFirst.getText().toString());
                        myWeightKG[1] = Integer.parseInt(mWeightSecond.getText().toString());
                        myWeightRB = UtitConversionUtil.weightUtilConversion(Double.parseDouble(mWeightFirst.getText().toString()),
                                Double.parseDouble(mWeightSecond.getText().toString()), 1);
                    }
                    mWeightFirst.setText( myWeightRB[0]+"");
                    mWeightSecond.setText(myWeightRB[1]+"");
                    mWeightUnitFirst.setText(".");
                    mWeightUnitSecond.setText("lb");
                }
                break;
            case R.id.unit_m:
                // Triggered only from "ft", the value the inch button writes, so this switch
                // reverses that one.
                if (mUnit.isChecked() && UITemporaryData.account.heightUnit.equals("ft")) {
                    UITemporaryData.account.heightUnit = "m";
                    mHeightUnitFirst.setText(".");
                    mHeightUnitSecond.setText("m");
                    if (myHeightFT[0] != Integer.parseInt(mHeightFirst.getText().toString())
                            || myHeightFT[1] != Integer.parseInt(mHeightSecond.getText().toString())) {
                        // 参数有变化才调用
                        myHeightFT[0] = Integer.parseInt(mHeightFirst.getText().toString());
                        myHeightFT[1] = Integer.parseInt(mHeightSecond.getText().toString());
                        myHeightCM = UtitConversionUtil.heightUtilConversion(Double.parseDouble(mHeightFirst.getText().toString()),
                                Double.parseDouble(mHeightSecond.getText().toString()), 0);
                    }
                    mHeightFirst.setText(myHeightCM[0] + "");
                    // Centimetre digits below 10 are padded, so 1.07 m shows "07" and not "7".
                    if (myHeightCM[1] < 10) {
                        mHeightSecond.setText("0" + myHeightCM[1] + "");
                    } else {
                        mHeightSecond.setText(myHeightCM[1] + "");
                    }
                }
                break;
            case R.id.unit_in:
                // Stores "ft". showHeightPop checks only for "m", so any other value selects the
                // imperial picker.
                if (ftUnit.isChecked() && UITemporaryData.account.heightUnit.equals("m")) {
                    UITemporaryData.account.heightUnit = "ft";
                    if (myHeightCM[0] != Integer.parseInt(mHeightFirst.getText().toString())
                            || myHeightCM[1] != Integer.parseInt(mHeightSecond.getText().toString())) {
                        // 参数有变化才调用
                        myHeightCM[0] = Integer.parseInt(mHeightFirst.getText().toString());
                        myHeightCM[1] = Integer.parseInt(mHeightSecond.getText().toString());
                        myHeightFT = UtitConversionUtil.heightUtilConversion(Double.parseDouble(mHeightFirst.getText().toString()),
                                Double.parseDouble(mHeightSecond.getText().toString()), 1);
                    }
                    mHeightFirst.setText(myHeightFT[0] + "");
                    mHeightSecond.setText(myHeightFT[1] + "");

                    // In imperial the labels become "ft" after the whole part and "in" after the
                    // fractional part.
                    mHeightUnitFirst.setText("ft");
                    mHeightUnitSecond.setText("in");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init looks up views. member is created here, before init.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newuser);
        member = new Member();
        myLocalData = BasisLocalData.getInstance();
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Deletes the temporary avatar file. Exceptions are swallowed so teardown carries on;
            // hidePop dismisses at most one showing window.
            File file = new File(path_resource);
            if (file.exists()) {
                file.delete();
            }
            hidePop();
            mPopupWindow = null;
            mPopHeight = null;
            mPopupWindow = null;
        } catch (Exception e) {
        }
    }

    // 生日选择窗口的按钮监听
    private class BirthdayPickClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The value is taken only while the window is showing. It is stored in birthDate
                // and displayed.
                case R.id.id_ok:
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        birthDate = mPopupWindow.getStringValue();
                        mUserBirthday.setText(birthDate);
                        mPopupWindow.dismiss();
                    }
                    break;
                case R.id.pop_cancel:
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                    break;
                default:
                    break;
            }

        }

    }
    /**
     * Kept so that selectPictrue can dismiss the previous dialog before building a new one.
     */
    public HeadDialog customDialog;
    private class TakePictureListener implements DialogInterface.OnClickListener {


        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed first. If no camera app resolves, the method returns with
            // nothing started.
            dialog.dismiss();
            // 选择相机
            Intent takePictIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 没有可用的相机应用时直接返回
            if (takePictIntent.resolveActivity(getPackageManager()) == null)
                return;
            // The directory and an empty file are created so their file Uri can be passed as
            // EXTRA_OUTPUT. The camera then writes the full image to path_resource, where the
            // TAKE_pictureUrl case reads it.
            File path = new File(BitmapUtils.createPortraitUrl(mContext));
            if (!path.exists()) {
                path.mkdirs();
            }

            try {
                File profileFile = new File(path_resource);
                if (!profileFile.exists()) {
                    profileFile.createNewFile();
                }
                Uri photoUrl = Uri.fromFile(profileFile);
                takePictIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUrl);
                startActivityForResult(takePictIntent, TAKE_pictureUrl);
            } catch (IOException e) {
                LSLog.e(1, e.getMessage());
            }
        }

    }

    /**
     * 功能描述：从相册中选择
     */
    private class CameraCaptureListener implements DialogInterface.OnClickListener {


        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            File path = new File(BitmapUtils.createPortraitUrl(mContext));
            if (!path.exists()) {
                path.mkdirs();
            }
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_pictureUrl);
            } catch (Exception e) {
                LSLog.e(1, e.getMessage());
            }
        }
    }

    /**
     * 功能描述：取消选择图片
     */

    private class NewUserCancelDialogListener implements DialogInterface.OnClickListener {


        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only closes the chooser; no request is started.
            dialog.dismiss();
        }
    }
    // 显示选择高度结果触发的方法
    private class HeightPickerConfirmListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {

            // pop_sure copies the picker values into the views; any other button only closes the
            // window. Values under 10 are padded in both units, so 7 inches shows "07", which
            // parseInt still reads as 7.
            switch (v.getId()) {
                case R.id.pop_sure:
                    mHeightFirst.setText(mPopHeight.getFirstValue() + "");

                    if (mPopHeight.getSecondValue() < 10) {
                        mHeightSecond.setText("0" + mPopHeight.getSecondValue() + "");
                    } else {
                        mHeightSecond.setText(mPopHeight.getSecondValue() + "");
                    }
                    break;

                default:
                    break;
            }

            // The window is dismissed and the field cleared; showHeightPop builds a new one next
            // time.
            if (mPopHeight != null && mPopHeight.isShowing()) {
                mPopHeight.dismiss();
                mPopHeight = null;
            }
        }

    }


    // 显示选择体重结果触发的方法
    private class WeightPickerConfirmListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pop_sure:
                    mWeightFirst.setText(mPopWeight.getFirstValue() + "");
                    // Padding applies only in kg, matching its two-digit fraction. A pound
                    // fraction such as 5 is shown as "5".
                    if ("kg".equals(UITemporaryData.account.weightUnit) && mPopWeight.getSecondValue() < 10) {
                        mWeightSecond.setText("0" + mPopWeight.getSecondValue() + "");
                    } else {
                        mWeightSecond.setText(mPopWeight.getSecondValue() + "");
                    }
                    break;

                default:
                    break;
            }

            if (mPopWeight != null && mPopWeight.isShowing()) {
                // Cleared after dismissing, so showWeightPop creates a fresh picker with the
                // current unit's ranges.
                mPopWeight.dismiss();
                mPopWeight = null;
            }
        }
    }
    }
