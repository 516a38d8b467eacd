/*
 * Stand-in for the app's cloud account server, which cannot be had.
 * Listens on 127.0.0.1 only:
 *   https://127.0.0.1:8443/api/...  JSON calls (JDK HttpsServer, self-signed certificate made at
 *                                    start with keytool, SAN ip:127.0.0.1,dns:localhost, written as
 *                                    the PKCS12 trust store named by -Dcalrovia.truststore, default
 *                                    target/stub-server/truststore.p12, password changeit)
 *   http://127.0.0.1:8080/...        pictures and download archives (JDK HttpServer)
 *   ws://127.0.0.1:8887/websocket-message/connect  pushes (Java-WebSocket 1.3.0 server)
 * Accounts and what each account uploaded are kept in memory and saved to <data>/store.json
 * (-Dcalrovia.stub.data, default target/stub-server/data). Every stored object carries the server
 * clock of its last change; a download returns the objects changed since the request's ts.
 * Devices answered by the QR call: <data>/devices.json (a JSON array of device objects, each with
 * "qrcode") and program arguments, each one device JSON object. SMS codes and e-mailed passwords
 * are written to the console and to target/stub-server/server.log.
 * Download archive: one JSON file with the sections account, accountBinding, member, memberGoals,
 * sleepTimes, devices, deviceBinding, weightRecords, bpRecords, heightRecords, bmiRecords,
 * pedometerRecords, healthAdvices, each object as it was uploaded (ServerThread.resolve* read them),
 * plus: the account's accountProfile units also at its top level, measurementDate for a weight's
 * measurement_date, walkSteps for a pedometer record's steps, an id for records uploaded without
 * one (bindings deviceId|userNo, goals memberId|type|period|settingTime), and a member's
 * pictureBytes turned into a pictureUrl.
 * Start: mvn -q compile exec:java@stub-server
 */
