package standin;

import java.io.IOException;

/** Mumayi's token check: "success" when the token was issued for the uid, "fail" otherwise. */
public final class MumayiServer implements Server.Route {
	/** Set: the server is down, and drops each request unanswered. */
	public static boolean down;

	@Override
	public String answer(Server.Request request) throws IOException {
		if (down) {
			throw new IOException("down");
		}
		String[] account = StandIn.account(request.params.get("token"));
		return account != null && account[0].equals(request.params.get("uid")) ? "success" : "fail";
	}
}
