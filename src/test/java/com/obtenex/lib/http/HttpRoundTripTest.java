/*
 * Runs HttpManager.request against an in-process HttpServer bound to a free local port. The /echo
 * handler records the request body and replies with a fixed JSON envelope, so the test can check
 * both the reply given to the callback and the fields added to the body. /broken answers 500 with
 * no body, which makes the request show a toast and never call back. SdkInitializer runs first in
 * each test.
 */
package com.obtenex.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import static com.obtenex.example.ExampleHost.await;
import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.init.SdkInitializer;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest {
    private HttpServer server;
    /**
     * The server's handler thread writes this and the test thread reads it, hence an
     * AtomicReference.
     */
    private final AtomicReference<String> received = new AtomicReference<>();
    private Context context;
    private String base;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new SdkInitializer().initialize(context);
        // Port 0 lets the system pick a free port, which is read back into base after the server
        // starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            received.set(read(exchange.getRequestBody()));
            byte[] reply = "{\"code\":0,\"msg\":\"好\"}".getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the string length, because the reply
            // contains a Chinese character that takes more than one byte.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.createContext("/broken", exchange -> {
            exchange.getResponseHeaders().add("error", "server down");
            // A length of -1 sends the 500 with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A stop delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the whole body up to end of stream.
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void signedPostComesBackThroughTheEnvelope() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "user1");
        AtomicReference<String> reply = new AtomicReference<>();
        HttpManager.getInstance().request(context, base + "/echo", params, reply::set, "", "", false);
        await(() -> reply.get() != null);

        assertEquals("{\"code\":0,\"msg\":\"好\"}", reply.get());
        JSONObject body = new JSONObject(received.get());
        assertEquals("user1", body.getString("uid"));
        assertEquals("1.1.1.1", body.getString("ajcs"));
        assertEquals("3.0.0", body.getString("sver"));
        // dev must equal DeviceInfoUtil.buildSignature for this context and be 32 lowercase hex
        // digits.
        assertEquals(DeviceInfoUtil.buildSignature(context), body.getString("dev"));
        assertTrue(body.getString("dev").matches("[0-9a-f]{32}"));
        assertTrue(body.has("time"));
        assertTrue("the caller's map stays unsigned", !params.containsKey("dev"));
    }

    @Test
    public void non200AnswerToastsAndNeverCallsBack() {
        BBCoreData.getInstance().setContext(context);
        AtomicReference<String> reply = new AtomicReference<>();
        HttpManager.getInstance().request(context, base + "/broken", null, reply::set, "", "", false);
        await(() -> ShadowToast.shownToastCount() > 0);
        // Draining the main looper after the toast runs anything still queued, so a null reply at
        // that point shows that no callback was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reply.get());
    }
}
