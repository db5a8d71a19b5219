/*
 * Before each test, starts a new CloudServer on a free loopback port, loads it with one light app,
 * two users, two persons and a public account, and signs in u1 against it; after each test, stops
 * it. Subclasses write prefs through edit() and block on server replies through waitFor().
 */
package com.melvenix.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.melvenix.stubs.CloudServer;
import com.melvenix.stubs.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The cloud server stand-in with a little sample data, and user u1 signed in against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CloudServer server;
    protected Context context;

    @Before
    public void startServerAndSignIn() throws Exception {
        // A new server per test gives each test its own port and data; SignIn stores that server's
        // address in shell_config, so it must run after the server exists.
        server = new CloudServer();
        server.addLightApp("10104");
        // u1 and u2 get different network types, which the quit tests use for two outcomes; an id
        // not added here, such as u9, gets a 404 from user/show.
        server.addUser("u1", "COMPANY");
        server.addUser("u2", "PERSONAL");
        server.addPerson("u1", "Alice");
        server.addPerson("u2", "Bob");
        server.addPublicAccount("XT-10000", "u1");
        context = RuntimeEnvironment.getApplication();
        SignIn.signIn(context, server, "u1", "13800000000", "eid-1", "10104,10200");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns an uncommitted editor; callers must commit before opening a screen that reads the
     * file.
     */
    protected SharedPreferences.Editor edit(String prefs) {
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit();
    }

    /** Runs the main looper until the condition holds, as replies from the server come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition after each idle and sleeps 20 ms between rounds, so it gives up
        // after about 500 rounds or ten seconds. Idling is needed because work posted to the main
        // looper, such as handling a reply, runs only when the looper is idled.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
