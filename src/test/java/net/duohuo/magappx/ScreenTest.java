/*
 * Base class for Robolectric screen tests. Before each test, it starts the HTTP server once on the
 * port of the api_url setting and signs out the shared user; after the class, it stops the server.
 * Its helpers drive the main looper, since Net answers through it.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.login.model.UserPreference;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiServer;

/** The screens' tests run against the API server's stand-in, at the address the app's setting gives. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static HttpServer server;
    protected static String apiUrl;

    @Before
    public void startServer() throws Exception {
        apiUrl = RuntimeEnvironment.getApplication().getString(R.string.api_url);
        // The field is static, so later tests of the class reuse the running server; stopServer
        // clears it for the next class.
        if (server == null) {
            server = ApiServer.start(URI.create(apiUrl).getPort());
        }
        // Goes through the shared Ioc instance, so no test starts signed in.
        Ioc.get(UserPreference.class).setUserId(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        server = null;
    }

    /** Runs the main looper, its clock going on, until done holds. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep and 10 ms of looper clock, about five seconds in all,
        // so that background answers can post and delayed tasks fall due.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void click(View view) {
        // performClick is true only when a click listener ran; idle then runs whatever that
        // listener posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the given text into a temp .jpg and returns its path, for tests that need a file
     * path.
     */
    protected static String file(String text) throws Exception {
        File file = File.createTempFile("media", ".jpg");
        Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }
}
