package standin;

/** Mumayi's token check: "success" when the token was issued for the uid, "fail" otherwise. */
final class MumayiServer implements Server.Route {
	@Override
	public String answer(Server.Request request) {
		String[] account = StandIn.account(request.params.get("token"));
		return account != null && account[0].equals(request.params.get("uid")) ? "success" : "fail";
	}
}
