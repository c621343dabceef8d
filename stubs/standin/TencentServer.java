package standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Tencent's mpay (get_balance_m, pay_m) and for the game server that PlatformOpenqq
 * posts orders to. mpay checks the sig (keyed with StandIn.payKey + "&") and that openkey is the
 * openid's token, then answers the openid's coins.
 */
public final class TencentServer {
	/** The game coins of each openid; a test may set them, a paid Unipay top-up adds to them. */
	public static final Map<String, Integer> coins = new HashMap<String, Integer>();

	public static void topUp(String openid, int amount) {
		synchronized (coins) {
			coins.put(openid, balance(openid) + amount);
		}
	}

	static String balance(Server.Request request) throws IOException {
		return mpay(request, false);
	}

	static String pay(Server.Request request) throws IOException {
		return mpay(request, true);
	}

	/** The game server: takes any order and keeps it in Server.received. */
	static String order(Server.Request request) {
		return "{\"ret\":\"0\",\"msg\":\"OK\"}";
	}

	private static String mpay(Server.Request request, boolean deduct) throws IOException {
		Map<String, String> params = new TreeMap<String, String>(request.params);
		String sig = params.remove("sig");
		String openid = params.get("openid");
		String[] account = StandIn.account(params.get("openkey"));
		if (!sign(request.path, params).equals(sig) || account == null || !account[0].equals(openid)) {
			return "{\"ret\":1018,\"msg\":\"sig or openkey invalid\"}";
		}
		synchronized (coins) {
			int balance = balance(openid);
			if (deduct) {
				int amt = Integer.parseInt(params.get("amt"));
				if (amt > balance) {
					return "{\"ret\":1004,\"msg\":\"balance too low\"}";
				}
				coins.put(openid, balance -= amt);
			}
			return "{\"ret\":0,\"balance\":" + balance + "}";
		}
	}

	private static int balance(String openid) {
		Integer balance = coins.get(openid);
		return balance == null ? 0 : balance;
	}

	private static String sign(String path, Map<String, String> sorted) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		String source = "GET&" + encode(path) + "&" + encode(query.toString());
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((StandIn.payKey + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(source.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static String encode(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A");
	}
}
