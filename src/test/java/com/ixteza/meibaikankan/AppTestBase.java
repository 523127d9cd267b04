/*
 * Base for Robolectric tests that run the app against a local HTTP server. Each test starts
 * StubServer on a free port and stores its address as the "base_url" setting, and answerAll can
 * swap in a server that returns the same data for every path. request sends one call through the
 * app's HttpUtils and uses waitFor to idle the main looper until the answer arrives. login chains
 * two requests to get a token, and texts reads back the visible text of a view tree for
 * assertions.
 */
package com.ixteza.meibaikankan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.server.StubServer;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/** Starts the server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;
    /**
     * Created only by answerAll, and stopped by stopServer when present.
     */
    private HttpServer fake;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests do not clash.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ShareUitls.putString(app, "base_url", server.baseUrl());
        // ButterKnife's debouncing click listener sets its static enabled flag to false after a
        // click and turns it back on through a main-thread post. Forcing the flag to true stops a
        // click from being dropped when that post has not run yet.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        if (fake != null) fake.stop(0);
    }

    /** Points the app at a server that answers every request with this data. */
    protected void answerAll(String data) throws Exception {
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body follows the server's wrapper, with code 0 and the given JSON as data; for
        // example, data "[]" gives {"code":0,"data":[]}.
        byte[] body = ("{\"code\":0,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        fake.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fake.start();
        // Overrides the address set in startServer for the rest of the test.
        ShareUitls.putString(app, "base_url", "http://127.0.0.1:" + fake.getAddress().getPort());
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs queued main-thread work for 50 ms of simulated time and then checks the
            // condition. The real sleep lets network threads make progress between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            // The deadline is checked after the condition, so a condition that holds in the last
            // round still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(20);
        }
    }

    /** Sends one request through the app's HttpUtils and returns its data (or "ERROR:" + message). */
    protected String request(String path, Object... keyValues) throws Exception {
        ReaderParams params = new ReaderParams(app);
        // Arguments are key, value pairs, and values are turned into strings, so numbers can be
        // passed directly.
        for (int i = 0; i < keyValues.length; i += 2) params.putExtraParams((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        // A one-element array is used because the listener can only write through an effectively
        // final variable.
        final String[] answer = new String[1];
        HttpUtils.getInstance(app).sendRequestRequestParams(path, params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override public void onResponse(String response) { answer[0] = response; }
            @Override public void onErrorResponse(String ex) { answer[0] = "ERROR:" + ex; }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs the seed user (100 points) in through the server's SMS login and stores the token as the app does. */
    protected void login() throws Exception {
        request("/user/send-code", "mobile", "13800138000");
        // The code is read back from the server through sentCode, so no real message is needed.
        String user = request("/user/mobile-login", "mobile", "13800138000", "code", server.sentCode("13800138000"));
        // The token field of the returned user JSON is stored as the login token, and the whole
        // JSON is kept as the "user" setting.
        UserUtils.putToken(app, new JSONObject(user).getString("token"));
        ShareUitls.putString(app, "user", user);
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts shown under a view, joined with "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree; for example, a visible row holding a title and a
        // price gives "Title|Price|".
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Every TextView subclass, such as a Button, also adds its text, followed by "|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
