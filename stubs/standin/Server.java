/*
 * Sends every request on the loopback http and https ports to the endpoint registered for its
 * exact path. start binds both servers once, and serve does the rest: it reads the body, merges
 * the query with any form-encoded body (the body wins on a duplicate key), and records the request
 * in received. It then replies 200 with the route's text, or 404 with no body when no route
 * matches or the route answers null.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the vendor servers and the game's own server that the adapters call: http on
 * 127.0.0.1:80 and https on 127.0.0.1:443. stubs/hosts points the vendor host names here and
 * stubs/standin.p12 serves https. Each answer comes from StandIn's account.
 */
public final class Server {

	/** One endpoint: the reply text for a request. */
	public interface Route {
		String answer(Request request) throws IOException;
	}

	/** A request as the endpoints read it: the query and form parameters, the body, and whether it came over https. */
	public static final class Request {
		public final String method;
		public final String path;
		public final String body;
		public final Map<String, String> params;
		public boolean https;

		Request(String method, String path, String body, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.body = body;
			this.params = params;
		}
	}

	/** Every request received, for the tests to read. */
	public static final List<Request> received = new ArrayList<Request>();
	private static final Map<String, Route> routes = new HashMap<String, Route>();
	private static boolean started;

	static {
		// The endpoints, by path. Each channel's are in its own file beside this one.
		route("/user/me.json", QihooServer::userMe);
		route("/ss", UCServer::sidInfo);
		route("/mpay/get_balance_m", TencentServer::balance);
		route("/mpay/pay_m", TencentServer::pay);
		route("/openqq/order", TencentServer::order);
		route("/interserver/authen/1.2/getaccountid", LenovoServer.ACCOUNT_ID);
		route("/user/index/validation", new MumayiServer());
		route("/user", new BaofengServer());
		route("/notify-login", new QitianServer());
		route("/jinli/order", new JinliServer());
	}

	public static void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Starts both servers once per JVM. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		};
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = "standin".toCharArray();
		try (InputStream in = new FileInputStream("stubs/standin.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();
		started = true;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		String body = buf.toString("UTF-8");
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(body, params);
		}
		String path = exchange.getRequestURI().getPath();
		Request request = new Request(exchange.getRequestMethod(), path, body, params);
		request.https = exchange instanceof HttpsExchange;
		synchronized (received) {
			received.add(request);
		}
		Route route = routes.get(path);
		String reply = route == null ? null : route.answer(request);
		byte[] out = reply == null ? new byte[0] : reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parse(String text, Map<String, String> params) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}
}
