package gt.ninja.online.gpcharge.global.thai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.Session;
import com.lormebex.sdk.GumpPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Runs the app as a device would under Robolectric: background tasks run on real threads while the
 * main looper is idled, and each activity that the app starts is created with its intent.
 */
public final class Device {

	private Device() {
	}

	/**
	 * A new start of the app, as on a new device: the SDK's singletons from an earlier test are
	 * dropped, and ApiClient's default base URL points at a new server stand-in.
	 */
	public static SdkServer newStart() {
		try {
			// The field is private, hence reflection; a renamed field throws here and surfaces as
			// an AssertionError.
			Field prefs = GumpPreference.class.getDeclaredField("instance");
			prefs.setAccessible(true);
			prefs.set(null, null);
			Session.setActiveSession(null);
			SdkServer server = new SdkServer();
			System.setProperty("sdk.base.url", server.url());
			return server;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Launches the launcher, as the device does. */
	public static GameActivity launch() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** Lets the main looper's time pass until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		// A wall-clock limit: background tasks run on real threads, and looper time doesn't
		// advance them.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// This is checked after each idle, so at least 20 ms of looper time always passes.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				// This real pause lets those threads make progress between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next intent that the app started an activity with. */
	public static Intent nextStarted() {
		Intent[] next = new Intent[1];
		// Each call takes one intent off the queue, so successive calls see successive starts.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates, starts and resumes the activity of the next started intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext() {
		Intent intent = nextStarted();
		try {
			// This needs an explicit intent; one with no component fails here.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
