package standin;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * The game's order server for Jinli (payaddr): makes the order for a player id the sign-in handed
 * out (status 200010000), and refuses any other player (200010001).
 */
final class JinliServer implements Server.Route {
	@Override
	public String answer(Server.Request request) {
		if (StandIn.account(request.params.get("player_id")) == null) {
			return "{\"status\":\"200010001\",\"msg\":\"unknown player\"}";
		}
		return "{\"status\":\"200010000\",\"out_order_no\":" + JSONObject.quote(request.params.get("out_order_no"))
				+ ",\"submit_time\":\"" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "\"}";
	}
}
