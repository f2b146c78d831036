// Working replacement for the app's own backend server, which can't be had here: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver, data kept in memory) answering the endpoints that the app's code calls,
// as its parsers read them (../shared/endpoints.md), each worked out from its parameters and the stored data.
//
// Start: ParkServer.start(port, dataFile, fileDir) / ParkServer.stop(), or main: [port (18080)] [dataFile] [fileDir].
// Paths are matched on their last segment ("/park/users_login", "/park//reserveBerth!list"; "/parkusers_login" is
// read as "/park/users_login", see context).
// The caller is the user of the JSESSIONID cookie that users_login sets (also returned as sessionId); endpoints
// that need one answer errorcode 2 without it. data/skey/securityKey/token values are accepted as the app sends them.
// Money: the users' balances are kept in fen; the app's fields carry yuan or fen as endpoints.md says.
// Payment: the charge endpoints answer a charge object for the payment screen; only paySuccess (for a charge that the
// payment screen stand-in reported paid through channelPaid) / users_retrieve (called after the payment screen said paid)
// or a payment wholly from balance/coupons marks a thing paid.
// Test hooks: getSmsCode(phone) (the code is also printed), setNewVersion(...), setFileDir(dir), rows(table).
//
// Data file (optional): one JSON object; each key names a table, its value is an array of rows holding the fields
// the app reads (names as in endpoints.md); missing fields get the defaults of rows made through the app, and
// missing ids are assigned. Rows refer to users by "userid". Tables:
//   users {userid, phone, password, nickname, realname, carNumber, email, userhead, money, coupon,
//          commissionVoucher (these three in fen), point, credit, shareCredit, driverStatus, invitecode}
//   carparks {carparkid, name, longitude, latitude, province, city, county, address, maptype, categoryName, picarr,
//          totalBerth, feeRates, beforeMins, beforePrice, afterMins, afterPrice, isAllowed, entranceData, exitData, ...}
//   berths {gid, carparkid, berthnum, floorname, floorid, lon, lat}   (berths a park offers for sharing)
//   groundlocks {groundlockid, userid (owner), berthid, carparkid, carparkname, berthname, groundlockMac,
//          lockPassword, bluetoothPassword, lockType, brand, batteryPower, onlineStatus, groundlockStatus,
//          bluetooths:[{carNumber, telephone}]}
//   activities {activityid, title, imgurl, content, posttime}      notify {userid, title, content, type}
//   withdrawLog {userid, amount, name, cardNum, status, noto, reNoto}
//   carAccess {phone, carparkid, plateNo, matchEnterTime, leaveTime, customType, capImage, enterCapImage}
//   shares, mshares, ... (as the app makes them), and "version": {versionCode, downUrl, needUpdate, content}.
// Files: uploads are served back under <base>/upload/...; any other path (map data, pictures, the APK,
// groundlock.jsp) is looked up under fileDir as <path after the base>[/<each query value but data/skey/managerKey>],
// e.g. map_getMapData?action=getInfo&managerKey=bobo&dataKeys=ALL,17 -> fileDir/map_getMapData/getInfo/ALL,17.
// The indoor map's files: getInfo/<keys> is MapDataUtil20's info JSON (one line), getData/<keys> the floor's map file (the
// engine's; under the tests the JSON form that src/test/.../ShadowMapFile reads),
// map_getGuidRoad/<carparkid> a zip of road.json (MapGuidRoadGroup) and version.txt, map_getGuidRoadVersion {"version":n};
// map_getBerthState is answered from berths and shares (CarParkMapViewDataUtil reads it).
package com.evtarel.weibo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ParkServer implements HttpHandler {
	static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
	static final long PAY_MS = 120000, PAY_GRACE_MS = 300000, TOLERANCE = 10;
	static final String[] IDS = { "users", "userid", "carparks", "carparkid", "berths", "gid", "groundlocks", "groundlockid",
			"activities", "activityid", "notify", "notifyid", "shares", "shareid", "orders", "berthorderid", "tasks", "taskid",
			"mshares", "mshareid", "morders", "orderid", "reviews", "reviewid", "userBalance", "logid", "userCredit", "creditid",
			"userPoint", "pointid", "defaultApply", "applyid", "auths", "authenticationid" };
	static final Object[][] DEFAULTS = {
			{ "users", "nickname", "null", "realname", "", "carNumber", "", "email", "null", "userhead", "null", "driverStatus", "0",
					"driverAttached", "null", "point", 0, "credit", 0, "shareCredit", 0, "money", 0, "coupon", 0, "commissionVoucher", 0, "deposit", 0 },
			{ "carparks", "maptype", "0", "parktype", "0", "categoryName", "停车场", "province", "", "city", "", "county", "", "address", "",
					"beforeMins", "null", "beforePrice", "null", "afterMins", "null", "afterPrice", "null", "totalBerth", "null", "feeRates", "null",
					"isAllowed", "1", "isAuthentication", "0", "showLevel", "0", "enstopnum", "0", "picarr", "", "opentime", "00:00", "closetime", "24:00",
					"exitData", "[]", "referencePrice", 0, "carparkLprType", "", "carparkLprName", "" },
			{ "berths", "berthnum", "", "floorname", "null", "floorid", "null" },
			{ "groundlocks", "groundlockStatus", "0", "onlineStatus", "0", "batteryPower", 100, "lockType", "1", "brand", "1", "groundlockMac", "null",
					"lockPassword", "null", "bluetoothPassword", "null", "berthname", "null", "carparkname", "null", "carparkid", "null", "bluetooths", "[]" },
			{ "shares", "isClose", "0", "isReserve", "0", "isAuthentication", "0", "isThirdParty", "0", "appointmentMins", "0", "sfbhglf", "0",
					"description", "", "berthid", "null", "berthnum", "null", "deposit", 0 },
			{ "activities", "imgurl", "null", "content", "", "title", "" },
			{ "notify", "isRead", "0", "type", "0", "title", "null", "content", "null" },
			{ "withdrawLog", "status", "0", "noto", "null", "reNoto", "null", "name", "null", "cardNum", "null", "amount", "0" } };
	static final String[] LPR = { "", "车牌识别", "刷卡入场", "人工登记" };

	static HttpServer server;
	static ExecutorService pool;
	static final Map<String, List<JSONObject>> db = new HashMap<String, List<JSONObject>>();
	static final Map<String, String> sessions = new HashMap<String, String>(), smsCodes = new HashMap<String, String>();
	static final Map<String, Long> smsTimes = new HashMap<String, Long>();
	static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	static final Set<String> tokens = new HashSet<String>();
	static final Random rnd = new Random();
	static long nextId = 1000;
	static File fileDir;
	/** The path of R.string.baseUrl; "<base>x" (no slash) is read as "<base>/x". */
	public static String context = "park";
	static JSONObject version;

	public static void main(String[] a) throws Exception {
		start(a.length > 0 ? Integer.parseInt(a[0]) : 18080, a.length > 1 ? a[1] : null, a.length > 2 ? a[2] : null);
		System.out.println("ParkServer listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	public static synchronized void start(int port) throws Exception {
		start(port, null, null);
	}

	/** Starts on 127.0.0.1:port with empty tables, then loads dataFile (may be null); fileDir may be null. */
	public static synchronized void start(int port, String dataFile, String dir) throws Exception {
		stop();
		db.clear(); sessions.clear(); smsCodes.clear(); smsTimes.clear(); uploads.clear(); tokens.clear();
		nextId = 1000; version = null; fileDir = dir == null ? null : new File(dir);
		if (dataFile != null) load(new JSONObject(new String(Files.readAllBytes(new File(dataFile).toPath()), UTF8)));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", new ParkServer());
		server.setExecutor(pool = Executors.newCachedThreadPool(job -> {
			Thread t = new Thread(job, "ParkServer");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) { server.stop(0); pool.shutdownNow(); }
		server = null;
	}

	/** The last SMS code made for this phone by users_sendSms, or null. */
	public static synchronized String getSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Makes appVersion_update announce this version (downUrl relative to the base URL). */
	public static synchronized void setNewVersion(int versionCode, String downUrl, String needUpdate, String content) throws Exception {
		version = J("versionCode", "" + versionCode, "downUrl", downUrl, "needUpdate", needUpdate, "content", content);
	}

	public static synchronized void setFileDir(File dir) {
		fileDir = dir;
	}

	/** The rows of a table as JSON text, for what no endpoint reads back (e.g. "repairs"). */
	public static synchronized String rows(String table) {
		return new JSONArray(t(table)).toString();
	}

	static void load(JSONObject data) throws Exception {
		for (Iterator<String> it = data.keys(); it.hasNext();) {
			String table = it.next();
			if (table.equals("version")) { version = data.getJSONObject(table); continue; }
			JSONArray rows = data.getJSONArray(table);
			String idKey = idKey(table);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject o = rows.getJSONObject(i);
				try { nextId = Math.max(nextId, Long.parseLong(o.optString(idKey, "0")) + 1); } catch (NumberFormatException e) { }
				add(table, o);
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	static class Req {
		Map<String, String> p = new HashMap<String, String>();
		List<String> values = new ArrayList<String>();
		JSONObject me;
		String setCookie;
		byte[] body, file;
		String fileName = "";

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		long l(String k) {
			try { return (long) Double.parseDouble(p(k)); } catch (Exception e) { return 0; }
		}
	}

	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
			if (path.startsWith("/" + context) && !path.startsWith("/" + context + "/")) path = "/" + context + "/" + path.substring(context.length() + 1);
			String name = path.substring(path.lastIndexOf('/') + 1);
			Req r = new Req();
			r.body = readAll(ex.getRequestBody());
			params(r, query);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) params(r, new String(r.body, ISO));
			if (ct != null && ct.startsWith("multipart/form-data")) multipart(r, ct);
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			Object out;
			synchronized (ParkServer.class) {
				sweep();
				if (cookie != null) for (String c : cookie.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv[0].equals("JSESSIONID") && kv.length > 1 && sessions.containsKey(kv[1])) r.me = user(sessions.get(kv[1]));
				}
				if (r.me == null && name.contains("!") && !r.p("userId").isEmpty()) r.me = user(r.p("userId"));
				out = call(name, r);
				if (out == null) out = file(path, r);
			}
			if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.setCookie + "; Path=/");
			byte[] b;
			String type;
			if (out instanceof byte[]) { b = (byte[]) out; type = contentType(path); }
			else if (out instanceof String) { b = ((String) out).getBytes(UTF8); type = "text/html;charset=UTF-8"; }
			else { b = out == null ? null : out.toString().getBytes(UTF8); type = "application/json;charset=UTF-8"; }
			if (b == null) { ex.sendResponseHeaders(404, -1); return; }
			ex.getResponseHeaders().add("Content-Type", type);
			ex.sendResponseHeaders(200, b.length);
			OutputStream os = ex.getResponseBody();
			os.write(b);
			os.close();
		} catch (Throwable e) {
			e.printStackTrace();
			try { ex.sendResponseHeaders(500, -1); } catch (Exception e2) { }
		} finally {
			ex.close();
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	static void params(Req r, String q) {
		if (q == null) return;
		for (String kv : q.replace('+', ' ').split("&")) { // form decoding: '+' is a space
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = decode(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : decode(kv.substring(i + 1));
			r.p.put(k, v);
			if (!k.equals("data") && !k.equals("skey") && !k.equals("managerKey")) r.values.add(v);
		}
	}

	/** Lenient percent-decoding: raw bytes (UTF-8 sent unencoded) and bad escapes are kept as they are. */
	static String decode(String s) {
		byte[] in = s.getBytes(ISO);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i++) {
			if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
				bo.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
				i += 2;
			} else bo.write(in[i]);
		}
		return new String(bo.toByteArray(), UTF8);
	}

	/** Keeps the first file part (whatever its field name) and adds the other parts to the parameters. */
	static void multipart(Req r, String ct) {
		byte[] b = r.body, sep = ("--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "")).getBytes(ISO);
		for (int i = indexOf(b, sep, 0); i >= 0;) {
			int hs = i + sep.length + 2, he = indexOf(b, "\r\n\r\n".getBytes(ISO), hs), next = he < 0 ? -1 : indexOf(b, sep, he + 4);
			if (next < 0) break;
			String h = new String(b, hs, he - hs, UTF8);
			byte[] data = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
			if (h.contains("filename=")) {
				if (r.file == null) { r.file = data; r.fileName = h.replaceAll("(?s).*filename=\"?([^\"\r\n]*).*", "$1"); }
			} else if (h.contains("name=")) r.p.put(h.replaceAll("(?s).*name=\"?([^\";\r\n]*).*", "$1"), new String(data, UTF8));
			i = next;
		}
	}

	static int indexOf(byte[] b, byte[] s, int from) {
		outer: for (int i = Math.max(0, from); i <= b.length - s.length; i++) {
			for (int j = 0; j < s.length; j++) if (b[i + j] != s[j]) continue outer;
			return i;
		}
		return -1;
	}

	static byte[] file(String path, Req r) throws Exception {
		int u = path.indexOf("/upload/");
		if (u >= 0) return uploads.get(path.substring(u + 1));
		if (fileDir == null || path.contains("..")) return null;
		String rel = decode(path).replaceFirst("^/+", "");
		String[] tries = { rel, rel.contains("/") ? rel.substring(rel.indexOf('/') + 1) : rel };
		for (String t : tries) {
			for (String v : r.values) t += "/" + v;
			File f = new File(fileDir, t);
			if (f.isFile()) return Files.readAllBytes(f.toPath());
		}
		return null;
	}

	static String contentType(String path) {
		String p = path.toLowerCase(Locale.US);
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".html") || p.endsWith(".jsp")) return "text/html;charset=UTF-8";
		if (p.endsWith(".json")) return "application/json;charset=UTF-8";
		if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	// ---------------------------------------------------------------- tables

	static String idKey(String table) {
		for (int i = 0; i < IDS.length; i += 2) if (IDS[i].equals(table)) return IDS[i + 1];
		return "id";
	}

	static List<JSONObject> t(String table) {
		List<JSONObject> l = db.get(table);
		if (l == null) db.put(table, l = new ArrayList<JSONObject>());
		return l;
	}

	static JSONObject add(String table, JSONObject o) throws Exception {
		String k = idKey(table);
		if (!o.has(k)) o.put(k, String.valueOf(nextId++));
		for (Object[] d : DEFAULTS) if (d[0].equals(table))
			for (int i = 1; i < d.length; i += 2) if (!o.has((String) d[i])) o.put((String) d[i], "[]".equals(d[i + 1]) ? new JSONArray() : d[i + 1]);
		if (!o.has("posttime")) o.put("posttime", fmt(System.currentTimeMillis()));
		if (table.equals("users") && !o.has("invitecode")) o.put("invitecode", Long.toString(Long.parseLong(o.getString("userid")) * 7919 + 100000, 36).toUpperCase(Locale.US));
		if (table.equals("carparks") && !o.has("entranceData"))
			o.put("entranceData", new JSONArray().put(J("name", o.optString("name"), "lon", o.optString("longitude"), "lat", o.optString("latitude"),
					"parkid", o.getString("carparkid"), "floorid", "null", "weiditulon", "", "weiditulat", "")));
		t(table).add(o);
		return o;
	}

	static List<JSONObject> where(String table, Predicate<JSONObject> f) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : t(table)) if (f.test(o)) l.add(o);
		return l;
	}

	static JSONObject find(String table, String key, String value) {
		for (JSONObject o : t(table)) if (value != null && value.equals(o.optString(key))) return o;
		return null;
	}

	static JSONObject user(String id) {
		return find("users", "userid", id);
	}

	static boolean is(JSONObject o, String key, String value) {
		return o != null && value.equals(o.optString(key));
	}

	static List<JSONObject> mine(String table, JSONObject me) {
		return rev(where(table, o -> is(o, "userid", me.optString("userid"))));
	}

	static List<JSONObject> rev(List<JSONObject> l) {
		Collections.reverse(l);
		return l;
	}

	static JSONObject J(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "null" : kv[i + 1]);
		return o;
	}

	static JSONObject copy(JSONObject o) throws Exception {
		return o == null ? new JSONObject() : new JSONObject(o.toString());
	}

	static JSONObject ok() throws Exception {
		return J("status", "true");
	}

	static JSONObject err(String code) throws Exception {
		return J("status", "false", "errorcode", code, "errorMsg", "null");
	}

	static JSONObject err(String code, String msg) throws Exception {
		return J("status", "false", "errorcode", code, "errorMsg", msg);
	}

	static JSONObject list(String key, List<JSONObject> l) throws Exception {
		return J("status", "true", key, new JSONArray(l));
	}

	static <T> List<T> page(Req r, List<T> l) {
		int size = (int) r.l("pageSize"), from = (int) Math.max(0, (r.l("page") - 1) * size);
		return size <= 0 ? l : l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()));
	}

	static String fmt(long ms) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(ms);
	}

	static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(ms);
	}

	/** Prices as the app reads them (ReckonUtils): yuan text cut to whole fen. */
	static long fen(String yuan) {
		try { return (long) (Double.parseDouble(yuan) * 100); } catch (Exception e) { return 0; }
	}

	static String yuan(long fen) {
		return String.format(Locale.US, "%.2f", fen / 100.0);
	}

	static long num(String s) {
		try { return (long) Double.parseDouble(s); } catch (Exception e) { return 0; }
	}

	/** The fee in fen exactly as ReckonUtils.reckonMoney prices it: first period, started later periods, plus extra. */
	static long reckon(JSONObject s, long mins, boolean withExceed) {
		long beforeMins = num(s.optString("beforeMins")), afterMins = Math.max(1, num(s.optString("afterMins")));
		long fee = fen(s.optString("beforePrice"));
		if (beforeMins < mins) fee += ((mins - beforeMins + afterMins - 1) / afterMins) * fen(s.optString("afterPrice"));
		return fee + (withExceed ? fen(s.optString("exceedPrice")) : 0);
	}

	static int hm(String s) {
		try { String[] p = s.trim().split(":"); return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]); } catch (Exception e) { return -1; }
	}

	static boolean onDay(String repeatDate, int dayOfWeek) {
		String d = repeatDate.replaceAll("[^1-7]", "");
		return d.isEmpty() || d.indexOf((char) ('0' + dayOfWeek)) >= 0;
	}

	/** The daily window of a share (or monthly share) that is open at t, else the next one; null if none within a week. */
	static long[] window(JSONObject s, long t) {
		int a = Math.max(0, hm(s.optString("startTime"))), b = hm(s.optString("endTime"));
		if (b < 0) b = 1440;
		if (b <= a) b += 1440;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, -1);
		for (int i = 0; i < 9; i++, c.add(Calendar.DATE, 1)) {
			if (!onDay(s.optString("repeatDate"), c.get(Calendar.DAY_OF_WEEK))) continue;
			long st = c.getTimeInMillis() + a * 60000L, en = c.getTimeInMillis() + b * 60000L;
			if (en > t) return new long[] { st, en };
		}
		return null;
	}

	static boolean bookableNow(JSONObject s) {
		long[] w = window(s, System.currentTimeMillis());
		return is(s, "isClose", "0") && num(s.optString("emptynum")) > 0 && w != null && w[0] <= System.currentTimeMillis();
	}

	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	static boolean has(String text, String kw) {
		return kw.isEmpty() || text.contains(kw);
	}

	// ---------------------------------------------------------------- money, logs, notices

	static void money(JSONObject u, long fen, String intro) throws Exception {
		u.put("money", u.optLong("money") + fen);
		add("userBalance", J("userid", u.getString("userid"), "event", fen >= 0 ? 1 : 2, "amount", fen / 100.0,
				"intro", intro + (fen >= 0 ? " +" : " ") + yuan(fen) + "元"));
	}

	static void credit(JSONObject u, String credittype, int value, String description) throws Exception {
		u.put(credittype.equals("0") ? "shareCredit" : "credit", u.optLong(credittype.equals("0") ? "shareCredit" : "credit") + value);
		add("userCredit", J("userid", u.getString("userid"), "credittype", credittype, "type", value >= 0 ? "1" : "0",
				"creditvalue", value, "description", description));
	}

	static void points(JSONObject u, long value, String description) throws Exception {
		if (value <= 0) return;
		u.put("point", u.optLong("point") + value);
		add("userPoint", J("userid", u.getString("userid"), "type", 1, "pointvalue", (double) value, "description", description));
	}

	static void notice(String userid, String title, String content) throws Exception {
		if (userid != null && user(userid) != null) add("notify", J("userid", userid, "title", title, "content", content));
	}

	static String place(JSONObject s) {
		return s.optString("carparkname") + (is(s, "berthnum", "null") ? "" : " " + s.optString("berthnum") + "号车位");
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---------------------------------------------------------------- records as the app reads them

	static JSONObject park(String id) {
		return find("carparks", "carparkid", id);
	}

	static JSONObject parkOut(JSONObject c) throws Exception {
		final String id = c.getString("carparkid");
		JSONObject o = copy(c);
		long free = 0;
		for (JSONObject s : where("shares", s -> is(s, "carparkid", id) && bookableNow(s))) {
			free += num(s.optString("emptynum"));
			if (is(c, "beforePrice", "null") && (is(o, "beforePrice", "null") || fen(s.optString("beforePrice")) < fen(o.optString("beforePrice"))))
				for (String k : new String[] { "beforeMins", "beforePrice", "afterMins", "afterPrice" }) o.put(k, s.optString(k));
		}
		o.put("reviewNum", "" + where("reviews", v -> is(v, "carparkid", id) && !v.has("shareid")).size());
		o.put("enableOrderNum", "" + free);
		o.put("enableBerth", "" + free);
		return o;
	}

	static JSONObject lockOf(String berthid) {
		return berthid.isEmpty() || berthid.equals("null") ? null : find("groundlocks", "berthid", berthid);
	}

	/** A share with its lock, owner, position, gates and current (or next) window. */
	static JSONObject shareOut(JSONObject s, long at) throws Exception {
		JSONObject r = copy(s), c = park(s.optString("carparkid")), berth = find("berths", "gid", s.optString("berthid"));
		JSONObject lock = lockOf(s.optString("berthid")), owner = user(s.optString("userid"));
		if (c == null) c = new JSONObject();
		for (String k : new String[] { "berthid", "berthnum" }) if (is(r, k, "null")) r.put(k, ""); // the readers of shares and orders test for "" (a share by count)
		r.put("isGroundlock", lock == null ? "0" : "1");
		for (String k : new String[] { "groundlockid", "groundlockStatus", "groundlockMac", "lockPassword", "bluetoothPassword", "brand", "batteryPower" })
			r.put(k, lock == null ? (k.equals("batteryPower") ? "0" : "null") : lock.optString(k));
		r.put("lockedType", lock == null ? "null" : lock.optString("lockType"));
		r.put("nickname", owner == null ? "null" : owner.optString("nickname"));
		r.put("shareCredit", owner == null ? "0" : owner.optString("shareCredit"));
		r.put("sharePhone", owner == null ? "null" : owner.optString("phone"));
		String lon = berth != null && berth.has("lon") ? berth.optString("lon") : c.optString("longitude", "0");
		String lat = berth != null && berth.has("lat") ? berth.optString("lat") : c.optString("latitude", "0");
		r.put("lon", lon); r.put("lat", lat); r.put("berthLon", lon); r.put("berthLat", lat);
		r.put("floorid", berth == null ? "null" : berth.optString("floorid"));
		r.put("exitData", c.optJSONArray("exitData") == null ? new JSONArray() : c.getJSONArray("exitData"));
		r.put("entranceData", c.optJSONArray("entranceData") == null ? new JSONArray() : c.getJSONArray("entranceData"));
		long[] w = window(s, at);
		r.put("shareStartTime", "" + (w == null ? at : w[0]));
		r.put("shareEndTime", "" + (w == null ? at : w[1]));
		r.put("nowTime", "" + System.currentTimeMillis());
		return r;
	}

	static JSONObject share(JSONObject o) {
		return find("shares", "shareid", o.optString("shareid"));
	}

	static JSONObject orderOut(JSONObject o) throws Exception {
		JSONObject r = shareOut(share(o), o.optLong("preStartTime"));
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			r.put(k, o.get(k));
		}
		r.put("status", o.optString("orderStatus"));
		r.put("enableReOrder", is(share(o), "isClose", "0") ? "1" : "0");
		JSONObject review = find("reviews", "berthorderid", o.getString("berthorderid"));
		r.put("reviewDetails", review == null ? "null" : review.optString("content"));
		return r;
	}

	static JSONObject submitOut(JSONObject o, JSONObject me, long due, long mins) throws Exception {
		JSONObject s = share(o);
		return J("status", "true", "berthorderid", o.getString("berthorderid"), "balance", "" + me.optLong("money"),
				"couponBalnce", "" + me.optLong("coupon"), "prepayment", "" + due, "carparkname", s.optString("carparkname"),
				"berthnum", s.optString("berthnum"), "preTime", "" + mins);
	}

	static JSONObject myOrder(Req r) {
		JSONObject o = find("orders", "berthorderid", r.p("berthorderid"));
		return o != null && is(o, "userid", r.me.optString("userid")) ? o : null;
	}

	// ---------------------------------------------------------------- hourly orders

	/** Books a share for mins from now: the unpaid order row, or an error answer (has "status"). */
	static JSONObject newOrder(JSONObject me, JSONObject s, long mins, String tel, String car, String lon, String lat) throws Exception {
		final String uid = me.getString("userid");
		long now = System.currentTimeMillis();
		if (s == null || !is(s, "isClose", "0")) return err("53");
		if (is(s, "userid", uid)) return err("22");
		if (!where("orders", o -> is(o, "userid", uid) && (is(o, "orderStatus", "0") || is(o, "orderStatus", "1"))).isEmpty()) return err("30");
		long[] w = window(s, now);
		if (mins <= 0 || w == null || w[0] > now || now + mins * 60000 > w[1]) return err("38");
		if (num(s.optString("emptynum")) <= 0) return err("21");
		s.put("emptynum", "" + (num(s.optString("emptynum")) - 1));
		s.put("isReserve", "1");
		String zero = "0.00";
		return add("orders", J("userid", uid, "shareid", s.getString("shareid"), "created", now, "closetime", "null", "telephone", tel,
				"carNumber", car, "orderStatus", "0", "isArrearage", "0", "defaultStatus", "0", "isReview", "0", "preStartTime", "" + now,
				"preEndTime", "" + (now + mins * 60000), "preTime", "" + mins, "prepayment", "" + reckon(s, mins, true), "postLon", lon,
				"postLat", lat, "isDrawback", "0", "thirdEnter", "0", "thisStopMins", "0", "thisStopPrepayMoney", zero, "thisStopTotalMoney", zero,
				"thisStopPayableMoney", zero, "thisStopOvertimeMoney", zero, "thisStopPayMoney", zero, "thisStopArrearageMoney", zero,
				"renewMins", 0, "renewFee", 0, "overDue", 0));
	}

	static void release(JSONObject o, String status) throws Exception {
		JSONObject s = share(o);
		o.put("orderStatus", status);
		if (s == null) return;
		long empty = num(s.optString("emptynum")) + 1;
		s.put("emptynum", "" + empty);
		if (empty >= num(s.optString("sharenum"))) s.put("isReserve", "0");
	}

	/** Ends a paid order: the fee from the parked minutes and the share's prices; refund or arrears; owner paid. */
	static JSONObject close(JSONObject me, JSONObject o, boolean ebo) throws Exception {
		if (o == null) return err("15");
		if (!is(o, "orderStatus", "1")) return ebo ? J("status", "false", "isOutTime", "false", "errorcode", "31") : err("31");
		JSONObject s = share(o), owner = user(s.optString("userid"));
		long now = System.currentTimeMillis(), mins = Math.max(1, (now - o.optLong("preStartTime") + 59999) / 60000);
		boolean over = now > o.optLong("preEndTime");
		long prepaid = o.optLong("prepayment"), total = reckon(s, mins, over), overtime = over ? fen(s.optString("exceedPrice")) : 0;
		if (ebo && total > prepaid + TOLERANCE) {
			o.put("overDue", total - prepaid);
			return J("status", "true", "isOutTime", "true", "payAmount", "" + (total - prepaid), "balance", "" + me.optLong("money"),
					"couponBalnce", "" + me.optLong("coupon"), "preTime", "" + mins, "berthorderid", o.getString("berthorderid"),
					"carparkName", s.optString("carparkname"), "berthnum", s.optString("berthnum"));
		}
		total = ebo ? Math.min(total, prepaid) : total;
		long refund = Math.max(0, prepaid - total), owed = Math.max(0, total - prepaid);
		if (refund > 0) money(me, refund, "停车退款");
		if (owed > 0) money(me, -owed, "停车超时费用");
		if (owner != null && total > 0) money(owner, total, "车位收入");
		release(o, "2");
		o.put("closetime", fmt(now)); o.put("thisStopMins", "" + mins);
		o.put("thisStopPrepayMoney", yuan(prepaid)); o.put("thisStopTotalMoney", yuan(total)); o.put("thisStopPayableMoney", yuan(total));
		o.put("thisStopOvertimeMoney", yuan(overtime)); o.put("thisStopPayMoney", yuan(prepaid)); o.put("thisStopArrearageMoney", yuan(owed));
		o.put("isArrearage", owed > 0 && me.optLong("money") < 0 ? "1" : "0"); o.put("isDrawback", "1");
		notice(me.getString("userid"), "停车结束", place(s) + " 停车" + mins + "分钟, 消费" + yuan(total) + "元");
		if (owner != null) notice(owner.getString("userid"), "车位收入", place(s) + " 订单结束, 收入" + yuan(total) + "元");
		if (ebo) return J("status", "true", "isOutTime", "false", "thisStopMins", "" + mins, "thisStopTotalMoney", yuan(total), "needToPay", yuan(owed));
		return J("status", "true", "thisStopMins", "" + mins, "thisStopTotalMoney", yuan(total), "refund", yuan(refund), "balance", yuan(me.optLong("money")));
	}

	/** A charge for what is due: paid at once when balance/coupons cover it, else a charge object for the payment screen. */
	static JSONObject charge(Req r, String kind, String ref, long due, long extra) throws Exception {
		JSONObject me = r.me;
		long pay = r.l("payAmount"), coupon = r.l("couponAmount"), bobo = r.l("boboAmout");
		if (bobo > me.optLong("money") || coupon > me.optLong("coupon") || bobo < 0 || coupon < 0 || pay < 0) return err("14");
		if (pay + coupon + bobo + TOLERANCE < due) return err("10");
		JSONObject ch = add("charges", J("id", "ch_" + Long.toHexString(System.nanoTime()) + nextId++, "object", "charge", "created",
				System.currentTimeMillis() / 1000, "livemode", false, "paid", false, "app", "app_local", "channel", r.p("chanel"),
				"order_no", kind + ref + "_" + nextId++, "amount", pay, "currency", "cny", "subject", "停车费", "body", kind, "credential", new JSONObject(),
				"kind", kind, "ref", ref, "userid", me.getString("userid"), "coupon", coupon, "bobo", bobo, "due", due, "extra", extra));
		if (pay == 0) {
			JSONObject res = settle(ch);
			return is(res, "status", "true") ? J("status", "true", "isCharge", "false") : res;
		}
		return J("status", "true", "isCharge", "true", "orderNo", ch.getString("order_no"), "data", new JSONArray().put(chargeOut(ch)));
	}

	static JSONObject chargeOut(JSONObject ch) throws Exception {
		JSONObject o = copy(ch);
		for (String k : new String[] { "kind", "ref", "userid", "coupon", "bobo", "due", "extra", "posttime" }) o.remove(k);
		return o;
	}

	/** Marks a charge paid: takes the balance/coupon parts and does what was paid for. */
	static JSONObject settle(JSONObject ch) throws Exception {
		if (ch.optBoolean("paid")) return err("74");
		JSONObject u = user(ch.getString("userid"));
		long bobo = ch.optLong("bobo"), coupon = ch.optLong("coupon"), due = ch.optLong("due"), extra = ch.optLong("extra");
		if (bobo > u.optLong("money") || coupon > u.optLong("coupon")) return err("14");
		String kind = ch.getString("kind"), ref = ch.getString("ref");
		JSONObject o = find(kind.startsWith("m") ? "morders" : "orders", kind.startsWith("m") ? "orderid" : "berthorderid", ref);
		if (kind.equals("order")) {
			if (!is(o, "orderStatus", "0")) return err(is(o, "orderStatus", "1") ? "74" : "15");
			o.put("orderStatus", "1");
			notice(share(o).optString("userid"), "车位被预订", place(share(o)) + " 已被车主 " + o.optString("carNumber") + " 预订");
		} else if (kind.equals("renew") || kind.equals("over")) {
			if (!is(o, "orderStatus", "1") || o.optLong(kind.equals("renew") ? "renewFee" : "overDue") <= 0) return err("74");
			o.put("prepayment", "" + (o.optLong("prepayment") + due));
			if (kind.equals("renew")) {
				o.put("preEndTime", "" + (o.optLong("preEndTime") + extra * 60000));
				o.put("preTime", "" + (o.optLong("preTime") + extra));
				o.put("renewFee", 0); o.put("renewMins", 0);
			} else o.put("overDue", 0);
		} else if (kind.equals("monthly") || kind.equals("mrenew")) {
			JSONObject m = find("mshares", "mshareid", o.optString("mshareid"));
			if (kind.equals("monthly")) {
				if (is(o, "status", "3")) return err("74", "已经支付成功");
				o.put("status", "3");
				o.put("startDate", day(System.currentTimeMillis()));
				u.put("deposit", u.optLong("deposit") + num(m.optString("defaultDeposit")));
				due -= num(m.optString("defaultDeposit"));
			} else {
				o.put("duration", "" + (num(o.optString("duration")) + extra));
				o.put("parkingAmount", "" + (num(o.optString("parkingAmount")) + due));
			}
			o.put("endDate", endDate(o));
			JSONObject owner = user(m.optString("userid"));
			if (owner != null) money(owner, due, "月租车位收入");
			notice(m.optString("userid"), "月租订单已支付", place(m) + " 租期至 " + o.optString("endDate"));
		} else if (kind.equals("recharge")) {
			money(u, ch.optLong("amount"), "充值");
		}
		if (bobo > 0) money(u, -bobo, kind.equals("recharge") ? "" : "余额支付");
		if (coupon > 0) u.put("coupon", u.optLong("coupon") - coupon);
		if (!kind.equals("recharge")) points(u, (ch.optLong("amount") + bobo) / 100, "支付积分");
		ch.put("paid", true);
		return ok();
	}

	/** The payment channel's side: the payment screen (stand-in) took the money for this charge (its JSON as the app handed it on). */
	public static synchronized void channelPaid(String charge) throws Exception {
		JSONObject ch = find("charges", "id", new JSONObject(charge).optString("id"));
		if (ch != null) ch.put("channelPaid", true);
	}

	static JSONObject paySuccess(Req r, String ref) throws Exception {
		JSONObject ch = find("charges", "id", r.p("ch_id"));
		if (ch == null || !ch.optBoolean("channelPaid") || !is(ch, "ref", ref) || !is(ch, "userid", r.me.getString("userid"))) return err("15");
		return settle(ch);
	}

	// ---------------------------------------------------------------- monthly

	static String endDate(JSONObject o) {
		Calendar c = Calendar.getInstance();
		try { c.setTime(new SimpleDateFormat("yyyy-M-d").parse(o.optString("startDate"))); } catch (Exception e) { }
		c.add(Calendar.MONTH, (int) num(o.optString("duration")));
		return day(c.getTimeInMillis());
	}

	static String lpr(JSONObject m) {
		int i = (int) num(m.optString("lprid"));
		return i > 0 && i < LPR.length ? LPR[i] : "";
	}

	static JSONObject activeMorder(JSONObject m) {
		for (JSONObject o : t("morders"))
			if (is(o, "mshareid", m.optString("mshareid")) && (is(o, "status", "0") || is(o, "status", "1") || is(o, "status", "3") && o.optString("endDate").compareTo(day(System.currentTimeMillis())) >= 0)) return o;
		return null;
	}

	static boolean settled(JSONObject o) {
		return is(o, "bargainStatus", "false") || is(o, "isAgree", "true");
	}

	static JSONObject mshareOut(JSONObject m) throws Exception {
		JSONObject r = copy(m), c = park(m.optString("carparkid")), o = activeMorder(m), owner = user(m.optString("userid"));
		r.put("formatStartTime", m.optString("startTime"));
		r.put("formatEndTime", m.optString("endTime"));
		StringBuilder w = new StringBuilder();
		for (char d : m.optString("repeatDate").replaceAll("[^1-7]", "").toCharArray()) w.append(w.length() > 0 ? "," : "").append("周").append("一二三四五六日".charAt(d - '1'));
		r.put("splitWeek", w.toString());
		r.put("carpark", J("carparkid", m.optString("carparkid"), "maptype", c == null ? "0" : c.optString("maptype"),
				"carparkLprType", J("lprid", m.optString("lprid"), "name", lpr(m))));
		r.put("users", J("nickname", m.optString("nickname"), "userid", m.optString("userid")));
		r.put("mobile", owner == null ? "null" : owner.optString("phone"));
		r.put("berthMonthlyOrder", o == null ? JSONObject.NULL : o);
		return r;
	}

	/** A monthly order with its share; nickname/mobile are the other side's (the owner's for the driver). */
	static JSONObject morderOut(JSONObject o, boolean ownerView) throws Exception {
		JSONObject r = copy(o), m = find("mshares", "mshareid", o.optString("mshareid"));
		JSONObject other = user(ownerView ? o.optString("userid") : m.optString("userid"));
		for (String k : new String[] { "unitPrice", "defaultDeposit", "carparkname", "startTime", "endTime", "repeatDate" }) r.put(k, m.optString(k));
		r.put("berthnumber", m.optString("berthnum"));
		r.put("carparkLprType", lpr(m));
		r.put("nickname", ownerView ? o.optString("nickname") : m.optString("nickname"));
		r.put("mobile", other == null ? "null" : other.optString("phone"));
		if (!is(o, "status", "3")) { // a lease has its dates once paid; the order lists show "继续办理" while both are "null"
			r.put("startDate", "null");
			r.put("endDate", "null");
		}
		return r;
	}

	static boolean mmatch(JSONObject m, Req r) {
		if (!is(m, "isClose", "0") || activeMorder(m) != null) return false;
		if (!r.p("startTime").isEmpty() && hm(m.optString("startTime")) > hm(r.p("startTime"))) return false;
		if (!r.p("endTime").isEmpty() && hm(m.optString("endTime")) < hm(r.p("endTime"))) return false;
		for (char d : r.p("repeatDate").replaceAll("[^1-7]", "").toCharArray()) if (!onDay(m.optString("repeatDate"), d - '0')) return false;
		return true;
	}

	// ---------------------------------------------------------------- background work

	/** Unpaid orders lapse after the payment window; reservation tasks whose start has come book a berth. */
	static void sweep() throws Exception {
		long now = System.currentTimeMillis();
		for (JSONObject o : t("orders")) if (is(o, "orderStatus", "0") && now - o.optLong("created") > PAY_GRACE_MS) release(o, "3");
		for (JSONObject k : new ArrayList<JSONObject>(t("tasks"))) {
			if (!is(k, "taskStatus", "0") || k.optLong("startTime") > now) continue;
			k.put("taskStatus", "1");
			JSONObject me = user(k.optString("userid")), made = null;
			final String park = k.optString("carparkid"), uid = k.optString("userid");
			List<JSONObject> cands = k.optString("shareid").matches("\\d+") ? where("shares", s -> is(s, "shareid", k.optString("shareid")))
					: where("shares", s -> is(s, "carparkid", park) && !is(s, "userid", uid) && bookableNow(s));
			for (JSONObject s : cands) {
				long[] w = window(s, now);
				long mins = (k.optLong("endTime") - now) / 60000;
				if (w != null) mins = Math.min(mins, (w[1] - now) / 60000);
				JSONObject o = newOrder(me, s, mins, k.optString("telephone"), k.optString("carNumber"), "", "");
				if (o.has("berthorderid")) { made = o; break; }
			}
			if (made != null) {
				made.put("taskid", k.getString("taskid"));
				k.put("berthorderid", made.getString("berthorderid"));
			}
			notice(uid, made != null ? "预约成功" : "预约失败", made != null ? k.optString("carparkname") + " 已为您预订车位, 请尽快支付" : k.optString("carparkname") + " 预约时段没有可预订的车位");
		}
	}

	// ---------------------------------------------------------------- endpoints

	static final Set<String> PUBLIC = new HashSet<String>(Arrays.asList("users_login", "users_register", "users_sendSms", "users_getPwd",
			"appVersion_update", "token_getToken", "carpark_getData", "carpark_getMapPark", "carpark_parkDetails", "carpark_listSearch",
			"carpark_search", "carparkBerthPolygon_getAbleShareBerth", "berthShare_viewDetails", "berthShare_enableReserveBerth",
			"berthShare_alreadyReserveBerth", "carparkReview_list", "berthReview_list", "appActivity_list", "appActivity_view",
			"berthMonthlyShare_getShareSize", "berthMonthlyShare_dimGetAllPark", "berthMonthlyOrder_filtrate", "berthMonthlyOrder_chooseBerth",
			"orderTask_search", "runningRecords_add", "carAccess_getPhoneAccess", "notify_view", "feedback_add"));

	static Object call(String n, Req r) throws Exception {
		if (r.me == null && !PUBLIC.contains(n) && n.matches(PRIVATE)) return err("2");
		try {
			return endpoint(n, r);
		} catch (Exception e) {
			e.printStackTrace();
			return err("1", "请求参数有误");
		}
	}

	static final String PRIVATE = "(users|driverAuthentication|carparkAuthentication|berthShare|berthOrder|ebBerthOrder|ebBerthOrderPay|orderTask|berthMonthlyShare|berthMonthlyOrder"
			+ "|groundLock|maintenanceRecords|carparkFavorite|berthFavorite|carparkReview|berthReview|notify|userBalance|userCredit|userPoint|withdrawLog|defaultApply"
			+ "|reserveBerth|parkingScheme|registerberth)[_!].*|uploadHead";

	static Object endpoint(String n, final Req r) throws Exception {
		final JSONObject me = r.me;
		final String uid = me == null ? "" : me.getString("userid");
		long now = System.currentTimeMillis();
		JSONObject o, s, m, c;
		switch (n) {
		// ---- users
		case "users_sendSms": {
			String phone = r.p("phone");
			boolean known = find("users", "phone", phone) != null;
			if (!phone.matches("\\d{11}")) return err("1");
			if (r.p("type").equals("1") ? !known : known) return err(known ? "7" : "11");
			Long last = smsTimes.get(phone + r.p("type"));
			if (last != null && now - last < 60000) return err("3");
			String code = String.format("%06d", rnd.nextInt(1000000));
			smsCodes.put(phone, code);
			smsTimes.put(phone + r.p("type"), now);
			System.out.println("[ParkServer] SMS to " + phone + ": " + code);
			return ok();
		}
		case "users_register": {
			String phone = r.p("phone"), inv = r.p("invitecode");
			if (find("users", "phone", phone) != null) return err("7");
			if (!r.p("smsNum").equals(smsCodes.get(phone))) return err("6");
			if (r.p("password").length() < 6) return err("8");
			JSONObject inviter = inv.isEmpty() || inv.equals("null") ? null : find("users", "invitecode", inv);
			if (!inv.isEmpty() && !inv.equals("null") && inviter == null) return err("33");
			smsCodes.remove(phone);
			JSONObject u = add("users", J("phone", phone, "password", r.p("password"), "nickname", r.p("nickname").isEmpty() ? "null" : r.p("nickname"),
					"area", r.p("area"), "clientid", r.p("clientid"), "invitedBy", inviter == null ? "" : inviter.getString("userid")));
			if (inviter != null) points(inviter, 10, "邀请好友 " + phone + " 注册");
			notice(u.getString("userid"), "欢迎注册", "注册成功, 欢迎使用");
			return ok();
		}
		case "users_login": {
			JSONObject u = find("users", "phone", r.p("phone"));
			if (u == null) return err("11");
			if (!u.optString("password").equals(r.p("password"))) return err("4");
			String sid = Long.toHexString(rnd.nextLong()) + Long.toHexString(now);
			sessions.put(sid, u.getString("userid"));
			r.setCookie = sid;
			if (r.p.containsKey("clientid")) u.put("clientid", r.p("clientid"));
			JSONObject res = J("status", "true", "sessionId", sid, "balance", yuan(u.optLong("money")), "deposit", yuan(u.optLong("deposit")));
			for (String k : new String[] { "driverStatus", "driverAttached", "point", "carNumber", "shareCredit", "invitecode", "credit", "userhead", "realname", "userid", "nickname", "email" })
				res.put(k, u.optString(k));
			res.put("invitecode", u.optString("invitedBy").isEmpty() ? "" : user(u.optString("invitedBy")).optString("invitecode")); // the code this user entered: the app keeps it as "yqm", the flag that hides its invite entry
			return res;
		}
		case "users_getPwd":
			o = find("users", "phone", r.p("phone"));
			if (o == null) return err("11");
			if (!r.p("smsNum").equals(smsCodes.get(r.p("phone")))) return err("6");
			if (r.p("password").isEmpty()) return err("12");
			smsCodes.remove(r.p("phone"));
			o.put("password", r.p("password"));
			return ok();
		case "users_changePwd":
			if (r.p("password").isEmpty()) return err("12");
			me.put("password", r.p("password"));
			return ok();
		case "users_updateProfile":
			for (String k : new String[] { "nickname", "realname", "carNumber" }) if (r.p.containsKey(k)) me.put(k, r.p(k));
			return ok();
		case "users!updateUser":
			if (!Arrays.asList("nickname", "realname", "email", "carNumber").contains(r.p("field"))) return err("1");
			me.put(r.p("field"), r.p("value"));
			return ok();
		case "users_addInvitecode":
			o = find("users", "invitecode", r.p("invitecode"));
			if (o == null || o == me) return err("33");
			if (!me.optString("invitedBy").isEmpty()) return err("28");
			me.put("invitedBy", o.getString("userid"));
			points(o, 10, "好友 " + me.optString("phone") + " 填写了您的邀请码");
			return ok();
		case "users_refreshBalance":
			return J("status", "true", "balance", yuan(me.optLong("money")));
		case "users_refreshCouponBalance":
			return J("status", "true", "couponBalance", yuan(me.optLong("coupon")), "commissionVoucher", yuan(me.optLong("commissionVoucher")));
		case "users_recharge": {
			long amount = fen(r.p("money"));
			if (amount <= 0) return err("10");
			r.p.put("payAmount", "" + amount); r.p.put("chanel", r.p("channel"));
			JSONObject res = charge(r, "recharge", uid, amount, 0);
			return res.has("data") ? J("status", "true", "data", res.get("data")) : res;
		}
		case "users_retrieve":
			o = find("charges", "id", r.p("chargeid"));
			return o == null || !is(o, "kind", "recharge") || !is(o, "userid", uid) ? err("10") : settle(o);
		case "driverAuthentication_add":
			if (r.p("attached").isEmpty()) return err("24");
			me.put("driverStatus", "1"); me.put("driverAttached", r.p("attached")); me.put("identityType", r.p("identityType"));
			return ok();
		case "uploadFile":
		case "uploadHead": {
			byte[] data = r.file != null ? r.file : r.body;
			if (data == null || data.length == 0) return err(n.equals("uploadHead") ? "9" : "24");
			String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
			String key = "upload/" + (nextId++) + ext;
			uploads.put(key, data);
			if (n.equals("uploadFile")) return J("status", "true", "attached", key);
			if (me == null) return err("2");
			me.put("userhead", key);
			return J("status", "true", "userhead", key);
		}

		// ---- car parks
		case "carpark_getData": {
			final double lon = Double.parseDouble(r.p("longitude")), lat = Double.parseDouble(r.p("latitude"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : t("carparks"))
				if (distance(lat, lon, p.optDouble("latitude"), p.optDouble("longitude")) <= 10000) l.add(p);
			l.sort((a, b) -> Double.compare(distance(lat, lon, a.optDouble("latitude"), a.optDouble("longitude")), distance(lat, lon, b.optDouble("latitude"), b.optDouble("longitude"))));
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : l) out.add(parkOut(p));
			return list("parkData", out);
		}
		case "carpark_getMapPark": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : t("carparks")) if (has(p.optString("city"), r.p("city")) || has(r.p("city"), p.optString("city"))) out.add(parkOut(p));
			return list("parkData", out);
		}
		case "carpark_listSearch": {
			String kw = r.p("keywords");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : page(r, where("carparks", p -> has(p.optString("name") + p.optString("address") + p.optString("city") + p.optString("county"), kw))))
				out.add(parkOut(p));
			return list("parkData", out);
		}
		case "carpark_parkDetails":
			c = park(r.p("carparkid"));
			if (c == null) return err("23");
			o = parkOut(c);
			o.put("status", "true");
			return o;
		case "carpark_search": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : where("carparks", p -> has(p.optString("name") + p.optString("address"), r.p("keywords"))))
				out.add(J("carparkid", p.getString("carparkid"), "name", p.optString("name"), "maptype", p.optString("maptype"), "parktype", p.optString("parktype")));
			return list("parkData", out);
		}
		case "carpark_add": {
			double lon = Double.parseDouble(r.p("longitude")), lat = Double.parseDouble(r.p("latitude"));
			for (JSONObject p : t("carparks"))
				if (p.optString("name").equals(r.p("name")) && distance(lat, lon, p.optDouble("latitude"), p.optDouble("longitude")) < 200)
					return J("status", "true", "carparkid", p.getString("carparkid"), "name", p.optString("name"));
			if (r.p("name").isEmpty()) return err("1");
			c = add("carparks", J("name", r.p("name"), "longitude", r.p("longitude"), "latitude", r.p("latitude"), "province", r.p("province"),
					"city", r.p("city"), "county", r.p("county"), "address", r.p("province") + r.p("city") + r.p("county") + r.p("name"), "adder", uid));
			return J("status", "true", "carparkid", c.getString("carparkid"), "name", c.optString("name"));
		}
		case "map_getBerthState": { // the indoor map's berth colours for one floor: 0 not shared, 2 bookable now, 1 shared but taken
			JSONArray out = new JSONArray();
			for (JSONObject b : where("berths", b -> is(b, "carparkid", r.p("carparkid")) && is(b, "floorid", r.p("floorid")))) {
				List<JSONObject> l = where("shares", x -> is(x, "isClose", "0") && Arrays.asList(x.optString("berthid").split(",")).contains(b.optString("gid")));
				out.put(J("gid", b.getString("gid"), "type", l.isEmpty() ? 0 : bookableNow(l.get(0)) ? 2 : 1, "shareid", l.isEmpty() ? "0" : l.get(0).getString("shareid")));
			}
			return J("berthData", out);
		}
		case "carparkBerthPolygon_getAbleShareBerth": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject b : where("berths", b -> is(b, "carparkid", r.p("carparkid"))))
				if (where("shares", x -> is(x, "isClose", "0") && Arrays.asList(x.optString("berthid").split(",")).contains(b.optString("gid"))).isEmpty())
					out.add(J("gid", b.getString("gid"), "berthnum", b.optString("berthnum"), "floorname", b.optString("floorname")));
			return list("berthData", out);
		}
		case "carparkAuthentication_add":
		case "carparkAuthentication_addMshare": {
			String key = n.endsWith("Mshare") ? "mshareid" : "shareid";
			s = find(key.equals("shareid") ? "shares" : "mshares", key, r.p(key));
			if (s == null || !is(s, "userid", uid)) return err("25");
			if (is(s, "isAuthentication", "1")) return err("28");
			JSONArray cars = new JSONArray();
			for (String car : r.p("carNumbers").split(",")) if (!car.trim().isEmpty()) cars.put(J("carNumber", car.trim(), "authStatus", "1", "carid", "" + nextId++));
			add("auths", J("userid", uid, key, r.p(key), "carparkid", r.p("carparkid"), "carparkname", r.p("carparkname"), "berthid", r.p("berthid"),
					"berthnum", r.p("berthnum"), "authenticationtype", r.p("authenticationtype"), "attached", r.p("attached"), "Result", cars));
			s.put("isAuthentication", "1");
			return ok();
		}
		case "carparkAuthentication_select":
		case "carparkAuthentication_selectMshare": {
			String key = n.endsWith("Mshare") ? "mshareid" : "shareid";
			List<JSONObject> l = where("auths", a -> is(a, key, r.p(key)) && is(a, "userid", uid));
			if (l.isEmpty()) return err("23", "暂无认证信息");
			o = l.get(l.size() - 1);
			return J("status", "true", "authenticationid", o.getString("authenticationid"), "attached", o.optString("attached"), "Result", o.getJSONArray("Result"));
		}
		case "carparkAuthentication_update":
		case "carparkAuthentication_updateMshare": {
			o = find("auths", "authenticationid", r.p("authenticationid"));
			if (o == null || !is(o, "userid", uid)) return err("25");
			JSONArray cars = new JSONArray();
			for (String car : r.p("carNumbers").split(",")) if (!car.trim().isEmpty()) cars.put(J("carNumber", car.trim(), "authStatus", "1", "carid", "" + nextId++));
			o.put("attached", r.p("attached")); o.put("Result", cars);
			s = o.has("shareid") ? find("shares", "shareid", o.optString("shareid")) : find("mshares", "mshareid", o.optString("mshareid"));
			if (s != null) s.put("isAuthentication", "1");
			return ok();
		}
		case "carAccess_getPhoneAccess": {
			List<JSONObject> l = where("carAccess", a -> is(a, "phone", r.p("phone")) && is(a, "carparkid", r.p("carparkid")));
			r.p.put("page", r.p("currentPage"));
			return J("currentPage", (int) Math.max(1, r.l("currentPage")), "rows", new JSONArray(page(r, l)));
		}

		// ---- berth shares
		case "berthShare_add":
		case "berthShare_update": {
			boolean upd = n.endsWith("update");
			s = upd ? find("shares", "shareid", r.p("shareid")) : new JSONObject();
			if (s == null || upd && !is(s, "userid", uid)) return err("15");
			if (upd && num(s.optString("emptynum")) < num(s.optString("sharenum"))) return err("29");
			c = park(r.p("carparkid").isEmpty() ? s.optString("carparkid") : r.p("carparkid"));
			if (c == null) return err("1");
			int sharetype = (int) (r.p.containsKey("sharetype") ? r.l("sharetype") : num(s.optString("sharetype")));
			String berthids = r.p.containsKey("berthids") ? r.p("berthids").replaceAll("^,+|,+$", "") : s.optString("berthid", "null");
			String berthnums = r.p.containsKey("berthnums") ? r.p("berthnums") : s.optString("berthnum", "");
			if (berthids.isEmpty()) berthids = "null";
			long count = sharetype == 0 ? berthids.split(",").length : (r.p.containsKey("sharenum") ? r.l("sharenum") : num(s.optString("sharenum")));
			if (sharetype == 0 && berthids.equals("null") && berthnums.isEmpty() || count <= 0 || hm(r.p("startTime").isEmpty() ? s.optString("startTime") : r.p("startTime")) < 0) return err("1");
			final JSONObject cur = s;
			if (sharetype == 0 && !berthids.equals("null")) for (String b : berthids.split(","))
				if (!where("shares", x -> x != cur && is(x, "isClose", "0") && Arrays.asList(x.optString("berthid").split(",")).contains(b)).isEmpty()) return err("28");
			long deposit = fen(r.p.containsKey("enstopDeposit") ? r.p("enstopDeposit") : s.optString("enstopDeposit")) * count, diff = deposit - s.optLong("deposit");
			if (diff > me.optLong("money")) return err("14");
			for (String k : new String[] { "carparkname", "startTime", "endTime", "beforeMins", "beforePrice", "afterMins", "afterPrice", "enstopDeposit", "exceedPrice",
					"defaultDeposit", "repeatDate", "sfbhglf", "description" }) if (r.p.containsKey(k)) s.put(k, r.p(k));
			s.put("carparkid", c.getString("carparkid")); s.put("carparkname", c.optString("name"));
			s.put("sharetype", "" + sharetype); s.put("sharenum", "" + count); s.put("emptynum", "" + count); s.put("isClose", "0");
			if (sharetype == 0) { s.put("berthid", berthids); s.put("berthnum", berthnums); }
			s.put("userid", uid); s.put("deposit", deposit);
			if (diff != 0) money(me, -diff, diff > 0 ? "车位发布保证金" : "车位保证金退还");
			me.put("deposit", me.optLong("deposit") + diff);
			if (!upd) { add("shares", s); credit(me, "1", 1, "发布共享车位 " + s.optString("carparkname")); }
			return ok();
		}
		case "parkingScheme!list":
			r.p.put("isClose", "0");
		case "registerberth!tongguo":
			if (!r.p.containsKey("isClose")) r.p.put("isClose", "1");
		case "berthShare_list": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : page(r, where("shares", x -> is(x, "userid", uid) && is(x, "isClose", r.p("isClose"))))) out.add(shareOut(x, now));
			return out.isEmpty() ? err("23") : list("berthData", out);
		}
		case "berthShare_close":
			if (!tokens.remove(r.p("token"))) return err("1");
			s = find("shares", "shareid", r.p("shareid"));
			if (s == null || !is(s, "userid", uid) || !is(s, "isClose", "0") || num(s.optString("emptynum")) < num(s.optString("sharenum"))) return err("13");
			s.put("isClose", "1");
			if (s.optLong("deposit") > 0) money(me, s.optLong("deposit"), "车位保证金退还");
			me.put("deposit", me.optLong("deposit") - s.optLong("deposit"));
			s.put("deposit", 0);
			return ok();
		case "berthShare_viewDetails":
			s = find("shares", "shareid", r.p("shareid"));
			if (s == null) return err("53");
			o = shareOut(s, now);
			o.put("status", "true");
			return o;
		case "berthShare_viewDetailsByBerthid": {
			List<JSONObject> l = where("shares", x -> is(x, "berthid", r.p("berthid")) && is(x, "isClose", "0") && is(x, "userid", uid));
			if (l.isEmpty()) return err("53");
			o = shareOut(l.get(0), now);
			o.put("status", "true");
			return o;
		}
		case "berthShare_viewOrderDetails": {
			s = find("shares", "shareid", r.p("shareid"));
			if (s == null || !is(s, "userid", uid)) return err("15");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : page(r, where("orders", x -> is(x, "shareid", r.p("shareid")) && !is(x, "orderStatus", "3")))) {
				JSONObject d = orderOut(x), u = user(x.optString("userid"));
				for (String k : new String[] { "nickname", "realname", "point", "credit", "driverStatus" }) d.put(k, u.optString(k));
				out.add(d);
			}
			return list("orderData", out);
		}
		case "berthShare_enableReserveBerth": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : where("shares", x -> is(x, "carparkid", r.p("carparkid")) && bookableNow(x))) out.add(shareOut(x, now));
			return out.isEmpty() ? err("32") : list("berthShareData", out);
		}
		case "berthShare_alreadyReserveBerth": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : where("orders", x -> is(x, "orderStatus", "1") && is(share(x), "carparkid", r.p("carparkid")))) out.add(orderOut(x));
			return list("berthShareData", out);
		}

		// ---- hourly orders and payment
		case "berthOrder_getUserNewNoPayOrder": {
			List<JSONObject> l = where("orders", x -> is(x, "userid", uid) && is(x, "orderStatus", "0"));
			if (l.isEmpty()) return err("15");
			o = l.get(0);
			JSONObject res = submitOut(o, me, o.optLong("prepayment"), o.optLong("preTime"));
			res.put("failureTime", "" + Math.max(0, (PAY_MS - (now - o.optLong("created"))) / 1000));
			return res;
		}
		case "berthOrder_submitNewOrder":
			o = newOrder(me, find("shares", "shareid", r.p("shareid")), r.l("preTime"), r.p("telephone"), r.p("carNumber"), r.p("postLon"), r.p("postLat"));
			return o.has("status") ? o : submitOut(o, me, o.optLong("prepayment"), o.optLong("preTime"));
		case "reserveBerth!list":
		case "berthOrder_list": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : page(r, mine("orders", me))) if (is(x, "orderStatus", "1")) out.add(orderOut(x));
			return out.isEmpty() ? err("23") : list("berthOrderData", out);
		}
		case "reserveBerth!historyList":
		case "berthOrder_historyList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : page(r, rev(where("orders", x -> is(x, "userid", uid) && is(x, "orderStatus", "2"))))) out.add(orderOut(x));
			return list("berthOrderData", out);
		}
		case "berthOrder_viewDetails":
			o = myOrder(r);
			if (o == null) return err("15");
			o = orderOut(o);
			o.put("status", "true");
			return o;
		case "berthOrder_close":
			return close(me, myOrder(r), false);
		case "ebBerthOrder_closeEbOrder":
			o = myOrder(r);
			return o == null ? J("status", "false", "isOutTime", "false", "errorcode", "15") : close(me, o, true);
		case "berthOrder_newRenewal": {
			o = myOrder(r);
			if (o == null || !is(o, "orderStatus", "1")) return err(o == null ? "15" : "31");
			s = share(o);
			long mins = r.l("preTime"), end = o.optLong("preEndTime");
			long[] w = window(s, o.optLong("preStartTime"));
			if (mins <= 0 || w == null || end + mins * 60000 > w[1]) return err("38");
			long fee = reckon(J("afterMins", s.optString("afterMins"), "afterPrice", s.optString("afterPrice")), mins, false);
			o.put("renewMins", mins); o.put("renewFee", fee);
			return submitOut(o, me, fee, mins);
		}
		case "ebBerthOrderPay_charge":
		case "berthOrder_charge":
			o = myOrder(r);
			if (o == null) return err("15");
			if (!is(o, "orderStatus", "0")) return err(is(o, "orderStatus", "3") ? "15" : "74");
			return charge(r, "order", o.getString("berthorderid"), o.optLong("prepayment"), 0);
		case "berthOrder_renewalCharge":
			o = myOrder(r);
			if (o == null || o.optLong("renewFee") <= 0) return err(o == null ? "15" : "74");
			return charge(r, "renew", o.getString("berthorderid"), o.optLong("renewFee"), o.optLong("renewMins"));
		case "ebBerthOrderPay_xfcharge":
			o = myOrder(r);
			if (o == null || o.optLong("overDue") <= 0) return err(o == null ? "15" : "74");
			return charge(r, "over", o.getString("berthorderid"), o.optLong("overDue"), 0);
		case "berthOrder_paySuccess":
		case "ebBerthOrderPay_paySuccess":
		case "ebBerthOrderPay_xfpaySuccess":
			return paySuccess(r, r.p("berthorderid"));
		case "berthOrder_cancelPay":
			o = myOrder(r);
			if (o == null || !is(o, "orderStatus", "0")) return err("15");
			release(o, "3");
			return ok();
		case "berthOrder_is_OrderSuccess":
			o = myOrder(r);
			m = find("morders", "orderid", r.p("berthorderid"));
			return o != null && !is(o, "orderStatus", "0") && !is(o, "orderStatus", "3") || is(m, "userid", uid) && is(m, "status", "3") ? ok() : err("15");
		case "ebBerthOrder_payStatus":
			o = myOrder(r);
			return o != null && !is(o, "orderStatus", "0") && !is(o, "orderStatus", "3") && o.optLong("overDue") == 0 ? ok() : err("15");

		// ---- reservation tasks
		case "orderTask_add": {
			long st = r.l("startTime"), en = r.l("endTime");
			s = find("shares", "shareid", r.p("shareid"));
			if (en <= st || en <= now) return err("35");
			if (s != null && is(s, "userid", uid)) return err("36");
			final String d = day(st), taskid = r.p("taskid");
			if (!where("tasks", k -> is(k, "userid", uid) && is(k, "taskStatus", "0") && day(k.optLong("startTime")).equals(d) && !is(k, "taskid", taskid)).isEmpty()) return err("63");
			o = taskid.isEmpty() ? null : find("tasks", "taskid", taskid);
			if (o != null && !is(o, "userid", uid)) return err("35");
			JSONObject k = J("userid", uid, "carparkid", r.p("carparkid"), "carparkname", r.p("carparkname"), "shareid", s == null ? "null" : s.getString("shareid"),
					"berthnum", s == null || is(s, "berthnum", "null") ? "" : s.optString("berthnum"), "tasktype", r.p("tasktype"), "startTime", "" + st, "endTime", "" + en,
					"carNumber", r.p("carNumber"), "telephone", r.p("telephone"), "taskStatus", "0");
			if (o == null) add("tasks", k);
			else for (Iterator<String> it = k.keys(); it.hasNext();) { String key = it.next(); o.put(key, k.get(key)); }
			return ok();
		}
		case "orderTask_delete":
			o = find("tasks", "taskid", r.p("taskid"));
			if (o == null || !is(o, "userid", uid) || !is(o, "taskStatus", "0")) return err("37");
			t("tasks").remove(o);
			return ok();
		case "orderTask_list": {
			if (r.p("taskStatus").equals("1")) {
				List<JSONObject> out = new ArrayList<JSONObject>();
				for (JSONObject x : page(r, rev(where("orders", x -> is(x, "userid", uid) && x.has("taskid"))))) out.add(orderOut(x));
				return list("berthOrderData", out);
			}
			List<JSONObject> out = new ArrayList<JSONObject>(); // the screens show and split the times as "yyyy-MM-dd HH:mm"
			for (JSONObject x : page(r, where("tasks", k -> is(k, "userid", uid) && is(k, "taskStatus", "0"))))
				out.add(copy(x).put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(x.optLong("startTime"))).put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(x.optLong("endTime"))));
			return list("orderTaskData", out);
		}
		case "orderTask_search": {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat("yyyy-M-d").parse(r.p("shareDate")));
			final int dow = cal.get(Calendar.DAY_OF_WEEK);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : page(r, where("shares", x -> is(x, "isClose", "0") && onDay(x.optString("repeatDate"), dow)))) {
				JSONObject p = park(x.optString("carparkid"));
				if (has(x.optString("carparkname") + (p == null ? "" : p.optString("address") + p.optString("city") + p.optString("county")), r.p("keywords"))) out.add(shareOut(x, cal.getTimeInMillis()));
			}
			return list("orderTaskData", out);
		}

		// ---- monthly: owner
		case "berthMonthlyShare_addBerthShare":
		case "berthMonthlyShare_updateBerth": {
			boolean upd = n.endsWith("updateBerth");
			m = upd ? find("mshares", "mshareid", r.p("mshareid")) : new JSONObject();
			if (m == null || upd && !is(m, "userid", uid)) return err("15", "没有找到该车位");
			if (upd && activeMorder(m) != null) return err("29", "车位已被预租, 不能修改");
			c = park(r.p("carparkid"));
			if (c == null) return err("1", "请选择停车场");
			if (r.p("berthnum").isEmpty() || hm(r.p("startTime")) < 0 || hm(r.p("endTime")) < 0 || fen(r.p("unitPrice")) <= 0) return err("1", "请填写完整的车位信息");
			for (String k : new String[] { "carparkid", "berthid", "berthnum", "isLimitcar", "carnumber", "sharetype", "startTime", "endTime", "repeatDate", "description", "memo", "lprid" })
				m.put(k, r.p(k));
			m.put("carparkname", c.optString("name"));
			m.put("unitPrice", "" + fen(r.p("unitPrice")));
			m.put("defaultDeposit", "" + fen(r.p("defaultDeposit")));
			m.put("enstopDeposit", "" + fen(r.p("enstopDeposit")));
			if (!upd) {
				m.put("userid", uid); m.put("nickname", me.optString("nickname")); m.put("isClose", "0"); m.put("isDel", "0"); m.put("isReserve", "0"); m.put("isAuthentication", "0");
				add("mshares", m);
			}
			if (c.optString("carparkLprType").isEmpty() && !lpr(m).isEmpty()) { c.put("carparkLprType", r.p("lprid")); c.put("carparkLprName", lpr(m)); }
			return J("status", "true", "mshareid", m.getString("mshareid"));
		}
		case "berthMonthlyShare_updateNickname":
			m = find("mshares", "mshareid", r.p("mshareid"));
			if (m == null || !is(m, "userid", uid)) return err("15");
			m.put("nickname", r.p("nickname"));
			return ok();
		case "berthMonthlyShare_getBerthList": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : mine("mshares", me)) if (is(x, "isDel", "0")) out.add(mshareOut(x));
			return list("berthListData", out);
		}
		case "berthMonthlyShare_closeBerth":
			m = find("mshares", "mshareid", r.p("mshareid"));
			if (m == null || !is(m, "userid", uid)) return err("15", "没有找到该车位");
			o = activeMorder(m);
			if (o != null && is(o, "status", "3")) return err("13", "车位已租出, 不能关闭");
			if (o != null) { o.put("status", "4"); notice(o.optString("userid"), "月租订单已取消", place(m) + " 车位主已关闭发布"); }
			m.put("isClose", "1"); m.put("isDel", "1");
			return ok();
		case "berthMonthlyShare_dimGetAllPark": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : where("carparks", p -> has(p.optString("name") + p.optString("address") + p.optString("city") + p.optString("county"), r.p("reqAddress")))) {
				long sum = 0, cnt = 0;
				for (JSONObject x : where("mshares", x -> is(x, "carparkid", p.optString("carparkid")) && is(x, "isClose", "0"))) { sum += num(x.optString("unitPrice")); cnt++; }
				out.add(J("carparkid", num(p.getString("carparkid")), "name", p.optString("name"), "referencePrice", cnt > 0 ? sum / cnt : p.optLong("referencePrice"),
						"latitude", p.optDouble("latitude"), "longitude", p.optDouble("longitude"), "maptype", num(p.optString("maptype")),
						"carparkLprType", p.optString("carparkLprType"), "carparkLprName", p.optString("carparkLprName")));
			}
			return list("parkData", out);
		}
		case "berthMonthlyShare_getShareSize":
			return J("status", "true", "shareSize", "" + where("mshares", x -> is(x, "carparkid", r.p("carparkid")) && is(x, "isClose", "0") && activeMorder(x) == null).size());

		// ---- monthly: driver
		case "berthMonthlyOrder_filtrate": {
			final double lon = Double.parseDouble(r.p("longitude")), lat = Double.parseDouble(r.p("latitude"));
			double max = r.l("filtDistance") > 0 ? r.l("filtDistance") : 2000;
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : t("carparks")) {
				double dist = distance(lat, lon, p.optDouble("latitude"), p.optDouble("longitude"));
				final String id = p.getString("carparkid");
				int count = where("mshares", x -> is(x, "carparkid", id) && mmatch(x, r)).size();
				if (dist > max || count == 0) continue;
				int deals = where("morders", x -> is(x, "status", "3") && is(find("mshares", "mshareid", x.optString("mshareid")), "carparkid", id)).size();
				out.add(J("carparkid", id, "name", p.optString("name"), "maptype", p.optString("maptype"), "longitude", p.optString("longitude"),
						"latitude", p.optString("latitude"), "distance", String.format(Locale.US, "%.2f", dist), "berthNum", "" + count, "exchangeNum", "" + deals));
			}
			return list("parkData", out);
		}
		case "berthMonthlyOrder_chooseBerth": {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : where("mshares", x -> is(x, "carparkid", r.p("carparkid")) && mmatch(x, r))) out.add(mshareOut(x));
			return list("filtrateBerths", out);
		}
		case "berthMonthlyOrder_preLease": {
			m = find("mshares", "mshareid", r.p("mshareid"));
			if (m == null || !is(m, "isClose", "0")) return err("53", "该车位已关闭");
			if (is(m, "userid", uid)) return err("22", "不能预租自己的车位");
			if (activeMorder(m) != null) return err("21", "该车位已被预租");
			long months = r.l("duration"), amount = num(m.optString("unitPrice")) * months, expected = r.p("expectedPrice").isEmpty() ? amount : r.l("expectedPrice");
			if (months <= 0) return err("1", "请选择租期");
			o = add("morders", J("mshareid", m.getString("mshareid"), "userid", uid, "carNumber", r.p("carNumber"), "duration", "" + months,
					"expectedPrice", "" + expected, "raisePrice", "null", "nickname", r.p("nickname"), "description", r.p("description"), "memo", r.p("memo"),
					"status", "0", "bargainStatus", expected != amount ? "true" : "false", "raiseStatus", "false", "isAgree", "false", "berthAgree", "false",
					"carAgree", "false", "admProStatus", "0", "ownerFirstStatus", "0", "firstParkingStatus", "0", "experienceTime", "null",
					"parkingAmount", "" + amount, "startDate", day(now), "endDate", ""));
			o.put("endDate", endDate(o));
			m.put("isReserve", "1");
			notice(m.optString("userid"), "车位被预租", place(m) + " 被预租 " + months + " 个月, 出价" + yuan(expected) + "元");
			return J("status", "true", "orderid", o.getString("orderid"));
		}
		case "berthMonthlyOrder_currentOrder":
		case "berthMonthlyOrder_historyOrder": {
			boolean cur = n.endsWith("currentOrder");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject x : mine("morders", me)) {
				boolean active = activeMorder(find("mshares", "mshareid", x.optString("mshareid"))) == x;
				if (active == cur) out.add(morderOut(x, false));
			}
			return list(cur ? "currentOrderData" : "historyOrderData", out);
		}
		case "berthMonthlyOrder_ingOrder":
		case "berthMonthlyOrder_orderDetail": {
			boolean owner = n.endsWith("orderDetail");
			o = find("morders", "orderid", r.p("orderid"));
			m = o == null ? null : find("mshares", "mshareid", o.optString("mshareid"));
			if (o == null || !is(owner ? m : o, "userid", uid)) return err("15", "没有找到该订单");
			JSONObject res = J("status", "true", owner ? "orderData" : "currentOrderData", morderOut(o, owner));
			for (String k : new String[] { "bargainStatus", "raiseStatus", "isAgree", "berthAgree", "carAgree" }) res.put(k, o.optString(k));
			return res;
		}
		case "berthMonthlyOrder_bargaining":
		case "berthMonthlyOrder_deletOrder": {
			o = find("morders", "orderid", r.p("orderid"));
			m = o == null ? null : find("mshares", "mshareid", o.optString("mshareid"));
			if (o == null || !(is(o, "status", "0") || is(o, "status", "1"))) return err("15", "没有找到该订单");
			boolean driver = r.p.containsKey("carOnwerAgree");
			if (!is(driver ? o : m, "userid", uid)) return err("15", "没有找到该订单");
			String agree = n.endsWith("deletOrder") ? "0" : r.p("agree");
			if (driver) {
				if (!is(o, "raiseStatus", "true")) return err("1", "车位主没有提价");
				o.put("parkingAmount", o.optString("raisePrice")); o.put("isAgree", "true"); o.put("carAgree", "true"); o.put("status", "1");
				notice(m.optString("userid"), "车主已同意", place(m) + " 车主同意了您的提价");
			} else if (agree.equals("1")) {
				o.put("parkingAmount", o.optString("expectedPrice")); o.put("isAgree", "true"); o.put("berthAgree", "true"); o.put("status", "1");
				notice(o.optString("userid"), "车位主已同意", place(m) + " 车位主同意了您的出价");
			} else if (agree.equals("2")) {
				if (r.l("raisePrice") <= 0) return err("1", "请输入价格");
				o.put("raisePrice", "" + r.l("raisePrice")); o.put("raiseStatus", "true"); o.put("bargainStatus", "true"); o.put("carAgree", "false");
				notice(o.optString("userid"), "车位主提价", place(m) + " 车位主希望价格为 " + yuan(r.l("raisePrice")) + "元");
			} else {
				o.put("status", "4");
				notice(o.optString("userid"), "预租被拒绝", place(m) + " 车位主拒绝了您的预租");
			}
			return ok();
		}
		case "berthMonthlyOrder_carOwnerCancel":
			o = find("morders", "orderid", r.p("orderid"));
			if (o == null || !is(o, "userid", uid) || !(is(o, "status", "0") || is(o, "status", "1"))) return err("15", "没有找到该订单");
			o.put("status", "5");
			notice(find("mshares", "mshareid", o.optString("mshareid")).optString("userid"), "预租已取消", "车主取消了月租订单 " + o.optString("orderid"));
			return ok();
		case "berthMonthlyOrder_beforeEntry":
		case "berthMonthlyOrder_entry":
		case "berthMonthlyOrder_firstParkTime":
		case "berthMonthlyOrder_firstExperience": {
			o = find("morders", "orderid", r.p("orderid"));
			m = o == null ? null : find("mshares", "mshareid", o.optString("mshareid"));
			boolean owner = is(m, "userid", uid);
			if (o == null || !owner && !is(o, "userid", uid) || !(is(o, "status", "0") || is(o, "status", "1"))) return err("15", "没有找到该订单");
			if (!settled(o)) return err("1", "等待车主确认");
			if (n.endsWith("Entry")) return ok();
			if (n.endsWith("entry")) { if (!owner) return err("1", "只有车位主可以办理"); o.put("admProStatus", "1"); return ok(); }
			if (!is(o, "admProStatus", "1")) return err("1", "请先办理入场手续");
			if (n.endsWith("firstParkTime")) {
				long when = new SimpleDateFormat("yyyy-M-d").parse(r.p("experienceTime")).getTime();
				if (!owner || when < new SimpleDateFormat("yyyy-M-d").parse(day(now)).getTime()) return err("1", "请选择今天或以后的日期");
				o.put("experienceTime", r.p("experienceTime"));
				o.put("startDate", day(when));
				return ok();
			}
			if (is(o, "experienceTime", "null")) return err("1", "请先选择首次体验时间");
			o.put(owner ? "ownerFirstStatus" : "firstParkingStatus", "1");
			return ok();
		}
		case "berthMonthlyOrder_toPay": {
			o = find("morders", "orderid", r.p("orderid"));
			if (o == null || !is(o, "userid", uid)) return err("15");
			m = find("mshares", "mshareid", o.optString("mshareid"));
			boolean paid = is(o, "status", "3");
			if (!paid && !(is(o, "ownerFirstStatus", "1") && is(o, "firstParkingStatus", "1"))) return err("1", "首次停车体验尚未完成");
			long due = paid ? num(o.optString("parkingAmount")) / Math.max(1, num(o.optString("duration"))) : num(o.optString("parkingAmount")) + num(m.optString("defaultDeposit"));
			return J("status", "true", "orderData", J("orderid", o.getString("orderid"), "duration", o.optString("duration"), "payAmount", "" + due),
					"usersDate", J("balance", "" + me.optLong("money"), "couponBalnce", "" + me.optLong("coupon")));
		}
		case "berthMonthlyOrder_charge":
		case "berthMonthlyOrder_renewalCharge": {
			o = find("morders", "orderid", r.p("orderid"));
			if (o == null || !is(o, "userid", uid)) return err("15");
			m = find("mshares", "mshareid", o.optString("mshareid"));
			if (n.endsWith("_charge")) {
				if (is(o, "status", "3")) return err("74", "已经支付成功");
				if (!(is(o, "ownerFirstStatus", "1") && is(o, "firstParkingStatus", "1"))) return err("1", "首次停车体验尚未完成");
				return charge(r, "monthly", o.getString("orderid"), num(o.optString("parkingAmount")) + num(m.optString("defaultDeposit")), 0);
			}
			if (!is(o, "status", "3") || r.l("duration") <= 0) return err("39");
			return charge(r, "mrenew", o.getString("orderid"), num(o.optString("parkingAmount")) * r.l("duration") / Math.max(1, num(o.optString("duration"))), r.l("duration"));
		}
		case "berthMonthlyOrder_paySuccess":
			return paySuccess(r, r.p("orderid"));

		// ---- ground locks
		case "groundLock_list": {
			List<JSONObject> l = where("groundlocks", x -> is(x, "userid", uid));
			return l.isEmpty() ? err("41") : list("groundlockList", l);
		}
		case "groundLock_detail":
			o = find("groundlocks", "groundlockid", r.p("groundlockid"));
			if (o == null) return err("40");
			if (!is(o, "userid", uid)) return err("42");
			o = copy(o);
			o.put("status", "true");
			return o;
		case "groundLock_appControlUp":
		case "groundLock_appControlDown": {
			o = find("groundlocks", "groundlockid", r.p("groundlockid"));
			if (o == null) return err("40");
			if (!is(o, "userid", uid)) return err("42");
			final String berth = o.optString("berthid");
			List<JSONObject> busy = where("orders", x -> is(x, "orderStatus", "1") && Arrays.asList(share(x).optString("berthid").split(",")).contains(berth));
			if (!busy.isEmpty()) { JSONObject e = err("46"); e.put("isClose", share(busy.get(0)).optString("isClose")); return e; }
			if (is(o, "onlineStatus", "1")) return err("45");
			o.put("groundlockStatus", n.endsWith("Up") ? "0" : "1");
			return ok();
		}
		case "groundLock_orderUserAppControlDown": {
			o = find("groundlocks", "groundlockid", r.p("groundlockid"));
			JSONObject order = myOrder(r);
			if (o == null) return err("40");
			if (order == null || !is(order, "orderStatus", "1") || !Arrays.asList(share(order).optString("berthid").split(",")).contains(o.optString("berthid"))) return err("42");
			if (now < order.optLong("preStartTime")) { JSONObject e = err("47"); e.put("nowTime", "" + order.optLong("preStartTime")); return e; }
			if (is(o, "onlineStatus", "1")) return err("45");
			o.put("groundlockStatus", "1");
			return ok();
		}
		case "groundLock_authorizedUser": {
			o = find("groundlocks", "groundlockid", r.p("groundlockid"));
			if (o == null) return err("40");
			if (!is(o, "userid", uid)) return err("42");
			final String berth = o.optString("berthid");
			List<JSONObject> busy = where("orders", x -> is(x, "orderStatus", "1") && Arrays.asList(share(x).optString("berthid").split(",")).contains(berth));
			JSONObject cur = busy.isEmpty() ? null : busy.get(0), driver = cur == null ? null : user(cur.optString("userid"));
			JSONArray auth = new JSONArray(), given = o.optJSONArray("bluetooths");
			for (int i = 0; given != null && i < given.length(); i++) {
				JSONObject b = given.getJSONObject(i);
				auth.put(J("carNumber", b.optString("carNumber", "null"), "telephone", b.optString("telephone", "null"),
						"isStop", cur != null && cur.optString("carNumber").equals(b.optString("carNumber")) ? "1" : "0"));
			}
			return J("status", "true", "nickname", driver == null ? "null" : driver.optString("nickname"), "licence", cur == null ? "" : cur.optString("carNumber"),
					"mobile", cur == null ? "null" : cur.optString("telephone"), "berthorderid", cur == null ? "null" : cur.getString("berthorderid"),
					"remainingTime", cur == null ? "0" : "" + Math.max(0, cur.optLong("preEndTime") - now), "bluetooths", auth);
		}
		case "maintenanceRecords_submit":
			o = find("groundlocks", "groundlockid", r.p("groundlockid"));
			if (o == null) return err("40");
			if (!is(o, "userid", uid)) return err("42");
			if (r.p("faultCause").trim().isEmpty()) return err("1");
			add("repairs", J("groundlockid", o.getString("groundlockid"), "userid", uid, "faultCause", r.p("faultCause"), "status", "0"));
			return ok();
		case "runningRecords_add": { // with no local lock log the app posts the text null
			JSONArray a = new JSONArray(new String(r.body, UTF8).replaceFirst("^\\s*null\\s*$", "[]"));
			for (int i = 0; i < a.length(); i++) add("runningRecords", a.getJSONObject(i).put("userid", uid));
			return ok();
		}

		// ---- favourites and reviews
		case "carparkFavorite_isFavorite":
		case "berthFavorite_isFavorite": {
			String key = n.startsWith("carpark") ? "carparkid" : "berthid";
			return where("favorites", f -> is(f, "userid", uid) && is(f, key, r.p(key))).isEmpty() ? J("status", "false", "errorcode", "32") : ok();
		}
		case "carparkFavorite_add":
		case "berthFavorite_add": {
			String key = n.startsWith("carpark") ? "carparkid" : "berthid";
			if (r.p(key).isEmpty() || !where("favorites", f -> is(f, "userid", uid) && is(f, key, r.p(key))).isEmpty()) return err("17");
			if (key.equals("carparkid") ? park(r.p(key)) == null : where("shares", x -> is(x, "berthid", r.p("berthid"))).isEmpty()) return err("17");
			add("favorites", J("userid", uid, key, r.p(key)));
			return ok();
		}
		case "carparkFavorite_delete": {
			String key = r.p.containsKey("berthid") ? "berthid" : "carparkid";
			List<JSONObject> l = where("favorites", f -> is(f, "userid", uid) && is(f, key, r.p(key)));
			if (l.isEmpty()) return err("18");
			t("favorites").removeAll(l);
			return ok();
		}
		case "carparkFavorite_list":
		case "berthFavorite_list": {
			boolean parks = n.startsWith("carpark");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject f : page(r, where("favorites", f -> is(f, "userid", uid) && f.has(parks ? "carparkid" : "berthid")))) {
				if (parks) {
					c = park(f.getString("carparkid"));
					out.add(J("carparkid", c.getString("carparkid"), "name", c.optString("name"), "maptype", c.optString("maptype"), "parktype", c.optString("parktype")));
				} else {
					List<JSONObject> l = where("shares", x -> is(x, "berthid", f.optString("berthid")));
					JSONObject x = shareOut(l.get(l.size() - 1), now);
					out.add(J("berthid", f.getString("berthid"), "carparkid", x.optString("carparkid"), "carparkname", x.optString("carparkname"),
							"berthnum", x.optString("berthnum"), "floorid", x.optString("floorid"), "lon", x.optString("lon"), "lat", x.optString("lat")));
				}
			}
			return list("favoriteData", out);
		}
		case "carparkReview_list":
		case "berthReview_list": {
			String key = n.startsWith("carpark") ? "carparkid" : "shareid";
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject v : page(r, where("reviews", v -> is(v, key, r.p(key)) && (key.equals("shareid") || !v.has("shareid"))))) {
				JSONObject u = user(v.optString("userid"));
				out.add(J("reviewid", v.getString("reviewid"), "nickname", u == null ? "null" : u.optString("nickname"), "content", v.optString("content"),
						"reviewTime", v.optString("posttime"), "userhead", u == null ? "null" : u.optString("userhead")));
			}
			Collections.reverse(out);
			if (out.isEmpty()) return err("32"); // no (more) reviews: the screens show their "write one" entry or stop paging
			return list(key.equals("carparkid") ? "carparkReviewData" : "berthReviewData", out);
		}
		case "carparkReview_add":
			if (park(r.p("carparkid")) == null || r.p("content").trim().isEmpty()) return err("20");
			add("reviews", J("carparkid", r.p("carparkid"), "userid", uid, "content", r.p("content")));
			return ok();
		case "berthReview_add": {
			o = myOrder(r);
			if (o == null || !is(o, "orderStatus", "2")) return err("20");
			if (is(o, "isReview", "1")) return err("28");
			s = share(o);
			int rates = (int) r.l("rates");
			add("reviews", J("shareid", s.getString("shareid"), "carparkid", s.optString("carparkid"), "berthorderid", o.getString("berthorderid"), "userid", uid,
					"rates", "" + rates, "content", r.p("content")));
			o.put("isReview", "1");
			JSONObject owner = user(s.optString("userid"));
			if (owner != null) credit(owner, "0", rates == 0 ? 1 : rates == 2 ? -1 : 0, "车位评价: " + (rates == 0 ? "好评" : rates == 2 ? "差评" : "中评"));
			return ok();
		}

		// ---- notices and logs
		case "notify_list":
			return list("notifyData", page(r, mine("notify", me)));
		case "notify_view":
			o = find("notify", "notifyid", r.p("notifyid"));
			if (o == null) return "<html><body>通知不存在</body></html>";
			o.put("isRead", "1");
			return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(o.optString("title")) + "</h3><p>" + esc(o.optString("posttime")) + "</p><p>"
					+ esc(o.optString("content")) + "</p></body></html>";
		case "userBalance_list":
			return list("userBalanceData", page(r, mine("userBalance", me)));
		case "userCredit_list":
			return list("userCreditData", page(r, where("userCredit", x -> is(x, "userid", uid) && is(x, "credittype", r.p("credittype").isEmpty() ? "0" : r.p("credittype")))));
		case "userPoint_list":
			return list("userPointData", page(r, mine("userPoint", me)));
		case "withdrawLog_list":
			return list("withdrawLogData", page(r, mine("withdrawLog", me)));
		case "withdrawLog_add": // the withdrawal request (TakeMoneyActivity -> postTxSqBiz): amount in yuan, name, cardNum
			if (me.optLong("money") < 5000 || fen(r.p("amount")) <= 0 || fen(r.p("amount")) > me.optLong("money")) return err("34");
			money(me, -fen(r.p("amount")), "提现");
			add("withdrawLog", J("userid", uid, "amount", r.p("amount"), "name", r.p("name"), "cardNum", r.p("cardNum")));
			return ok();

		// ---- feedback and complaints
		case "feedback_add":
			if (r.p("content").trim().isEmpty()) return err("1");
			add("feedback", J("userid", uid, "contact", r.p("contact"), "content", r.p("content"), "systemInfo", r.p("systemInfo")));
			return ok();
		case "defaultApply_add":
			if (r.p("type").equals("3") && r.p("content").trim().isEmpty()) return err("26");
			if (!r.p("berthorderid").isEmpty() && !where("defaultApply", x -> is(x, "userid", uid) && is(x, "berthorderid", r.p("berthorderid")) && is(x, "shareid", r.p("shareid"))).isEmpty()) return err("28");
			add("defaultApply", J("userid", uid, "type", r.p("type").isEmpty() ? "3" : r.p("type"), "shareid", r.p("shareid"), "berthorderid", r.p("berthorderid"),
					"content", r.p("content"), "attached", r.p("attached"), "status", "0"));
			return ok();
		case "defaultApply_list":
			return list("defaultApplyData", page(r, mine("defaultApply", me)));

		// ---- activities, version, token
		case "appActivity_list":
			return list("appActivityData", page(r, t("activities")));
		case "appActivity_view":
			o = find("activities", "activityid", r.p("activityid"));
			return o == null ? "<html><body>活动不存在</body></html>" : "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(o.optString("title"))
					+ "</h3><p>" + esc(o.optString("posttime")) + "</p><div>" + o.optString("content") + "</div></body></html>";
		case "appVersion_update":
			return version != null ? version : J("versionCode", "0", "downUrl", "", "needUpdate", "Y", "content", "");
		case "token_getToken": {
			String token = Long.toHexString(rnd.nextLong());
			tokens.add(token);
			return J("status", "true", "token", token);
		}
		}
		return null;
	}
}