package com.calrovia.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountServer {
	static final String HOST = "127.0.0.1";
	static final String PASS = "changeit";
	/** Record sections of an upload body and of the download file. */
	static final String[] SECTIONS = { "member", "memberGoals", "sleepTimes", "devices", "deviceBinding",
			"weightRecords", "bpRecords", "heightRecords", "bmiRecords", "pedometerRecords", "healthAdvices" };
	/** Upload paths and the section a body without section arrays is one record of. */
	static final Map<String, String> UPLOADS = Map.of("/member/update", "member", "/sync/upload", "",
			"/device/add", "devices", "/record/weight", "weightRecords", "/record/bp", "bpRecords",
			"/record/height", "heightRecords", "/device/bind", "deviceBinding", "/member/goal", "memberGoals");
	/** Delete paths: section and the parameter naming the id. */
	static final Map<String, String[]> DELETES = Map.of("/record/weight/delete",
			new String[] { "weightRecords", "weightId" }, "/record/bp/delete", new String[] { "bpRecords", "bpId" },
			"/record/height/delete", new String[] { "heightRecords", "heightId" }, "/member/delete",
			new String[] { "member", "memberId" });

	final int httpsPort = Integer.getInteger("calrovia.stub.https", 8443);
	final int httpPort = Integer.getInteger("calrovia.stub.http", 8080);
	final int wsPort = Integer.getInteger("calrovia.stub.ws", 8887);
	final File trustStore = new File(System.getProperty("calrovia.truststore", "target/stub-server/truststore.p12"));
	final File dataDir = new File(System.getProperty("calrovia.stub.data", "target/stub-server/data"));
	final File storeFile = new File(dataDir, "store.json");
	final File logFile = new File(trustStore.getAbsoluteFile().getParentFile(), "server.log");
	final SecureRandom random = new SecureRandom();
	/** {"clock":n,"accounts":{accountId:{"account":entry,section:{key:entry}}},"devices":{qrcode:device}}, entry = {"ts":n,"data":{..}} */
	JSONObject store = new JSONObject();
	/** sessionId -> {accountId, accessToken} */
	final Map<String, String[]> sessions = new HashMap<>();
	/** mobile -> last SMS code */
	final Map<String, String> codes = new HashMap<>();
	/** path -> download archive */
	final Map<String, byte[]> files = new HashMap<>();
	/** open WebSocket -> its sessionId */
	final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
	HttpsServer https;
	HttpServer http;
	Push push;

	public static void main(String[] args) throws Exception {
		start(args);
	}

	public static AccountServer start(String... devices) throws Exception {
		System.setProperty("java.awt.headless", "true");
		AccountServer s = new AccountServer();
		s.dataDir.mkdirs();
		if (s.storeFile.exists())
			s.store = new JSONObject(new String(Files.readAllBytes(s.storeFile.toPath()), StandardCharsets.UTF_8));
		if (!s.store.has("accounts"))
			s.store.put("accounts", new JSONObject()).put("devices", new JSONObject()).put("clock", 0L);
		File seed = new File(s.dataDir, "devices.json");
		if (seed.exists()) {
			JSONArray list = new JSONArray(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < list.length(); i++)
				s.registerDevice(list.getJSONObject(i));
		}
		for (String d : devices)
			s.registerDevice(new JSONObject(d));
		s.save();
		SSLContext ssl = s.makeCertificate();
		s.https = HttpsServer.create(new InetSocketAddress(HOST, s.httpsPort), 0);
		s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.http = HttpServer.create(new InetSocketAddress(HOST, s.httpPort), 0);
		for (HttpServer server : new HttpServer[] { s.https, s.http }) {
			server.createContext("/", s::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		s.push = s.new Push();
		s.push.start();
		s.log("account server stand-in: https://" + HOST + ":" + s.httpsPort + "/api, http://" + HOST + ":"
				+ s.httpPort + ", ws://" + HOST + ":" + s.wsPort + "/websocket-message/connect; trust store "
				+ s.trustStore.getAbsolutePath() + "; data " + s.dataDir.getAbsolutePath());
		return s;
	}

	public void stop() throws Exception {
		https.stop(0);
		http.stop(0);
		push.stop();
	}

	/** A fresh key pair and self-signed certificate made with the JDK's keytool; the certificate is also written as the trust store. */
	SSLContext makeCertificate() throws Exception {
		File dir = trustStore.getAbsoluteFile().getParentFile();
		dir.mkdirs();
		File keyStore = new File(dir, "server-keystore.p12");
		File cert = new File(dir, "server-cert.der");
		// Unlike a server with a lasting certificate, both stores are deleted and made again with
		// a new key pair at every start. A trust store loaded before start() therefore no longer
		// matches, so a client has to read it afterwards, as StartApp does.
		keyStore.delete();
		trustStore.delete();
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
				"-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", keyStore.getPath(),
				"-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
		run(keytool, "-exportcert", "-alias", "stub", "-keystore", keyStore.getPath(), "-storepass", PASS, "-file",
				cert.getPath());
		run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-keystore",
				trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASS);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStore)) {
			ks.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0)
			throw new IOException(String.join(" ", command) + ": " + out);
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/api/"))
				path = path.substring(4);
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			// The app writes the body with DataOutputStream.writeBytes: one byte per char.
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).trim();
			JSONObject body = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
			log(ex.getRequestMethod() + " " + path + " " + q.keySet() + " body " + text.length() + " chars");
			if (path.equals("/device/picture") || path.equals("/picture/thirdparty")) {
				send(ex, 200, "image/png", placeholder(q.get("name") + "/" + q.get("type")));
				return;
			}
			byte[] bytes;
			synchronized (this) {
				bytes = path.equals("/picture/member") ? memberPicture(q.get("id")) : files.get(path);
			}
			if (bytes != null || path.startsWith("/files/") || path.equals("/picture/member")) {
				send(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
				return;
			}
			JSONObject reply;
			synchronized (this) {
				reply = call(path, q, body);
			}
			log("  -> " + reply.optInt("responseCode") + " " + reply.optString("responseMessage"));
			send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			log("  error " + e);
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Parameters come raw ("?k=v&k2=v2"), percent-decoded only where they hold escapes. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				// '+' stays a plus here: it is escaped before decoding, and a value with no '%' is
				// kept raw. Form decoding would read '+' as a space.
				if (v.contains("%"))
					v = URLDecoder.decode(v.replace("+", "%2B"), StandardCharsets.UTF_8);
				q.put(eq < 0 ? pair : pair.substring(0, eq), v);
			}
		return q;
	}

	/** A parameter from the query, else from the JSON body. */
	static String p(Map<String, String> q, JSONObject body, String name) {
		String v = q.get(name);
		return v != null ? v : body.has(name) && !body.isNull(name) ? body.optString(name) : null;
	}

	static JSONObject code(int code, String message) throws Exception {
		return new JSONObject().put("responseCode", code).put("responseMessage", message);
	}

	JSONObject call(String path, Map<String, String> q, JSONObject body) throws Exception {
		switch (path) {
		case "/account/login":
			return login(p(q, body, "user"), p(q, body, "password"));
		case "/account/signup":
			return signup(body);
		case "/account/exists": {
			boolean email = "1".equals(p(q, body, "type"));
			return findAccount(p(q, body, "name")) == null ? code(200, "free")
					: code(email ? 436 : 435, "taken");
		}
		case "/sms/send": {
			String mobile = p(q, body, "mobile");
			if (mobile == null || !mobile.matches("\\d+"))
				return code(400, "bad mobile");
			sms(mobile);
			return code(200, "sent");
		}
		case "/account/password/forget":
			return forget(p(q, body, "name"), "2".equals(p(q, body, "type")));
		case "/account/password/reset": {
			String mobile = p(q, body, "mobile"), sent = codes.get(mobile);
			JSONObject account = account(findAccount(mobile));
			if (account == null)
				return code(424, "no such user");
			if (sent == null || !sent.equals(p(q, body, "code")))
				return code(400, "wrong code");
			codes.remove(mobile);
			account.put("password", hashed(p(q, body, "password")));
			touchAccount(findAccount(mobile));
			save();
			return code(200, "password reset");
		}
		case "/app/version":
			return code(200, "ok").put("appVersion",
					new JSONObject().put("version", System.getProperty("calrovia.stub.appVersion", "1.0"))
							.put("url", "http://" + HOST + ":" + httpPort + "/app/latest?platform="
									+ p(q, body, "platform")));
		case "/device/info": {
			String qr = p(q, body, "qrcode");
			JSONObject device = qr == null ? null : store.getJSONObject("devices").optJSONObject(qr);
			return device == null ? code(404, "no device with this QR code") : code(200, "ok").put("device", device);
		}
		}
		String sessionId = p(q, body, "sessionId");
		String[] session = sessions.get(sessionId);
		if (session == null || !session[1].equals(p(q, body, "accessToken")))
			return code(401, "not logged in");
		JSONObject rec = store.getJSONObject("accounts").getJSONObject(session[0]);
		JSONObject account = rec.getJSONObject("account").getJSONObject("data");
		JSONObject reply;
		if (path.equals("/account/logout")) {
			sessions.remove(sessionId);
			return code(200, "logged out");
		} else if (path.equals("/account/password/modify")) {
			String old = p(q, body, "old"), neu = p(q, body, "new");
			if (old == null || !old.equalsIgnoreCase(account.optString("password")))
				return code(400, "old password wrong");
			account.put("password", hashed(neu));
			touchAccount(rec);
			reply = code(200, "password changed");
		} else if (path.equals("/sync/download")) {
			return download(rec, q.containsKey("ts") || body.has("ts") ? Long.parseLong(p(q, body, "ts")) : 0L);
		} else if (path.equals("/account/profile")) {
			JSONObject profile = account.optJSONObject("accountProfile");
			if (profile == null)
				account.put("accountProfile", profile = new JSONObject());
			for (String unit : new String[] { "weightUnit", "heightUnit", "bpUnit", "distanceUnit" })
				if (p(q, body, unit) != null)
					profile.put(unit, p(q, body, unit));
			touchAccount(rec);
			reply = code(200, "profile saved");
		} else if (path.equals("/device/unbind")) {
			JSONObject entry = section(rec, "deviceBinding").optJSONObject(p(q, body, "deviceId") + "|" + p(q, body, "userNo"));
			String memberId = p(q, body, "memberId");
			if (entry == null || memberId != null && !memberId.equals(entry.getJSONObject("data").optString("memberId")))
				return code(404, "no such binding");
			entry.getJSONObject("data").put("deleted", 1);
			entry.put("ts", tick());
			reply = code(200, "unbound");
		} else if (DELETES.containsKey(path)) {
			String[] d = DELETES.get(path);
			JSONObject entry = section(rec, d[0]).optJSONObject(p(q, body, d[1]));
			if (entry == null)
				return code(404, "no such record");
			entry.getJSONObject("data").put("deleted", 1);
			entry.put("ts", tick());
			reply = code(200, "deleted");
		} else if (UPLOADS.containsKey(path)) {
			int n = merge(rec, body, UPLOADS.get(path));
			reply = code(200, n + " stored").put("failure", new JSONArray());
		} else {
			return code(404, "unknown call " + path);
		}
		save();
		push(session[0], sessionId);
		return reply;
	}

	JSONObject login(String user, String password) throws Exception {
		JSONObject rec = findAccount(user);
		if (rec == null)
			return code(424, "user does not exist");
		boolean ok = password != null && password.equalsIgnoreCase(account(rec).optString("password"));
		JSONArray bindings = account(rec).optJSONArray("accountBinding");
		for (int i = 0; bindings != null && i < bindings.length(); i++)
			ok |= password != null && password.equals(bindings.getJSONObject(i).optString("accessToken", null));
		return ok ? session(rec) : code(402, "wrong password");
	}

	JSONObject signup(JSONObject body) throws Exception {
		JSONObject account = body.optJSONObject("account");
		if (account == null || account.optString("username").isEmpty())
			return code(400, "no account");
		if (findAccount(account.optString("username")) != null
				|| findAccount(account.optString("email", null)) != null)
			return code(421, "account exists");
		if (account.optString("id").isEmpty())
			account.put("id", UUID.randomUUID().toString().replace("-", ""));
		// the app sends no distance unit at sign-up; a new account has km, as the app's store defaults it
		if (!profile(account).has("distanceUnit"))
			profile(account).put("distanceUnit", "km");
		JSONObject rec = new JSONObject().put("account", new JSONObject().put("ts", tick()).put("data", account));
		store.getJSONObject("accounts").put(account.getString("id"), rec);
		body.remove("account");
		merge(rec, body, null);
		save();
		log("signed up " + account.optString("username"));
		return session(rec);
	}

	JSONObject session(JSONObject rec) throws Exception {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		String token = UUID.randomUUID().toString().replace("-", "");
		String accountId = account(rec).getString("id");
		sessions.put(sessionId, new String[] { accountId, token });
		return code(200, "ok").put("sessionId", sessionId).put("accessToken", token).put("accountId", accountId);
	}

	JSONObject forget(String name, boolean byPhone) throws Exception {
		JSONObject rec = findAccount(name);
		if (rec == null)
			return code(424, "user does not exist");
		if (byPhone) {
			sms(name);
			return code(200, "code sent");
		}
		String password = String.format("%08d", random.nextInt(100000000));
		account(rec).put("password", md5(password));
		touchAccount(rec);
		save();
		log("MAIL to " + name + ": your new password is " + password);
		return code(200, "mail sent");
	}

	void sms(String mobile) {
		String c = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, c);
		log("SMS to " + mobile + ": your verification code is " + c);
	}

	/** Stores each record of the body's sections; a body with none is one record of the given section. */
	int merge(JSONObject rec, JSONObject body, String single) throws Exception {
		int n = 0;
		JSONObject account = body.optJSONObject("account");
		if (account != null && account.optString("id").equals(account(rec).optString("id"))) {
			for (String key : new String[] { "email", "mobile", "accountBinding" })
				if (account.has(key))
					account(rec).put(key, account.get(key));
			if (account.has("accountProfile"))
				copy(account.getJSONObject("accountProfile"), profile(account(rec)));
			touchAccount(rec);
			n++;
		}
		for (String name : SECTIONS) {
			JSONArray list = body.optJSONArray(name);
			for (int i = 0; list != null && i < list.length(); i++, n++)
				put(rec, name, list.getJSONObject(i));
		}
		if (n == 0 && single != null && !single.isEmpty() && body.length() > 0) {
			put(rec, single, body);
			n++;
		}
		return n;
	}

	void put(JSONObject rec, String name, JSONObject record) throws Exception {
		String key;
		if (name.equals("deviceBinding"))
			key = record.optString("deviceId") + "|" + record.optInt("userNo");
		else if (name.equals("memberGoals"))
			key = record.optString("memberId") + "|" + record.optInt("type") + "|" + record.optInt("period") + "|"
					+ record.optString("settingTime");
		else if (name.equals("sleepTimes") && !record.has("id"))
			key = record.optString("memberId") + "|" + record.optString("marTime");
		else
			key = record.optString("id");
		record.remove("sessionId");
		record.remove("accessToken");
		JSONObject old = section(rec, name).optJSONObject(key);
		JSONObject data = old == null ? new JSONObject() : old.getJSONObject("data");
		JSONObject profile = record.optJSONObject("memberProfile");
		record.remove("memberProfile");
		copy(record, data);
		if (!data.has("id"))
			data.put("id", key);
		if (profile != null) {
			if (!data.has("memberProfile"))
				data.put("memberProfile", new JSONObject());
			copy(profile, data.getJSONObject("memberProfile"));
		}
		section(rec, name).put(key, new JSONObject().put("ts", tick()).put("data", data));
	}

	/** The file of what changed since ts, zipped and served under /files/. */
	JSONObject download(JSONObject rec, long ts) throws Exception {
		JSONObject file = new JSONObject();
		JSONObject account = rec.getJSONObject("account");
		if (account.getLong("ts") > ts) {
			JSONObject data = new JSONObject(account.getJSONObject("data").toString());
			copy(profile(data), data);
			file.put("account", data);
			file.put("accountBinding", data.optJSONArray("accountBinding"));
		}
		for (String name : SECTIONS) {
			JSONArray list = new JSONArray();
			JSONObject section = section(rec, name);
			for (Iterator<String> it = section.keys(); it.hasNext();) {
				JSONObject entry = section.getJSONObject(it.next());
				if (entry.getLong("ts") <= ts)
					continue;
				JSONObject data = new JSONObject(entry.getJSONObject("data").toString());
				// Names as the download is read where the upload names them otherwise.
				if (data.has("measurement_date") && !data.has("measurementDate"))
					data.put("measurementDate", data.get("measurement_date"));
				if (name.equals("pedometerRecords") && !data.has("walkSteps"))
					data.put("walkSteps", data.opt("steps"));
				JSONObject profile = data.optJSONObject("memberProfile");
				if (profile != null && !profile.optString("pictureBytes").isEmpty()) {
					profile.remove("pictureBytes");
					profile.put("pictureUrl", "http://" + HOST + ":" + httpPort + "/picture/member?id="
							+ data.optString("id") + "&v=" + entry.getLong("ts"));
				}
				list.put(data);
			}
			if (list.length() > 0)
				file.put(name, list);
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("download.json"));
			out.write(file.toString().getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		String name = "/files/" + UUID.randomUUID().toString().replace("-", "") + ".zip";
		files.put(name, zip.toByteArray());
		log("download since " + ts + ": " + file.length() + " sections, " + zip.size() + " bytes at " + name);
		return code(200, "ok").put("fileUrl", "http://" + HOST + ":" + httpPort + name).put("nextTs",
				store.getLong("clock"));
	}

	byte[] memberPicture(String id) throws Exception {
		JSONObject accounts = store.getJSONObject("accounts");
		for (Iterator<String> it = accounts.keys(); it.hasNext();) {
			JSONObject entry = section(accounts.getJSONObject(it.next()), "member").optJSONObject(id);
			if (entry != null) {
				JSONObject profile = entry.getJSONObject("data").optJSONObject("memberProfile");
				String b64 = profile == null ? "" : profile.optString("pictureBytes");
				return b64.isEmpty() ? null : Base64.getMimeDecoder().decode(b64);
			}
		}
		return null;
	}

	/** A plain one-colour PNG; the colour follows the name so pictures tell devices apart. */
	static byte[] placeholder(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Matches username, e-mail, mobile or a third-party binding's openId. */
	JSONObject findAccount(String name) throws Exception {
		if (name == null || name.isEmpty())
			return null;
		JSONObject accounts = store.getJSONObject("accounts");
		for (Iterator<String> it = accounts.keys(); it.hasNext();) {
			JSONObject rec = accounts.getJSONObject(it.next());
			JSONObject a = account(rec);
			if (name.equals(a.optString("username")) || name.equals(a.optString("email"))
					|| name.equals(a.optString("mobile")))
				return rec;
			JSONArray bindings = a.optJSONArray("accountBinding");
			for (int i = 0; bindings != null && i < bindings.length(); i++)
				if (name.equals(bindings.getJSONObject(i).optString("openId")))
					return rec;
		}
		return null;
	}

	static JSONObject account(JSONObject rec) throws Exception {
		return rec == null ? null : rec.getJSONObject("account").getJSONObject("data");
	}

	static JSONObject profile(JSONObject account) throws Exception {
		if (!account.has("accountProfile"))
			account.put("accountProfile", new JSONObject());
		return account.getJSONObject("accountProfile");
	}

	static JSONObject section(JSONObject rec, String name) throws Exception {
		if (!rec.has(name))
			rec.put(name, new JSONObject());
		return rec.getJSONObject(name);
	}

	static void copy(JSONObject from, JSONObject to) throws Exception {
		for (Iterator<String> it = from.keys(); it.hasNext();) {
			String key = it.next();
			to.put(key, from.get(key));
		}
	}

	void touchAccount(JSONObject rec) throws Exception {
		rec.getJSONObject("account").put("ts", tick());
	}

	/** The server clock: milliseconds, strictly rising. */
	long tick() throws Exception {
		long t = Math.max(System.currentTimeMillis(), store.getLong("clock") + 1);
		store.put("clock", t);
		return t;
	}

	public void registerDevice(JSONObject device) throws Exception {
		JSONObject devices = store.getJSONObject("devices");
		JSONObject known = devices.optJSONObject(device.getString("qrcode"));
		if (!device.has("id"))
			device.put("id", known != null ? known.getString("id") : UUID.randomUUID().toString().replace("-", ""));
		devices.put(device.getString("qrcode"), device);
	}

	/** A password sent plain is stored as the app's MD5 hex; one already hashed (32 hex digits, longer than the app allows a password) as it is. */
	static String hashed(String password) throws Exception {
		return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase() : md5(password);
	}

	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1)))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	synchronized void save() throws IOException {
		// Written aside and moved in, so a reader never sees a half-written store.
		File next = new File(dataDir, "store.json.new");
		Files.write(next.toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
		Files.move(next.toPath(), storeFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	synchronized void log(String line) {
		line = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [stub-server] " + line;
		System.out.println(line);
		try (FileWriter w = new FileWriter(logFile, true)) {
			w.write(line + "\n");
		} catch (IOException e) {
			System.out.println("log: " + e);
		}
	}

	/** Tells the account's other connections that it has new data. */
	void push(String accountId, String exceptSession) {
		for (Map.Entry<WebSocket, String> e : sockets.entrySet()) {
			String[] s = sessions.get(e.getValue());
			if (s != null && s[0].equals(accountId) && !e.getValue().equals(exceptSession) && e.getKey().isOpen()) {
				e.getKey().send("{\"action\":\"newdata\"}");
				log("pushed newdata to session " + e.getValue());
			}
		}
	}

	class Push extends WebSocketServer {
		Push() {
			super(new InetSocketAddress(HOST, wsPort));
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
			String d = handshake.getResourceDescriptor();
			if (!d.startsWith("/websocket-message/connect")) {
				conn.close(1008);
				return;
			}
			String sessionId = query(d.contains("?") ? d.substring(d.indexOf('?') + 1) : null).get("sessionId");
			sockets.put(conn, sessionId == null ? "" : sessionId);
			log("websocket open " + d);
		}

		@Override
		public void onMessage(WebSocket conn, String message) {
			try {
				JSONObject m = new JSONObject(message);
				if (!m.optString("sessionId").isEmpty())
					sockets.put(conn, m.optString("sessionId"));
				boolean known;
				synchronized (AccountServer.this) {
					known = sessions.containsKey(sockets.get(conn));
				}
				log("websocket " + m.optString("action") + (known ? "" : " (not logged in)"));
				if (!known)
					conn.send("{\"action\":\"notlogin\"}");
				else if ("nop".equals(m.optString("action")))
					conn.send("nop-success");
			} catch (Exception e) {
				log("websocket message " + e);
			}
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			sockets.remove(conn);
		}

		@Override
		public void onError(WebSocket conn, Exception e) {
			log("websocket error " + e);
		}
	}
}
