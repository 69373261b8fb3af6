// Stand-in for the SDK server (a game's server), for tests and the start command: one server on
// 127.0.0.1 at a free port, following ../shared/sdk-api.md. It keeps accounts, session keys, the
// exchange offer, its payments catalogue, orders, purchases and a card registry in memory and
// computes every answer from the request; it gzips its JSON replies for clients that accept gzip.
// It also serves the MOL card gateway of com.quarinia.mollib, which pays only registered cards,
// and the game's update file, once one is set.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
	public static final int OK = 100000;
	public static final int WRONG_PASSWORD = 100010;
	public static final int EXISTS = 100011;
	public static final int NO_USER = 100012;
	public static final int REFUSED = 100020;
	public static final int CARD_REFUSED_CODE = 100030;
	public static final int EMAIL = 1;
	public static final int GUEST = 4;
	public static final int FACEBOOK = 5;
	static final String PICTURE = "/exchange/picture";
	public static final String GATEWAY = "/mol/gateway";
	public static final String UPDATE = "/update/game.apk";
	public static final String PAID = "000";
	public static final String CARD_REFUSED = "101";

	static class Account {
		int userId;
		int type;
		String password;
		String deviceId;
	}

	private final HttpServer http;
	// by email, by a guest's device id, or by "fb:" and a Facebook token
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>();
	private int nextUserId = 1;
	private String exchangeUrl;
	private byte[] exchangePicture;
	private byte[] updateFile;
	private int nextOrderId = 1;
	/** The cards that tests registered, as channel, serial and pin; each pays once. */
	private final List<String> cards = new ArrayList<>();
	/** The orders made, by id: each is the order's parameters. */
	public final Map<Integer, Map<String, String>> orders = Collections.synchronizedMap(new HashMap<>());
	/** The Play purchases sent to gp.do. */
	public final List<String> purchases = Collections.synchronizedList(new ArrayList<>());
	/** The paths asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	/** The last request's headers and parameters (query and form body). */
	public volatile Map<String, List<String>> lastHeaders;
	public volatile Map<String, String> lastParams;
	/** A path that fails for now, answered with no body; and how many Play products baseData.do offers. */
	public volatile String failing;
	public volatile int playProducts = 6;

	public SdkServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized int addAccount(String email, String password, String deviceId) {
		return newAccount(email, EMAIL, password, deviceId).userId;
	}

	public synchronized void addGuest(String deviceId, String password) {
		newAccount(deviceId, GUEST, password, deviceId);
	}

	/** Offers another app: its download URL (which holds a '?') and the picture shown for it. */
	public synchronized void setExchange(String downloadUrl, byte[] picture) {
		exchangeUrl = downloadUrl;
		exchangePicture = picture;
	}

	public synchronized void setUpdate(byte[] apk) {
		updateFile = apk;
	}

	public synchronized void addCard(String channel, String serialNo, String pinNo) {
		cards.add(channel + "/" + serialNo + "/" + pinNo);
	}

	private Account newAccount(String key, int type, String password, String deviceId) {
		Account account = new Account();
		account.userId = nextUserId++;
		account.type = type;
		account.password = password;
		account.deviceId = deviceId;
		accounts.put(key, account);
		return account;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(path);
		lastHeaders = new HashMap<>(exchange.getRequestHeaders());
		Map<String, String> params = new HashMap<>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		lastParams = params;
		try {
			if (path.equals(failing)) {
				send(exchange, null, false);
				return;
			}
			if (path.equals(PICTURE) || path.equals(UPDATE)) {
				send(exchange, path.equals(PICTURE) ? exchangePicture : updateFile, false);
				return;
			}
			if (path.equals(GATEWAY)) {
				boolean paid;
				synchronized (this) {
					paid = cards.remove(params.get("channel") + "/" + params.get("serial_no") + "/" + params.get("pin_no"));
				}
				send(exchange, (paid ? PAID : CARD_REFUSED).getBytes(StandardCharsets.UTF_8), false);
				return;
			}
			JSONObject reply;
			synchronized (this) {
				reply = answer(path, params);
			}
			String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			send(exchange, reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8),
					accept != null && accept.contains("gzip"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private JSONObject answer(String path, Map<String, String> p) throws JSONException {
		switch (path) {
		case "/v1/user/login.do":
			return login(p.get("email"), p.get("passwd"));
		case "/v1/user/quick_reg.do":
			return quickRegister(p.get("deviceId"));
		case "/v1/user/reg.do":
			return register(p.get("email"), p.get("passwd"), p.get("deviceId"));
		case "/v1/user/bind.do":
			return bind(p.get("deviceId"), p.get("email"), p.get("passwd"));
		case "/v1/user/facebook.do":
			return facebook(p.get("token"), p.get("deviceId"));
		case "/v1/pay/appExchange.do":
			return exchangeOffer();
		case "/v1/pay/baseData.do":
			return code(OK).put("data", Catalogue.payments(playProducts));
		case "/v1/order/generate.do":
			return code(OK).put("data", new JSONObject().put("orderId", newOrder(p)));
		case "/v1/pay/mol.do":
			return molPay(p);
		case "/v1/pay/gp.do":
			purchases.add(p.get("purchase"));
			return code(OK);
		default:
			return null;
		}
	}

	private JSONObject login(String name, String password) throws JSONException {
		Account account = accounts.get(name);
		if (account == null) {
			return code(NO_USER);
		}
		if (!account.password.equals(password)) {
			return code(WRONG_PASSWORD);
		}
		return accountReply(account);
	}

	private JSONObject quickRegister(String deviceId) throws JSONException {
		Account guest = accounts.get(deviceId);
		if (guest == null) {
			guest = newAccount(deviceId, GUEST, UUID.randomUUID().toString().substring(0, 12), deviceId);
		}
		JSONObject reply = accountReply(guest);
		reply.getJSONObject("data").put("password", guest.password);
		return reply;
	}

	private JSONObject register(String email, String password, String deviceId) throws JSONException {
		if (accounts.containsKey(email)) {
			return code(EXISTS);
		}
		return accountReply(newAccount(email, EMAIL, password, deviceId));
	}

	private JSONObject bind(String deviceId, String email, String password) throws JSONException {
		Account guest = accounts.get(deviceId);
		if (accounts.containsKey(email)) {
			return code(EXISTS);
		}
		if (guest == null || guest.type != GUEST) {
			return code(NO_USER);
		}
		accounts.remove(deviceId);
		guest.type = EMAIL;
		guest.password = password;
		accounts.put(email, guest);
		return accountReply(guest);
	}

	private JSONObject facebook(String token, String deviceId) throws JSONException {
		if (token == null || token.isEmpty()) {
			return code(REFUSED);
		}
		Account account = accounts.get("fb:" + token);
		if (account == null) {
			account = newAccount("fb:" + token, FACEBOOK, "", deviceId);
		}
		return accountReply(account);
	}

	private JSONObject exchangeOffer() throws JSONException {
		if (exchangeUrl == null) {
			return code(REFUSED);
		}
		JSONObject app = new JSONObject().put("downloadUrl", exchangeUrl).put("picUrl", url() + PICTURE);
		return code(OK).put("data", new JSONObject().put("app", app));
	}

	private int newOrder(Map<String, String> params) {
		orders.put(nextOrderId, params);
		return nextOrderId++;
	}

	private JSONObject molPay(Map<String, String> p) throws JSONException {
		if (!cards.remove(p.get("channel") + "/" + p.get("serialNo") + "/" + p.get("pinNo"))) {
			return code(CARD_REFUSED_CODE);
		}
		return code(OK).put("msg", "paid " + p.get("amount") + " by " + p.get("channel"))
				.put("orderId", newOrder(p)).put("extraInfo", p.get("extraInfo"));
	}

	private JSONObject accountReply(Account account) throws JSONException {
		String sessionKey = UUID.randomUUID().toString();
		sessions.put(sessionKey, account.userId);
		JSONObject data = new JSONObject().put("userId", account.userId).put("accountType", account.type)
				.put("sessionKey", sessionKey).put("deviceId", account.deviceId);
		return code(OK).put("data", data);
	}

	private static JSONObject code(int code) throws JSONException {
		return new JSONObject().put("code", code);
	}

	private static void send(HttpExchange exchange, byte[] body, boolean gzip) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		if (gzip) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(body);
			}
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", "text/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void decode(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
