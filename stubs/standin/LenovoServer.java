package standin;

/**
 * Stand-in for Lenovo's passport: the account of an issued lpsust token, as compact XML (no
 * whitespace between the elements, as the adapter reads them by position).
 */
final class LenovoServer {

	static final Server.Route ACCOUNT_ID = new Server.Route() {
		@Override
		public String answer(Server.Request request) {
			String[] account = StandIn.account(request.params.get("lpsust"));
			if (account == null || request.params.get("realm") == null) {
				return "<Error><Code>401</Code><Message>unknown lpsust</Message></Error>";
			}
			return "<IdentityInfo><AccountID>" + xml(account[0]) + "</AccountID><Username>" + xml(account[1])
					+ "</Username></IdentityInfo>";
		}
	};

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
