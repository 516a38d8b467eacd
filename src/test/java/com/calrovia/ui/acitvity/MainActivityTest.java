/*
 * Robolectric tests of the main screen after a sign-up and login through ServerAPI and
 * BasisLocalData. Setup clears the static page listeners, grants the Bluetooth permissions,
 * initialises local data and turns Bluetooth LE on. Each test then calls logIn with the module
 * flags it needs before building the activity. The helpers read the title texts, synthesise a left
 * swipe and set the Bluetooth feature and adapter state, which the prompt-box test changes between
 * builds. Native graphics mode lets the avatar's pixels and the shared screenshot be real bitmaps.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.TipCallBack;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.Member;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.Md5;
import com.calrovia.tools.Tools;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The main screen after a login from the start, against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Before
	public void start() throws Exception {
		AppStart.prepare();
		// the pages' fragments are kept in static fields, which outlive a test here
		MainActivity.mBPListener = MainActivity.mWeightListener = MainActivity.mPedometerListener = null;
		MainActivity.mSleepListener = MainActivity.mHeightListener = null;
		Application app = RuntimeEnvironment.getApplication();
		// Both Bluetooth permissions are granted on the shadow application so that the screen's
		// Bluetooth checks see them as held.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BasisLocalData.getInstance().init(app);
		AppStart.idle();
		// Every test starts with LE supported and the adapter on; a test changes this before it
		// builds the screen.
		bluetooth(true, true);
	}

	/**
	 * le sets whether the package manager reports the LE feature, and on sets the default
	 * adapter's enabled state; both affect only screens built afterwards.
	 */
	static void bluetooth(boolean le, boolean on) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, le);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
	}

	/**
	 * Signs up an account whose member has the given module flags and a red avatar, as the sign-up
	 * screen does, and logs in as LoginActivity does until the first download is in.
	 */
	static void logIn(boolean bp, boolean weight, boolean pedometer) throws Exception {
		Account account = new Account();
		account.id = Tools.generateId();
		// The name is unique for each call, so repeated sign-ups in one run do not collide.
		account.username = "m" + System.nanoTime() + "@example.com";
		account.email = account.username;
		// The password is sent as its MD5 hash, and the login below hashes the same text; the two
		// must match.
		account.password = Md5.MD5("secret1");
		Member member = new Member();
		member.id = Tools.generateId();
		member.accountId = account.id;
		member.name = "Ann";
		// Sex 2 and height 165 are what HealthReportTest's comment calls a woman of 1.65 m.
		member.sex = 2;
		member.height = 165;
		member.birthday = new Date(315532800000L);
		member.enableBloodPressure = bp;
		member.enableWeight = weight;
		member.enablePedometer = pedometer;
		// Height stays off, so at most four module pages can show.
		member.enableHeight = false;
		Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		avatar.eraseColor(Color.RED);
		// The picture name is unique, so no local copy exists and the main screen has to download
		// the avatar.
		member.picture = "ann" + System.nanoTime() + ".png";
		member.pictureBytes = BitmapUtils.bitmapToBase64(avatar);
		// One array serves both waits: first it holds the sign-up's responseCode, then the login
		// callback's result overwrites it.
		final int[] code = { 0 };
		ServerAPI.signup(RuntimeEnvironment.getApplication(), account, null, Arrays.asList(member),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						code[0] = response.optInt("responseCode");
					}
				}, true);
		// Only a responseCode of 200 ends this wait.
		AppStart.until(() -> code[0] == 200);
		final BasisLocalData localData = BasisLocalData.getInstance();
		// Only the first callback argument is stored; the other two are ignored.
		localData.login(account.username, Md5.MD5("secret1"), "client1", 0, (result, c, state) -> code[0] = result);
		// A result of 1 is not enough on its own: the member list must also be filled, because the
		// tests read getMembers().get(0) straight after.
		AppStart.until(() -> code[0] == 1 && localData.getMembers() != null && localData.getMembers().size() > 0);
	}

	/** Opens the main screen as the login does. */
	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppStart.idle();
		return main;
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static String titles(MainActivity main) {
		// Joins the three title labels as previous<current>next, e.g. "Blood
		// pressure<Weight>Steps" on page 1.
		return text(main, R.id.base_title_start) + "<" + text(main, R.id.base_title) + ">"
				+ text(main, R.id.base_title_last);
	}

	/** A finger drawn quickly from right to left across the view. */
	static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		// The finger starts at 80% of the width and moves in five steps of 12%, 10 ms apart,
		// through 68, 56, 44 and 32 to 20%. This makes the fling fast and long enough for the
		// pager to turn one page.
		int w = view.getWidth(), y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.12f), y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
		AppStart.idle();
	}

	@Test
	public void modulePagesFollowThePageSettingsSteppedByTheTitleLabelsAndSwiped() throws Exception {
		logIn(true, true, true);
		MainActivity main = main();
		// properties.xml: blood pressure 0, weight 1, activity 2, sleep 3, height 4 (off for this member)
		assertEquals(4, main.mAdapter.getCount());
		// Four pages for the four enabled flags; the first page has no previous label, so the
		// string starts with "<".
		assertEquals("<Blood pressure>Weight", titles(main));
		// the custom title bar gets the theme's title height, that of title_bar.xml
		View title = (View) main.findViewById(R.id.base_title).getParent().getParent();
		// 48 dp is converted to pixels with the display density and must match within half a
		// pixel.
		assertEquals(48 * main.getResources().getDisplayMetrics().density, title.getHeight(), 0.5);
		main.findViewById(R.id.base_title_last).performClick();
		AppStart.idle();
		// A click on the next label moves exactly one page.
		assertEquals(1, main.mViewPager.getCurrentItem());
		assertTrue(main.mAdapter.getItem(1) instanceof WeightFragment);
		assertEquals("Blood pressure<Weight>Steps", titles(main));
		swipeLeft(main.mViewPager);
		assertEquals(2, main.mViewPager.getCurrentItem());
		assertEquals("Weight<Steps>Sleep", titles(main));
		assertEquals("km", BasisLocalData.getInstance().getAccount().distanceUnit); // as signed up, after the download
		main.findViewById(R.id.base_title_start).performClick();
		AppStart.idle();
		assertEquals(1, main.mViewPager.getCurrentItem());
	}

	@Test
	public void theMembersFlagsLeaveOutTheirPagesAndNoneLeavesTheNoModuleTitle() throws Exception {
		logIn(false, true, true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// modules lists the module numbers of the shown pages; with blood pressure off, 1, 2 and 3
		// remain.
		assertEquals("[1, 2, 3]", MainActivity.modules.toString());
		assertEquals("<Weight>Steps", titles(main));
		// the main-page settings change the member's flags; the pages follow on return
		BasisLocalData local = BasisLocalData.getInstance();
		Member member = (Member) local.getMembers().get(0);
		member.enablePedometer = false;
		assertTrue(local.modifyMember(member));
		// The pages are checked only after a pause and resume cycle, which makes the screen read
		// the modified member again.
		controller.pause().resume();
		assertEquals("[1]", MainActivity.modules.toString());
		member.enableWeight = false;
		assertTrue(local.modifyMember(member));
		controller.pause().resume();
		// With no page left, the centre title shows the no-module text.
		assertEquals(0, main.mAdapter.getCount());
		assertEquals(main.getString(R.string.no_module), text(main, R.id.base_title));
	}

	@Test
	public void theAvatarButtonOpensTheMenuWithTheMembersNameAndAvatarAndItsEntriesTheirScreens() throws Exception {
		logIn(true, true, true);
		MainActivity main = main();
		// the avatar is downloaded from the server (no local copy yet)
		AppStart.until(() -> {
			// The background is read as a BitmapDrawable, and its centre pixel is compared with
			// the red the avatar was created with, so any other image keeps the wait going.
			Bitmap avatar = ((BitmapDrawable) main.iv_user_header.getBackground()).getBitmap();
			return avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2) == Color.RED;
		});
		main.findViewById(R.id.base_title_left).performClick();
		assertTrue(main.menu.isMenuShowing());
		assertEquals("Ann", ((TextView) main.menu.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals(main.getString(R.string.calrovia_orther), text(main, R.id.base_title));
		// Entries and the screens they start are paired by index; each click's intent is consumed
		// before the next click.
		int[] entries = { R.id.tv_export, R.id.tv_backups, R.id.tv_settings };
		Class<?>[] screens = { UserMessageActivity.class, DeviceListActivity.class, SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.menu.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void thePromptBoxTellsBluetoothOffLeMissingAndNoDeviceWhoseLinkOpensTheDeviceList() throws Exception {
		logIn(true, true, true);
		// With the adapter off, the box shows the open-Bluetooth prompt and hides its second text.
		bluetooth(true, false);
		MainActivity main = main();
		assertEquals(main.getString(R.string.open_bluetooth), text(main, R.id.promptBoxText1));
		assertEquals(View.GONE, main.findViewById(R.id.promptBoxText2).getVisibility());
		// A new screen is built after each state change, and only the newest screen is checked.
		bluetooth(false, true);
		main = main();
		assertEquals(main.getString(R.string.ble_no_support), text(main, R.id.promptBoxText1));
		bluetooth(true, true);
		main = main();
		assertEquals(main.getString(R.string.bind_tips), text(main, R.id.promptBoxText1));
		// once the panel has slid down, the box stays open with its link in sight
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second of looper time lets the panel's slide finish. After it, promptSize equals the
		// box's height and the panel's top margin.
		assertEquals(main.findViewById(R.id.promptBox).getHeight(), main.promptSize);
		assertEquals(main.promptSize, ((RelativeLayout.LayoutParams) main.panelContext.getLayoutParams()).topMargin);
		main.findViewById(R.id.promptBoxText2).performClick();
		assertEquals(DeviceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void aMeasurementShowsTheNewDataPromptAndItsPage() throws Exception {
		logIn(true, true, true);
		BasisLocalData local = BasisLocalData.getInstance();
		Member member = (Member) local.getMembers().get(0);
		// a bound scale, so that the box is free for the new-data prompt
		Device device = new Device();
		device.id = "B1B2C3D4E5F6";
		device.deviceType = "02";
		assertTrue(local.addDevice(device));
		DeviceBinding binding = new DeviceBinding();
		binding.id = Tools.generateId();
		binding.deviceId = device.id;
		binding.accountId = member.accountId;
		binding.memberId = member.id;
		assertTrue(local.addBinding(binding));
		MainActivity main = main();
		assertEquals(0, main.mViewPager.getCurrentItem());

		// a scale's reading stored, as BleDataReceiver tells it
		local.myNewTips.newData(TipCallBack.MODULE_WEIGHT);
		// After idling, the box shows the new-weight prompt and the pager has moved from page 0 to
		// the weight page, 1.
		AppStart.idle();
		assertEquals(main.getString(R.string.prompt_new_weight), text(main, R.id.promptBoxText1));
		assertEquals(1, main.mViewPager.getCurrentItem());
	}

	@Test
	public void shareSavesAScreenshotOfTheContentAndOffersTheChooser() throws Exception {
		logIn(true, true, true);
		MainActivity main = main();
		main.findViewById(R.id.base_title_right).performClick();
		// The share button starts a chooser that wraps a SEND intent with an image stream, and the
		// stream's path must point at a non-empty file.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(shot.length() > 0);
	}

	@Test
	public void backAsksToLogOutAndLoggingOutClosesTheScreen() throws Exception {
		logIn(true, true, true);
		MainActivity main = main();
		main.findViewById(R.id.base_title_left).performClick();
		// The first back press only closes the open menu; the second one asks to log out.
		main.onBackPressed();
		assertTrue(!main.menu.isMenuShowing());
		main.onBackPressed();
		assertEquals(main.getString(R.string.logout_hint), AppStart.dialogMessage());
		assertEquals(main.getString(R.string.button_submit),
				((TextView) main.custom.findViewById(R.id.customdialog_positive)).getText().toString());
		AppStart.clickDialog(R.id.customdialog_positive);
		// loginState reads 2 right after the confirmation, but the screen finishes only later,
		// hence the wait.
		assertEquals(2, BasisLocalData.getInstance().loginState);
		AppStart.until(() -> main.isFinishing());
	}
}
