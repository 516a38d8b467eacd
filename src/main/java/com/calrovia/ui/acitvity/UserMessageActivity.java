/*
 * Edits the current member's profile: photo, name, sex, birthday, height and weight, plus an
 * athlete flag whose row is hidden. onCreate loads the member and account, and init fills the
 * views, splitting height and weight into two integer parts in the account's units and keeping
 * them in myHeight and myWeight. Taps toggle text or open picker popups. Photos come from the
 * camera or the album, are rotated upright, saved to path_resource and cropped. onBackPressed
 * reads every view back, updates member where values differ, and either asks whether to save or
 * just finishes.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.DateSelectWindow;
import com.calrovia.ui.view.HeadDialog;
import com.calrovia.ui.view.HeadDialog$Builder;
import com.calrovia.ui.view.MySelectWindow;

import java.io.File;
import java.io.IOException;

public class UserMessageActivity extends BaseActivity {
    /**
     * onActivityResult matches requests against TAKE_PICTURE (0), CHOOSE_PICTURE (1) and
     * REQUEST_CROP (3). REQUEST_CAMERA also equals 1, so a result under that code takes the album
     * branch.
     */
    public static final int CHOOSE_PICTURE = 1;
    public static final int TAKE_PICTURE = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_PICTURE = 2;
    public static final int REQUEST_CROP = 3;
    /**
     * MAXAGE is passed to DateSelectWindow; DATE is shown as the birthday when the member has
     * none.
     */
    int MAXAGE = 100;
    String DATE = "1980-01-01";
    String birthDate;
    public String weightUnit, heightUnit;// 体重单位,身高单位
    // 计算结果
    private int[] myHeight;
    private int[] myWeight;
    private TextView mWeightUnitFirst, mHeightUnitFirst, mWeightUnitSecond, mHeightUnitSecond;
    TextView mWeightFirst, mHeightFirst, mWeightSecond, mHeightSecond, mUserSportsman, mUserBirthday, mUserSex;
    BasisLocalData basisLocalData;
    ImageView mUserHead;
    EditText mUserName;
    private Bitmap mIco = null;
    /**
     * Working image file: camera output and album picks are saved here and cropped from here, and
     * the file is deleted in onDestroy.
     */
    public String path_resource = BitmapUtils.createPortraitUrl(mContext) + BitmapUtils.getPortraitName("headphoto");
    //时间
    DateSelectWindow mPopupWindow = null;
    //体重
    MySelectWindow mPopWeight;
    //身高
    MySelectWindow mPopHeight;
    LayoutInflater mLayoutInflater;
    public HeadDialog customDialog;

    Member member;
    private Account account;

    /**
     * Dismisses at most one popup, checking date, then height, then weight, and returns true only
     * if one was showing.
     */
    private boolean hidePop() {
        boolean result = true;
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
        else if (mPopHeight != null && mPopHeight.isShowing())
            mPopHeight.dismiss();
        else if (mPopWeight != null && mPopWeight.isShowing())
            mPopWeight.dismiss();
        else result = false;
        return result;
    }

    private void init() {
        initTitle();
        mUserHead = (ImageView) findViewById(R.id.user_head);
        mUserName = (EditText) findViewById(R.id.et_nickname);
        mUserSex = (TextView) findViewById(R.id.tv_choose_sex);
        mUserBirthday = (TextView) findViewById(R.id.tv_choose_birthday);

        mWeightFirst = (TextView) findViewById(R.id.weight_first);
        mWeightUnitFirst = (TextView) findViewById(R.id.weight_unit_first);
        mHeightFirst = (TextView) findViewById(R.id.height_first);
        mHeightUnitFirst = (TextView) findViewById(R.id.height_unit_first);

        mWeightSecond = (TextView) findViewById(R.id.weight_second);
        mWeightUnitSecond = (TextView) findViewById(R.id.weight_unit_second);
        mHeightSecond = (TextView) findViewById(R.id.height_second);
        mHeightUnitSecond = (TextView) findViewById(R.id.height_unit_second);

        mUserSportsman = (TextView) findViewById(R.id.tv_choose_sportsman);
        View view = (View) findViewById(R.id.layout_sportsman);
        view.setVisibility(View.GONE);
        // A missing member is replaced by an empty Member, so the reads below and the writes in
        // onBackPressed need no null checks.
        if (member == null) member = new Member();

        // The saved local picture is tried first. Only if it yields no bitmap and a URL is known
        // is the picture downloaded, with PictureDownloadHandler receiving the result.
        if (member.picture != null && member.picture.length() > 0) {
            Bitmap mbitmap = BitmapUtils.toRoundBitmap(BitmapUtils.urlToBitmap(mContext, member.picture, null));
            if (mbitmap != null)
                mUserHead.setImageBitmap(mbitmap);
            else if (member.pictureUrl != null && member.pictureUrl.length() > 0)
                ServerAPI.downloadPicture(mContext, member.pictureUrl, new PictureDownloadHandler(this));
        }

        if (member.name != null && member.name.length() > 0)
            mUserName.setText(member.name + "");
        else mUserName.setText("");

        // Sex 1 shows male and every other value shows female. The athlete row is hidden, but its
        // text is still set and read back on exit.
        if (member.sex == 1)
            mUserSex.setText(R.string.male);
        else
            mUserSex.setText(R.string.female);
        if (member.athleteActivityLevel == 0)
            mUserSportsman.setText(R.string.member_no);
        else
            mUserSportsman.setText(R.string.member_yes);
        if (member.birthday != null)
            mUserBirthday.setText(TimeTool.DateToString(member.birthday, 0, mContext));
        else
            mUserBirthday.setText(DATE);

        // In lb, the whole part and the hundredths of the stored weight go through
        // weightUtilConversion with mode 1; onBackPressed uses mode 0 for the displayed parts.
        if (weightUnit != null && weightUnit.equals("lb")) {// 体重公式转换
            myWeight = UtitConversionUtil.weightUtilConversion((int) member.weight, (int) Math.round(member.weight * 100) % 100, 1);
            mWeightUnitFirst.setText(".");
            mWeightUnitSecond.setText("lb");
            mWeightFirst.setText(myWeight[0] + "");
            mWeightSecond.setText(myWeight[1] + "");
        } else {// 体重公式转换
            // Kilograms are split into the whole part and the rounded hundredths, e.g. 65.05 gives
            // [65, 5], shown as "65" and "05" after zero padding.
            myWeight = new int[]{(int) member.weight, (int) Math.round(member.weight * 100) % 100};
            mWeightUnitFirst.setText(".");
            mWeightUnitSecond.setText("kg");
            mWeightFirst.setText(myWeight[0] + "");
            if (myWeight[1] < 10)
                mWeightSecond.setText("0" + myWeight[1]);
            else
                mWeightSecond.setText(myWeight[1] + "");

        }
        if (heightUnit != null && heightUnit.equals("ft")) {// 身高公式转换
            // Height is handled as hundredths of a metre: the quotient by 100 and the remainder go
            // to heightUtilConversion in mode 1 for ft and in.
            myHeight = UtitConversionUtil.heightUtilConversion((int) (member.height / 100), member.height % 100, 1);
            mHeightUnitFirst.setText("ft");
            mHeightUnitSecond.setText("in");
            mHeightFirst.setText(myHeight[0] + "");
            mHeightSecond.setText(myHeight[1] + "");
        } else {// 身高公式转换
            // Metric split, e.g. 175 gives [1, 75], shown as 1.75; 105 gives [1, 5], padded to
            // 1.05.
            myHeight = new int[]{(int) (member.height / 100), (int) (member.height % 100)};
            mHeightUnitFirst.setText(".");
            mHeightUnitSecond.setText("m");
            mHeightFirst.setText(myHeight[0] + "");
            if (myHeight[1] < 10)
                mHeightSecond.setText("0" + myHeight[1]);
            else
                mHeightSecond.setText(myHeight[1] + "");
        }
        // The inflater is created last and is needed by the date and number popups opened later.
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void initTitle() {
        initBase();
        mTitleText.setText(R.string.personal_info);
    }

    /**
     * Returns "" for null, otherwise the trimmed toString().
     */
    public static String trim(Object object) {
        String tString = "";
        if (object != null)
            tString = object.toString().trim();
        return tString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. Both picture branches save the image to path_resource and
        // then start the crop, even when saving threw.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:// 返回拍照以后的结果
                    // The camera wrote to path_resource. Its rotation is read and, if nonzero, the
                    // bitmap is turned and written back over the same file so the crop sees it
                    // upright.
                    int degree = BitmapUtils.readPictureDegree(this.path_resource);
                    Bitmap cameraBitmap = BitmapUtils.stringToBitmap(path_resource);
                    Bitmap bitmap = cameraBitmap;
                    if (Math.abs(degree) > 0)
                        bitmap = BitmapUtils.adjustPhotoRotation(cameraBitmap, degree);
                    try {
                        BitmapUtils.saveMyBitmap(bitmap, this.path_resource);
                    } catch (IOException e) {
                        LSLog.e(1, "旋转图片储存失败");
                    }
                    startCameraZoom();
                    break;
                case CHOOSE_PICTURE:// 返回相册的结果
                    try {
                        Uri uri = data.getData();
                        String path = BitmapUtils.getRealPathFromURI(this, uri);
                        Bitmap altasBitmap;
                        // Without a file path the image is loaded straight from the URI with no
                        // rotation step; with a path it is rotated like a camera photo.
                        if (path == null || "".equals(path))
                            altasBitmap = BitmapUtils.getBitmapByUri(this, uri);
                        else {
                            int mdegree = BitmapUtils.readPictureDegree(path);
                            Bitmap mcameraBitmap = BitmapUtils.stringToBitmap(path);
                            altasBitmap = mcameraBitmap;
                            if (Math.abs(mdegree) > 0)
                                altasBitmap = BitmapUtils.adjustPhotoRotation(mcameraBitmap, mdegree);
                        }
                        BitmapUtils.saveMyBitmap(altasBitmap, this.path_resource);
                    } catch (Exception e) {
                        LSLog.e(1, "旋转图片储存失败");
                    }
                    startCameraZoom();
                    break;
                case REQUEST_CROP:// 返回剪裁的结果
                    // The crop was asked to return its data, so the 200 by 200 bitmap arrives in
                    // the "data" extra. Keeping it in mIco marks the photo as changed on exit.
                    if (data != null) {
                        mIco = (Bitmap) ((Bundle) data.getExtras()).getParcelable("data");
                        mUserHead.setImageBitmap(BitmapUtils.toRoundBitmap(mIco));
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean isChanged = false;
        // A cropped photo counts as a change: it is saved under a new portrait name and also
        // encoded to Base64 in pictureBytes.
        if (mIco != null) {
            isChanged = true;
            try {
                member.picture = BitmapUtils.getPortraitName("LSUserHead");
            String mpath = BitmapUtils.createPortraitUrl(mContext) + member.picture;
                BitmapUtils.saveMyBitmap(mIco, mpath);
                member.pictureBytes = BitmapUtils.bitmapToBase64(mIco);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String name = trim(mUserName.getText().toString());
        if (!name.equals(member.name)) {
            isChanged = true;
            member.name = name;
        }

        // Sex and athlete flag are read back by matching the displayed text against the same
        // string resources that onClick toggles between; male stores 1, female 2.
        String sex = mUserSex.getText().toString();
        if (sex.equals(mContext.getString(R.string.male)) && member.sex != 1) {
            isChanged = true;
            member.sex = 1;
        } else if (sex.equals(mContext.getString(R.string.female)) && member.sex != 2) {
            isChanged = true;
            member.sex = 2;
        }

        String athleteActivityLevel = mUserSportsman.getText().toString();
        if (athleteActivityLevel.equals(mContext.getString(R.string.member_no)) && member.athleteActivityLevel != 0) {
            isChanged = true;
            member.athleteActivityLevel = 0;
        } else if (athleteActivityLevel.equals(mContext.getString(R.string.member_yes)) && member.athleteActivityLevel != 1) {
            isChanged = true;
            member.athleteActivityLevel = 1;
        }
        // The birthday is reparsed from the text only when it differs from the member's date
        // formatted by the same TimeTool call.
        if (!mUserBirthday.getText().toString().equals(TimeTool.DateToString(member.birthday, 0, mContext))) {
            isChanged = true;
            member.birthday = TimeTool.StringToDate(mUserBirthday.getText().toString(), 0, mContext);
        }

        double tHeight;
        double weightFirst = Double.parseDouble(mWeightFirst.getText().toString());
        double heightFirst = Double.parseDouble(mHeightFirst.getText().toString());

        double weightSecond = Double.parseDouble(mWeightSecond.getText().toString());
        double heightSecond = Double.parseDouble(mHeightSecond.getText().toString());
        // Height is rebuilt only if a displayed part changed. Metres and centimetres combine as
        // first times 100 plus second, e.g. 1 and 80 give 180. Parts in ft and in are first
        // converted back with mode 0.
        if (heightFirst != myHeight[0] || heightSecond != myHeight[1]) {
            if (heightUnit != null && heightUnit.equals("ft")) {// 身高公式转换
                int[] mHeight = UtitConversionUtil.heightUtilConversion((int) heightFirst, (int) heightSecond, 0);
                tHeight = (mHeight[0] * 100) + mHeight[1];
            } else {// 身高公式转换
                tHeight = (heightFirst * 100) + heightSecond;
            }
            if (tHeight != member.height) {
                isChanged = true;
                member.height = tHeight;
            }
        }
        double tWeight;
        // Weight works the same way: kilograms are the whole part plus hundredths, e.g. 70 and 25
        // give 70.25. Parts in lb are converted back with mode 0 before combining.
        if (weightFirst != myWeight[0] || weightSecond != myWeight[1]) {
            if (weightUnit != null && weightUnit.equals("lb")) {
                int[] mWeight = UtitConversionUtil.weightUtilConversion((int) weightFirst, (int) weightSecond, 0);
                tWeight = (mWeight[0] + (mWeight[1] / (double) 100));
            } else {// 体重公式转换
                tWeight = (weightFirst + (weightSecond / (double) 100));
            }
            if (tWeight != member.weight) {
                isChanged = true;
                member.weight = tWeight;
            }
        }

        // Member fields were already updated above. When anything changed, the dialog offers save
        // or discard through listeners given this activity; otherwise the activity just finishes.
        if (isChanged)
            showSimpleDialogTips(R.string.exit_sure, R.string.exit_page_tips, R.string.exit_page_save, new UserMessageSaveClickListener(this), R.string.exit_page_no, new FinishDialogListener(this));
        else finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head:
                selectPictrue();
                break;
            case R.id.layout_sex:
                // Tapping the sex or athlete row flips the shown text; nothing is stored until
                // onBackPressed.
                if (mUserSex.getText().toString().equals(mContext.getString(R.string.male)))
                    mUserSex.setText(R.string.female);
                else mUserSex.setText(R.string.male);
                break;
            case R.id.layout_birthday:
                selectBirthDate(v);
                break;
            case R.id.layout_height:
                showHeightPop();
                break;
            case R.id.layout_weight:
                showWeightPop();
                break;
            case R.id.layout_sportsman:
                if (mUserSportsman.getText().toString().equals(mContext.getString(R.string.member_no)))
                    mUserSportsman.setText(R.string.member_yes);
                else mUserSportsman.setText(R.string.member_no);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        basisLocalData = BasisLocalData.getInstance();
        // member may be null here, and init substitutes an empty one. Without an account the
        // activity finishes before init.
        member = basisLocalData.getMember(UITemporaryData.getMemberId());
        account = basisLocalData.getAccount();
        if (account == null) {
            finish();
            return;
        }
        // Units are copied once; init, the popups and onBackPressed all read these copies.
        heightUnit = account.heightUnit;
        weightUnit = account.weightUnit;
        this.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the working image file and dismisses a showing popup; any exception is
        // swallowed.
        try {
            File f = new File(path_resource);
            if (f.exists()) f.delete();
            hidePop();
            mPopupWindow = null;
            mPopHeight = null;
            mPopupWindow = null;
        } catch (Exception e) {
        }
    }

    /**
     * 选择生日
     */
    public void selectBirthDate(View view) {
        // The date window is built once and seeded with the birthday text at that moment; later
        // calls reuse it as it is.
        if (mPopupWindow == null) {
            mPopupWindow = new DateSelectWindow(this, mLayoutInflater, new UserMessageBirthdayClickListener(this), MAXAGE);
            mPopupWindow.setValue(mUserBirthday.getText().toString());
        }
        // Hides the soft keyboard tied to the name field's window so it does not cover the popup.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
        mPopupWindow.showAtLocation((View) findViewById(R.id.fragment_info), Gravity.BOTTOM | Gravity.LEFT, 0, 0);

    }

    public void selectPictrue() {
        // Any earlier dialog is dismissed before a new one is built with its three listeners.
        if (customDialog != null)
            customDialog.dismiss();
        HeadDialog$Builder localBuilder = new HeadDialog$Builder(this);
        localBuilder.setPositiveButton(new CameraIntentListener(this), new TakePhotoListener(this), new UserMessageDismissListener(this));
        customDialog = localBuilder.create();
        customDialog.show();
    }


    /**
     * 身高弹出的选择框
     */
    public void showHeightPop() {
        // A new window is made on each call. "ft" gets sizes 9 and 11 with in/ft labels, and any
        // other unit gets 2 and 99 for metres. The window is seeded by parsing the displayed
        // parts, so they must be plain integers.
        mPopHeight = new MySelectWindow(mContext, mLayoutInflater, new UserMessageHeightClickListener(this));
        if ("ft".equals(heightUnit)) {
            mPopHeight.setDefulUnit("in", "ft");
            mPopHeight.setDefulSize(9, 11);
        } else {
            mPopHeight.setDefulUnit("m", ".");
            mPopHeight.setDefulSize(2, 99);
        }
        mPopHeight.setDefulNumber(Integer.parseInt(mHeightFirst.getText().toString()), Integer.parseInt(mHeightSecond.getText().toString()));
        mPopHeight.showAtLocation((View) findViewById(R.id.fragment_info), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * 弹出体重选择
     */
    public void showWeightPop() {
        mPopWeight = new MySelectWindow(mContext, mLayoutInflater, new UserMessageWeightClickListener(this));
        // Only "kg" gets sizes 299 and 99; any other unit gets the lb sizes 659 and 9.
        if ("kg".equals(weightUnit)) {
            mPopWeight.setDefulUnit("kg", ".");
            mPopWeight.setDefulSize(299, 99);
        } else {
            mPopWeight.setDefulUnit("lb", ".");
            mPopWeight.setDefulSize(659, 9);
        }
        mPopWeight.setDefulNumber(Integer.parseInt(mWeightFirst.getText().toString()), Integer.parseInt(mWeightSecond.getText().toString()));
        mPopWeight.showAtLocation((View) findViewById(R.id.fragment_info), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    final Handler pictureHandler = new UserPictureHandler(this);

    /**
     * 开始截取图片
     */
    public void startCameraZoom() {
        // Crops path_resource to a square 200 by 200 JPEG; return-data makes the bitmap come back
        // in the result extras read under REQUEST_CROP.
        Uri uri = Uri.fromFile(new File(this.path_resource));
        Intent localIntent = new Intent("com.android.camera.action.CROP");
        localIntent.setDataAndType(uri, "image/*");
        localIntent.putExtra("crop", "true");
        localIntent.putExtra("aspectX", 1);
        localIntent.putExtra("aspectY", 1);
        localIntent.putExtra("outputX", 200);
        localIntent.putExtra("outputY", 200);
        localIntent.putExtra("return-data", true);
        localIntent.putExtra("noFaceDetection", true);
        localIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(localIntent, REQUEST_CROP);
    }
}
