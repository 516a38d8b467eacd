/*
 * Main screen: a pager of chart fragments, a left sliding menu, a title bar showing the current,
 * previous and next chart titles, and a prompt box revealed by sliding panelContext down. onCreate
 * sends users with no saved account to login, then sets up the title, views and Bluetooth checks.
 * onResume loads the first member, rebuilds the module lists through the adapter and restores the
 * chart index. openNumber acts as a generation counter, so the delayed auto-close from
 * MainActivity$MyThread fires only if no close or pause came in between. The static modules,
 * titleList, moduleList, member and cached fragments are shared with the adapter.
 */
package com.calrovia.ui.acitvity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.calrovia.ble.LsBleInterface;
import com.calrovia.ble.LsBleManager;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.CustomDialog;
import com.calrovia.ui.view.MyViewPager;
import com.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity implements Handler.Callback {

	/**
	 * 截屏
	 * 
	 * @param v
	 *            需要截取的view
	 * @param url
	 *            存储地址
	 */
	public void takeScreenShot(View v, String url) throws IOException {
		// The drawing cache must be enabled before getDrawingCache returns the view's rendering.
		// The bitmap is saved before the cache is destroyed, because destroying the cache releases
		// the bitmap it holds.
		v.setDrawingCacheEnabled(true);

		Bitmap bmp = v.getDrawingCache();

		BitmapUtils.saveMyBitmap(bmp, url);
		v.setDrawingCacheEnabled(false);
		v.destroyDrawingCache();
	}

	/**
	 * Registered in initUI for the logout and exit broadcasts, and unregistered in onDestroy.
	 */
	BroadcastReceiver mDataReceiver = new LogoutReceiver(this);

	public static final String TAG = "MAINACTIVITY";

	// 侧滑界面
	public CustomDialog custom;
	SlidingMenu menu;

	ImageView iv_user_header;

	private TextView tv_user_name;

	// 提示框控件 开始
	private LinearLayout promptBox;

	private TextView promptBoxText1;

	private TextView promptBoxText2;

	RelativeLayout panelContext;

	/**
	 * True while no prompt is showing; showPromptBox opens a prompt only when this is true.
	 */
	boolean isOpenPrompt = true;

	/**
	 * Bumped on every auto-closing show, every finished close and every portrait pause. A pending
	 * MainActivity$MyThread compares it with the value it read to decide whether to close.
	 */
	int openNumber = 0;

	private boolean isOpenChange = true;

	private int screenWidth;

	String path;

	// 主界面
	static List modules;

	BasisLocalData basisLocalData;

	MainActivity$TabFragmentPagerAdapter mAdapter;

	MyViewPager mViewPager;

	static List titleList;

	/**
	 * Measured prompt box height in pixels; the open slide moves the panel down by this and the
	 * close slide moves it back up.
	 */
	int promptSize = 0;

	protected TextView mTitleText;

	protected Button mTitleLeft;

	protected Button mTitleRight;

	protected TextView mTitleLastText;

	protected TextView mTitleStartText;

	static Map moduleList;

	protected static Context mContext;

	/**
	 * Current page index. It is saved across rotation and clamped to the title list in
	 * setTitleText.
	 */
	int chartTypeModel = 0;

	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * *开始监听、处理 初始化 、处理相关的事件监听事件 * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 */

	/**
	 * 
	 * 设置关闭提示框的方法
	 */
	Animation.AnimationListener listener = new Animation.AnimationListener() {

		// Ends the close slide (the open slide ends in PromptAnimationListener). It resets the panel
		// margins and drops the fill-after transform, then toggles isOpenPrompt. Bumping openNumber
		// cancels any pending auto-close check.
		@Override
		public void onAnimationEnd(Animation animation) {
			RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(
					panelContext.getLayoutParams());
			margin.setMargins(0, 0, 0, 0);
			panelContext.setLayoutParams(margin);
			panelContext.clearAnimation();
			isOpenPrompt = !isOpenPrompt;
			// The increment invalidates any auto-close still waiting.
			openNumber++;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		// The handler is built during activity construction on the UI thread, so messages posted
		// from MainActivity$MyThread start the animation on that thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Slides the panel up by promptSize, the distance the open slide moved it down.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					-promptSize);
			animation.setDuration(700);// 设置动画持续时间
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态

			animation.setAnimationListener(listener);
			panelContext.startAnimation(animation);
		}

	};

	/**
	 * 打开gadget.调用相关的事件操作
	 */
	View.OnClickListener gadGetClick = new MainMenuClickListener(this);;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the adapter's setContext reads MainActivity.mContext for strings and
		// module settings.
		mContext = this;
		basisLocalData = BasisLocalData.getInstance();
		// finish() does not return, so the setup below still runs after the login screen is
		// launched.
		if (basisLocalData.getAccount() == null) {// 判断用户是否已经登录过
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		initTipCallBack();
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.simple_titlebar_setting);

		initTitle();
		initUI();

		// Runs after initUI because showPromptBox needs panelContext and the prompt views found
		// there.
		initBluetooth();
		if (savedInstanceState != null) {
			authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
		}
		buildFitnessClient();
	}

	// 切换横屏、竖屏时需要记录的值及设置需求
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onRestoreInstanceState, which runs before onResume, so the same chart is
		// reselected.
		outState.putInt("chartTypeModel", chartTypeModel);
		outState.putBoolean(AUTH_PENDING, authInProgress);
	}

	/**
	 * Fragment cache filled and reused by the adapter's getItem, one per module key.
	 */
	static BaseFragment mBPListener, mWeightListener, mPedometerListener,
			mSleepListener, mHeightListener;

	/**
	 * 得到用户信息
	 */
	static Member member;

	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * 以上结束开始监听、处理 初始化
	 * 、处理相关的事件监听事件* * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * 
	 */

	private void initGadget() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）

		// A zero width falls back to 500 pixels, so the menu width below stays positive.
		if (screenWidth == 0) {
			screenWidth = 500;
		}

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);

		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu covers five sixths of the screen; for example, 1080 px gives 1080 − 180 = 900.
		menu.setBehindWidth(screenWidth - (screenWidth / 6));
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.layout_gadget);
		menu.setOnOpenListener(new MenuOpenListener(this));
		menu.setOnCloseListener(new MenuCloseListener(this));

		iv_user_header = (ImageView) menu.findViewById(R.id.iv_user_header);
		tv_user_name = (TextView) menu.findViewById(R.id.tv_user_name);
		menu.findViewById(R.id.tv_settings)// 设置
				.setOnClickListener(gadGetClick);
		menu.findViewById(R.id.tv_backups)// 备份
				.setOnClickListener(gadGetClick);
		menu.findViewById(R.id.tv_export)// 导出
				.setOnClickListener(gadGetClick);
	}

	final void initMember() {
		List memberList = basisLocalData.getMembers();
		// With no usable member, the activity goes to login and returns before member is read.
		if (memberList == null || memberList.size() == 0
				|| (memberList.get(0) == null)) {
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
			return;
		}
		// Only the first stored member is shown and set as the current member id.
		member = (Member) memberList.get(0);
		UITemporaryData.setMemberId(member.id);
		/**
		 * 初始化界面的性别、头像、用户昵称
		 */
		if (member.sex == 1) {
			mTitleLeft.setBackgroundResource(R.drawable.pic_icon_male_jijin);
			iv_user_header.setBackgroundResource(R.drawable.pic_icon_male);
		} else {
			mTitleLeft.setBackgroundResource(R.drawable.pic_icon_female_jijin);
			iv_user_header.setBackgroundResource(R.drawable.pic_icon_female);
		}

		// member.picture is decoded first. If it yields no bitmap and pictureUrl is set, a
		// download is started with PictureResponseHandler.
		if (member.picture != null && member.picture.length() > 0) {
			Bitmap pic = BitmapUtils.toRoundBitmap(BitmapUtils.urlToBitmap(
					mContext, member.picture, null));
			if (pic != null) {
				mTitleLeft.setBackground(new BitmapDrawable(getResources(), pic));
				iv_user_header
						.setBackground(new BitmapDrawable(getResources(), pic));
			} else {
				if (member.pictureUrl != null && member.pictureUrl.length() > 0) {
					ServerAPI.downloadPicture(mContext, member.pictureUrl,
							new PictureResponseHandler(this));
				}
			}
		}
		tv_user_name.setText(member.name + "");
	}

	/**
	 * 退出当前用户
	 */
	LogOutCallBack logOutCallBack = new LogoutCallback(this);;

	/**
	 * Handles a message whose bundle carries a path under BitmapUtils.KEY_PIC: it decodes and
	 * rounds the image and sets it only on the menu header. A null bitmap leaves the header
	 * unchanged.
	 */
	class PictureHandler extends Handler {
		MainActivity activity;

		public PictureHandler(MainActivity acitvity) {
			this.activity = acitvity;
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			if (b != null) {
				Bitmap pic = BitmapUtils.toRoundBitmap(BitmapUtils.urlToBitmap(
						activity, b.getString(BitmapUtils.KEY_PIC), null));
				if (pic != null) {
					iv_user_header.setBackground(new BitmapDrawable(
							getResources(), pic));
				}
			}
		}

	}

	/**
	 * Built from the package-level PictureHandler named in full, not the inner class above.
	 */
	final Handler pictureHandler = new com.calrovia.ui.acitvity.PictureHandler(this);

	// 注册提示回调
	private void initTipCallBack() {
		basisLocalData.initTipCallBack(new MainTipCallBack(this));
	}

	/**
	 * 初始化界面的title
	 */
	private void initTitle() {
		mTitleText = (TextView) this.findViewById(R.id.base_title);
		mTitleRight = (Button) this.findViewById(R.id.base_title_right);
		mTitleLeft = (Button) this.findViewById(R.id.base_title_left);
		mTitleLeft.setOnClickListener(new MenuToggleClickListener(this));
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.navigate_btn_share);
		mTitleRight.setOnClickListener(new ShareClickListener(this));
		mTitleText.setOnClickListener(new NoOpClickListener(this));
	}

	/**
	 * 
	 * 初始化主界面
	 */

	private void initUI() {
		initGadget();
		panelContext = (RelativeLayout) findViewById(R.id.panelContext);

		mTitleLastText = (TextView) this.findViewById(R.id.base_title_last);
		mTitleStartText = (TextView) this.findViewById(R.id.base_title_start);

		promptBox = (LinearLayout) findViewById(R.id.promptBox);
		promptBoxText1 = (TextView) findViewById(R.id.promptBoxText1);
		promptBoxText2 = (TextView) findViewById(R.id.promptBoxText2);

		promptBoxText2.setOnClickListener(new OpenDeviceListListener(this));

		// 设置广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UITemporaryData.LOGOUT_SUCCESS);
		intentFilter.addAction(UITemporaryData.EXIT_SUCCESS);
		// initUI runs only from onCreate, so the receiver is registered once per activity instance
		// and matches the single unregister in onDestroy.
		registerReceiver(mDataReceiver, intentFilter);
		mViewPager = (MyViewPager) findViewById(R.id.vPager);
		// The adapter starts with no pages; setViewPage in onResume fills it.
		mAdapter = new MainActivity$TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * 设置标题数据
	 * 
	 * @param currentItem
	 */
	final void setTitleText(int currentItem) {
		// An index beyond the titles falls back to 0. With titles [BP, Weight, Sleep], index 1
		// shows Weight, with BP before it and Sleep after it; index 5 shows BP, nothing before it
		// and Weight after it.
		chartTypeModel = currentItem >= titleList.size() ? 0 : currentItem;
		mTitleText.setText((CharSequence) titleList.get(chartTypeModel));
		if (chartTypeModel > 0)
			mTitleStartText.setText((CharSequence) titleList
					.get(chartTypeModel - 1));
		else
			mTitleStartText.setText("");
		if ((chartTypeModel + 1) < titleList.size())
			mTitleLastText.setText((CharSequence) titleList
					.get(chartTypeModel + 1));
		else
			mTitleLastText.setText("");
	}

	/**
	 * 设置控件的adapter映射关系。
	 */
	private void setViewPage() {
		// Rebuilds the static module and title lists on every resume, so the enabled modules and
		// their order are read again.
		mAdapter.setContext();// 得到用户所收到的关联关系
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(new ChartPageChangeListener(this));
		// A placeholder title keeps titleList non-empty for setTitleText, while modules stays
		// empty and the pager shows no pages.
		if (modules.size() == 0) {// 没有可是微的模块便提示。
			titleList.add(getString(R.string.no_module));
		}

		mTitleLastText.setOnClickListener(new NextChartClickListener(this));
		mTitleStartText.setOnClickListener(new PrevChartClickListener(this));
	}

	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * 以上结束开始监听、处理 初始化 、处理相关的事件监听事件 * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 */
	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * 以下开始 下方的通用提示框功能 * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 */
	/**
	 * 
	 * 显示下方提示框操作。
	 * 
	 * @param text
	 *            提示操作
	 * @param openBoxText2
	 *            是否打开连接蓝牙
	 */
	final void showPromptBox(String text, boolean openBoxText2) {
		// The flag is cleared at once, so a second call during or after the slide is ignored until
		// the prompt closes.
		if (isOpenPrompt) {
			isOpenPrompt = !isOpenPrompt;
			promptBoxText1.setText(text);

			if (openBoxText2) {
				promptBoxText2.setVisibility(View.VISIBLE);
			} else {
				promptBoxText2.setVisibility(View.GONE);
			}
			// The box is measured here because in onCreate it may not have been laid out yet.
			promptSize = getHeight(promptBox);

			TranslateAnimation animation = new TranslateAnimation(0,// fromXDelta
																	// 动画开始的点离当前View
																	// X坐标上的差值
					0,// toXDelta 动画结束的点离当前View X坐标上的差值
					0,// fromYDelta 动画开始的点离当前View Y坐标上的差值
					promptSize);// toYDelta 动画开始的点离当前View Y坐标上的差值
			animation.setDuration(700);// 设置动画持续时间
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setAnimationListener(new PromptAnimationListener(this));
			panelContext.startAnimation(animation);
			// Only prompts without the second button close themselves. For example, openNumber
			// goes from 3 to 4, the thread reads 4, and if a pause bumps it to 5 within five
			// seconds, no close is sent.
			if (!openBoxText2) {
				openNumber++;
				new MainActivity$MyThread(this).start();
			}
		}
	}

	public int getHeight(View view) {
		// UNSPECIFIED on both axes gives the view's natural height, whatever the size of its
		// parent.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();

	}

	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * 以下开始 蓝牙通用提示功能
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * *
	 */
	private LsBleInterface myBleInterface;

	/**
	 * 对蓝牙作出基本判断
	 */
	private void initBluetooth() {
		myBleInterface = LsBleManager.newInstance();
		// Outcomes: no low-energy support or Bluetooth switched off shows an auto-closing prompt;
		// Bluetooth on with no devices shows the prompt with the second button; otherwise the BLE
		// service starts.
		if (myBleInterface.isSupportLowEnergy()) {
			if (myBleInterface.isOpenBluetooth() == false) {
				showPromptBox(getString(R.string.open_bluetooth), false);
			} else {
				if (basisLocalData.getDevices() == null
						|| basisLocalData.getDevices().size() <= 0) {
					showPromptBox(getString(R.string.bind_tips), true);
				} else {
					basisLocalData.startBLEService();
				}
			}
		} else {
			showPromptBox(getString(R.string.ble_no_support), false);
		}

	}

	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * *以上结束蓝牙通用提示功能 * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * *
	 */

	/****
	 * 短信分享功能
	 * 
	 */

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 0, 1, 2 and -1 each pick a toast; other codes do nothing. Returning false lets the
		// Handler run its own handleMessage as well.
		switch (msg.what) {
		case 0:
			Toast.makeText(MainActivity.this, getString(R.string.sms_share_ok),
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(MainActivity.this,
					getString(R.string.sms_share_send), Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			Toast.makeText(MainActivity.this,
					getString(R.string.phone_no_install), Toast.LENGTH_LONG)
					.show();
			break;
		case -1:
			Toast.makeText(MainActivity.this,
					getString(R.string.sms_share_error), Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}
		return false;
	}

	/***
	 * google fit 相关的初始化操作。
	 * */
	private static final String AUTH_PENDING = "auth_state_pending";
	boolean authInProgress = false;
	final private static int REQUEST_OAUTH = 1001;
	/**
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * Google API 事件的连接* * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	 */
	private boolean isEnableGoogleFit = false;

	private GoogleApiClient mClient = null;

	private void buildFitnessClient() {
		// The client exists only when isEnableGoogleFit is set; onStart, onStop and
		// onActivityResult all use it under that same assumption.
		if (isEnableGoogleFit == true) {
			// Create the Google API Client
			mClient = new GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API).useDefaultAccount()
					.addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
					.addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
					.addConnectionCallbacks(new GoogleConnectionCallbacks(this))
					.addOnConnectionFailedListener(new GoogleConnectionFailedListener(this)).build();
		}
	}

	/**
	 * 配置google fit。
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isEnableGoogleFit == true) {
			// The connected client is also handed to BasisLocalData for its own use.
			mClient.connect();
			BasisLocalData.getInstance().setGoogleAPIClient(mClient);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isEnableGoogleFit == true) {
			if (mClient.isConnected()) {
				mClient.disconnect();
			}
		}
	}

	protected void showSimpleDialogTips(int title, int message,
			int buttonDesc_yes, DialogInterface.OnClickListener listener1,
			int buttonDesc_no, DialogInterface.OnClickListener listener2) {
		// The previous dialog is dismissed first, so only one is shown at a time.
		if (custom != null) {
			custom.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this);
		builder.setMessage(message).setTitle(title);
		// A null listener is replaced with a default: DismissDialogListener for the positive
		// button and MainCloseDialogListener for the negative one.
		builder.setPositiveButton(buttonDesc_yes,
				listener1 == null ? new DismissDialogListener(this) : listener1);
		builder.setNegativeButton(buttonDesc_no,
				listener2 == null ? new MainCloseDialogListener(this) : listener2);
		custom = builder.create();
		custom.show();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu; only with the content showing does it ask to log out.
		if (this.menu.isMenuShowing()) {
			this.menu.showContent();
		} else
			showSimpleDialogTips(R.string.logout, R.string.logout_hint,
					R.string.button_submit, new MainLogoutConfirmListener(this),
					R.string.button_cancle, null);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		chartTypeModel = savedInstanceState.getInt("chartTypeModel");
	}

	@Override
	protected void onDestroy() {
		try {
			// Failures from unregistering are ignored so super.onDestroy still runs.
			unregisterReceiver(mDataReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A loginState of 2 sends the user to login; the rest of onResume still runs after
		// finish().
		if (basisLocalData.loginState == 2) {// 用户已“退出登录”，返回登录界面
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
		}
		// The order matters: member must load before the lists rebuild, and the lists must exist
		// before the titles and the page index are set.
		initMember();// 初始化用户信息
		setViewPage();
		setTitleText(chartTypeModel);
		mViewPager.setCurrentItem(chartTypeModel, true);
		// While the menu is open, the title bar shows the settings text with no share button and
		// no neighbour titles.
		if (this.menu.isMenuShowing()) {
			mTitleRight.setVisibility(View.GONE);
			mTitleText.setText(R.string.text_setup);
			mTitleStartText.setText("");
			mTitleLastText.setText("");
		}
		int orientation = getResources().getConfiguration().orientation;
		// In landscape, the current module's key is passed on, not the page index. With modules
		// [1, 0] and index 1, the extra is 0.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE
				&& modules != null && modules.size() > 0) {// 横屏
			Intent intent = new Intent(this, LandChartActivity.class);
			intent.putExtra("chartTypeModel",
					(Serializable) modules.get(chartTypeModel));
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		int orientation = getResources().getConfiguration().orientation;
		// In portrait, the panel is reset to its resting position and the prompt is marked closed.
		// Bumping openNumber cancels any pending auto-close; in landscape this state is left as it
		// is.
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			if (panelContext != null) {
				panelContext.setEnabled(true);
				RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) panelContext
						.getLayoutParams();
				margin.setMargins(0, 0, 0, 0);
				panelContext.setLayoutParams(margin);
				panelContext.clearAnimation();
			}
			isOpenPrompt = true;
			openNumber++;
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_OAUTH) {
			// The pending flag clears on any result, and the client connects only on success when
			// it is neither connecting nor connected.
			authInProgress = false;
			if (resultCode == RESULT_OK) {
				// Make sure the app is not already connected or attempting to
				// connect
				if (!mClient.isConnecting() && !mClient.isConnected()) {
					mClient.connect();
				}
			}
		}
	}
}
