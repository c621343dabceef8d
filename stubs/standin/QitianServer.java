package standin;

/** Qitian's notify-login: "1" when the session was issued for the uid, "0" otherwise. */
final class QitianServer implements Server.Route {
	@Override
	public String answer(Server.Request request) {
		String[] account = StandIn.account(request.params.get("session_id"));
		return account != null && account[0].equals(request.params.get("uid")) ? "1" : "0";
	}
}
