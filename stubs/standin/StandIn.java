package standin;

import java.util.HashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vendor accounts and stores: what every SDK stand-in in stubs/ answers. It is not
 * a vendor service; the tests set it.
 */
public final class StandIn {

	/** The signed-in account. A null id makes the sign-in stand-ins answer with their failure. */
	public static String id;
	public static String name;
	/**
	 * Null: sign-in hands out a fresh token that the stand-in server knows. Set: sign-in hands out
	 * this token, which the server has never issued and so refuses.
	 */
	public static String token;
	/** False: every payment stand-in answers unpaid. Only a test's own call sets it. */
	public static boolean paid;
	/** The exit answer: false stays in the game, true quits. */
	public static boolean quit;
	/** The app key Baofeng issued to the game, which its server signs with. */
	public static final String baofengKey = "bf-cp-key";
	/** What the stand-ins were handed, by the name of the call, for the tests to read. */
	public static final Map<String, Object> given = new HashMap<String, Object>();
	private static final Map<String, String[]> issued = new HashMap<String, String[]>();
	private static int serial;

	static {
		reset();
	}

	public static void reset() {
		id = "10001";
		name = "player";
		token = null;
		paid = false;
		quit = false;
		given.clear();
		synchronized (issued) {
			issued.clear();
		}
	}

	/** A token for the signed-in account, the way its vendor's sign-in hands one out. */
	public static String issue() {
		if (token != null) {
			return token;
		}
		synchronized (issued) {
			String t = "tk" + (++serial) + "-" + id;
			issued.put(t, new String[] { id, name });
			return t;
		}
	}

	/** The id and name of the account that the token was issued for, or null. */
	public static String[] account(String token) {
		synchronized (issued) {
			return token == null ? null : issued.get(token);
		}
	}

	/** Calls back the way an SDK does: on the main looper, after the call returns. */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
