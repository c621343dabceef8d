package com.zalrilin.sdks.platform;

import java.util.function.BooleanSupplier;

import org.junit.Before;

import standin.Server;

/** For channels that reach the stand-in server: starts it and forgets earlier requests. */
public abstract class ServerTestBase extends PlatformTestBase {

	@Before
	public void startServer() throws Exception {
		Server.start();
		// The list is cleared under the same lock that received() reads it with.
		synchronized (Server.received) {
			Server.received.clear();
		}
	}

	/** Idles the main looper, for up to ten seconds, until the condition holds. */
	protected static void until(BooleanSupplier done) throws InterruptedException {
		// The condition is tested before the deadline, so one that already holds returns at once.
		// Each round idles the looper and then sleeps 20 ms.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
		}
	}

	/** The first request the server received on the path, once it has. */
	protected static Server.Request received(String path) throws InterruptedException {
		// A one-element array holds the result, because the lambda can only write through an
		// effectively final reference.
		Server.Request[] found = new Server.Request[1];
		until(() -> {
			synchronized (Server.received) {
				Server.received.stream().filter(r -> r.path.equals(path)).findFirst().ifPresent(r -> found[0] = r);
			}
			return found[0] != null;
		});
		return found[0];
	}
}
