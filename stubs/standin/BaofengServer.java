package standin;

import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

/**
 * Baofeng's user.validate: the account of a ticket it issued, when the sign (upper-case hex MD5 of
 * cp_id, game_id, server_id, ticket and the app key StandIn holds) checks out.
 */
public final class BaofengServer implements Server.Route {
	/** Set: the server is down, and drops each request unanswered. */
	public static boolean down;

	@Override
	public String answer(Server.Request request) throws IOException {
		if (down) {
			throw new IOException("down");
		}
		if (!"user.validate".equals(request.params.get("service"))) {
			return null;
		}
		String ticket = request.params.get("ticket");
		String sign = DigestUtils.md5Hex(request.params.get("cp_id") + request.params.get("game_id") + request.params.get("server_id")
				+ ticket + StandIn.appKey).toUpperCase();
		String[] account = StandIn.account(ticket);
		if (!sign.equals(request.params.get("sign"))) {
			return "{\"code\":-2,\"msg\":\"bad sign\"}";
		}
		if (account == null) {
			return "{\"code\":-1,\"msg\":\"bad ticket\"}";
		}
		return "{\"code\":1,\"data\":{\"user_id\":" + JSONObject.quote(account[0]) + ",\"nick_name\":"
				+ JSONObject.quote(account[1]) + "}}";
	}
}
