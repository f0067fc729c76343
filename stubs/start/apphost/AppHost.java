// The host's part of starting the app under Robolectric, as Android would: the backend stand-in on
// loopback, the app pointed at it, SplashActivity launched and the activity it starts brought up.
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    public interface Condition {
        boolean holds();
    }

    /** Starts the backend stand-in on a free loopback port and points the app's host setting at it. */
    public static ShopServer startServer() {
        ShopServer server = ShopServer.start(0);
        System.setProperty("igpex.host", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Launches SplashActivity and then the activity it starts (MainActivity), as the launcher would. */
    public static Activity launch() {
        Activity splash = Robolectric.buildActivity(com.misabex.express.ui.igpexpress.SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next[0]).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock following real time, until the condition holds, letting
     * timers and background requests finish (20 s at most).
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
