package standin;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for UC's /ss service, ucid.user.sidInfo: a sid the UC stand-in issued, signed with
 * StandIn.appKey, gives its account with state.code 0; anything else gives code 10.
 */
final class UCServer {

	static String sidInfo(Server.Request request) {
		try {
			JSONObject in = new JSONObject(request.body);
			String sid = in.getJSONObject("data").getString("sid");
			String sign = DigestUtils.md5Hex(in.getJSONObject("game").getInt("cpId") + "sid=" + sid + StandIn.appKey);
			String[] account = StandIn.account(sid);
			JSONObject out = new JSONObject().put("id", in.getLong("id"));
			if (account == null || !sign.equals(in.getString("sign")) || !"ucid.user.sidInfo".equals(in.getString("service"))) {
				return out.put("state", new JSONObject().put("code", 10).put("msg", "sid invalid")).toString();
			}
			return out.put("state", new JSONObject().put("code", 0).put("msg", "ok")).put("data",
					new JSONObject().put("ucid", Integer.parseInt(account[0])).put("nickName", account[1])).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
