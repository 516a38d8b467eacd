/*
 * Turns the app's asynchronous account work into synchronous steps under Robolectric, against
 * StubServer. Tests call prepare before launch. until is the shared wait loop: it polls a
 * condition while draining the main looper, so answers posted from network threads get handled.
 * The dialog helpers rely on click resetting ShadowDialog, so dialogMessage waits for a new dialog
 * rather than returning an old one. account creates users through ServerAPI.signup, and serverSent
 * reads back the codes the server wrote to its log.
 */
package com.calrovia.ui.acitvity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrovia.FreshApp;
import com.calrovia.StubServer;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.Md5;
import com.calrovia.tools.Tools;
import com.calrovia.ui.view.CustomDialog;

import java.io.File;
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

	/** The server and the app as a new process finds it. */
	static void prepare() throws Exception {
		StubServer.start();
		FreshApp.start();
	}

	/**
	 * Runs LoginActivity through its whole start-up lifecycle, then idles so work it posted has
	 * run before the test touches it.
	 */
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
		// 400 rounds of 25 ms give about ten seconds. Each round idles the looper after sleeping,
		// so callbacks that other threads posted meanwhile get run before the next check.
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
		// Requires a showing CustomDialog; any other dialog type keeps the wait going.
		until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.customdialog_message)).getText().toString();
	}

	/**
	 * Clicks a button of the newest dialog and idles so its handler's posted work runs.
	 */
	static void clickDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		idle();
	}

	/** Clicks the view, forgetting the dialog shown before, so that dialogMessage waits for the one this click brings. */
	static void click(View view) {
		ShadowDialog.reset();
		view.performClick();
	}

	/** An account with its member, made on the server as sign-up makes them; returns its user name. */
	static String account(String password) throws Exception {
		// nanoTime makes each generated e-mail name unique within the process.
		return account("u" + System.nanoTime() + "@example.com", password);
	}

	/** An account named by an e-mail address or a mobile number. */
	static String account(String name, String password) throws Exception {
		final Account account = new Account();
		account.id = Tools.generateId();
		account.username = name;
		// A name with @ is taken as the e-mail; any other name is parsed as the mobile number, so
		// a non-numeric name throws NumberFormatException.
		if (name.contains("@")) {
			account.email = name;
		} else {
			account.mobile = Long.parseLong(name);
		}
		// The password is stored as its MD5, so the login screen's plain password must hash to the
		// same value.
		account.password = Md5.MD5(password);
		Member member = new Member();
		member.id = Tools.generateId();
		member.accountId = account.id;
		member.name = "Lee";
		member.sex = 1;
		member.height = 170;
		member.weight = 60;
		member.birthday = new Date(315532800000L);
		// A one-element array lets the anonymous handler write the response code into a final
		// local.
		final int[] code = { 0 };
		ServerAPI.signup(RuntimeEnvironment.getApplication(), account, null, Arrays.asList(member), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				code[0] = response.optInt("responseCode");
			}
		}, true);
		// Only code 200 ends the wait; a refused sign-up times out after about ten seconds.
		until(() -> code[0] == 200);
		return account.username;
	}

	/** Logs in from the login screen and waits until the app starts MainActivity (the main-screen helper's: its intent tells). */
	static void logIn(LoginActivity login, String user, String password) throws Exception {
		login.userNameET.setText(user);
		login.passwordET.setText(password);
		click(login.lsLoginButton);
		until(() -> mainStarted(login));
	}

	static boolean mainStarted(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so every poll consumes one started
		// activity, including ones that are not MainActivity.
		return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
	}

	/** A mobile number no other test uses. */
	static String mobile() {
		// 139 plus nanoTime modulo 10^8, zero-padded to eight digits (42 gives 13900000042), makes
		// eleven digits that isMobileNO accepts.
		return "139" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	/** Starts the activity that the next started intent names, with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the next started intent and fails if it is missing or names another class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getName() + ", started " + intent);
		}
		// Building with the intent itself hands its extras to the new activity.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The last code or password the server wrote for this name (its SMS and mail go to its log). */
	static String serverSent(String name) throws Exception {
		// server.log sits in the directory of the file named by the calrovia.truststore property,
		// which must be set.
		File log = new File(new File(System.getProperty("calrovia.truststore")).getParentFile(), "server.log");
		List<String> lines = Files.readAllLines(log.toPath());
		String found = null;
		for (String line : lines) {
			// The name is quoted so its dots and @ match literally; the last word on a matching
			// line is captured. Later lines overwrite earlier ones, so the newest match wins, and
			// null comes back when none matches.
			Matcher m = Pattern.compile("to " + Pattern.quote(name) + ": .* (\\w+)$").matcher(line);
			if (m.find()) {
				found = m.group(1);
			}
		}
		return found;
	}
}
