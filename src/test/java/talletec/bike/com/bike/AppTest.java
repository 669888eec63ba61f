package talletec.bike.com.bike;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import stubserver.StubServer;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiClintphp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: a freshly seeded stub server, and small steps to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    private HttpServer failing;

    @Before
    public void seedServer() {
        server = StubServer.start();
        server.reset();
    }

    /**
     * From now on every request gets HTTP 500 with an empty body and no responseCode header, as
     * a broken back end answers; the stub server is back for the next test.
     */
    protected void serverAnswersErrors() throws Exception {
        server.stop();
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    @After
    public void stopFailingServer() {
        if (failing != null) failing.stop(0);
    }

    /** Runs the main looper until the condition holds (a server answer has been handled). */
    protected static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Idles until no request of the app is running and every answer has been handled. */
    protected static void settle() {
        do {
            waitUntil(() -> running(ApiClient.getClient()) + running(ApiClintphp.getClient()) == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (running(ApiClient.getClient()) + running(ApiClintphp.getClient()) > 0);
    }

    private static int running(Retrofit client) {
        return ((OkHttpClient) client.callFactory()).dispatcher().runningCallsCount();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a user on the server and stores their session as Login does. */
    protected JsonObject loggedIn(String name, String email) {
        JsonObject user = server.addUser(name, email, "secret1", "9876543210");
        app().getSharedPreferences("Session_1", Context.MODE_PRIVATE).edit()
                .putString("User_Id", user.get("user_id").getAsString())
                .putString("User_Name", name)
                .putString("User_EmailId", email)
                .putString("User_ContactNo", "9876543210")
                .putString("refer_code", user.get("user_couponcode").getAsString())
                .commit();
        return user;
    }

    protected static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment MainActivity shows in product_contener. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.product_contener);
    }

    /** Posts a form straight to the stub server, to set up state no screen of a test reaches. */
    protected void post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}
