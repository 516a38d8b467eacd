package com.calrovia.ui.acitvity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.calrovia.StubServer;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.dp.winter.MyDBOpenHelper;
import com.calrovia.login.AccountLoginManager;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.Md5;
import com.calrovia.tools.Tools;
import com.calrovia.ui.view.CustomDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start of the app as the launcher makes it, against the account-server stand-in, for the account screens' tests. */
final class AppStart {

	private AppStart() {
	}

	/** The server, a fresh data layer (its singletons outlive a test) and the login service bound as the system binds it. */
	static void prepare() throws Exception {
		StubServer.start();
		for (Field f : new Field[] { BasisLocalData.class.getDeclaredField("localData"),
				DataFactory.class.getDeclaredField("instence"), MyDBOpenHelper.class.getDeclaredField("mInstance") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
		Application app = RuntimeEnvironment.getApplication();
		AccountLoginManager service = Robolectric.buildService(AccountLoginManager.class).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountLoginManager.class),
				service.onBind(null));
	}

	static LoginActivity launch() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idle();
		return login;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
			idle();
		}
		throw new AssertionError("timed out");
	}

	/** The message of the dialog shown last, once one with a message shows. */
	static String dialogMessage() throws InterruptedException {
		until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.customdialog_message)).getText().toString();
	}

	static void clickDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	static void resetDialogs() {
		ShadowDialog.reset();
	}

	/** An account with its member, made on the server as sign-up makes them; returns its user name. */
	static String account(String password) throws Exception {
		final Account account = new Account();
		account.id = Tools.generateId();
		account.username = "u" + System.nanoTime() + "@example.com";
		account.email = account.username;
		account.password = Md5.MD5(password);
		Member member = new Member();
		member.id = Tools.generateId();
		member.accountId = account.id;
		member.name = "Lee";
		member.sex = 1;
		member.height = 170;
		member.weight = 60;
		member.birthday = new Date(315532800000L);
		final int[] code = { 0 };
		ServerAPI.signup(RuntimeEnvironment.getApplication(), account, null, Arrays.asList(member), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				code[0] = response.optInt("responseCode");
			}
		}, true);
		until(() -> code[0] == 200);
		return account.username;
	}

	/** The last code or password the server wrote for this name (its SMS and mail go to its log). */
	static String serverSent(String name) throws Exception {
		File log = new File(new File(System.getProperty("calrovia.truststore")).getParentFile(), "server.log");
		List<String> lines = Files.readAllLines(log.toPath());
		String found = null;
		for (String line : lines) {
			Matcher m = Pattern.compile("to " + Pattern.quote(name) + ": .* (\\w+)$").matcher(line);
			if (m.find()) {
				found = m.group(1);
			}
		}
		return found;
	}
}
