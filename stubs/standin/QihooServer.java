package standin;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for 360's user/me service: a token the Matrix stand-in issued gives its account. */
final class QihooServer {

	static String userMe(Server.Request request) {
		String[] account = StandIn.account(request.params.get("access_token"));
		try {
			return (account == null
					? new JSONObject().put("error_code", "4010201").put("error", "access token invalid")
					: new JSONObject().put("id", account[0]).put("name", account[1])).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
