/*
 * Tests HttpManager end to end against a JDK HttpServer on a free local port. The server answers
 * mobile/test/ok with a JSON envelope and 200, and every other path under mobile/test/ with "oops"
 * and 500. run builds an RxAppCompatActivity, starts the request and checks that the progress
 * dialog shows. It then idles the main looper until a listener callback has recorded its method,
 * and checks that the dialog has closed. The tests check that onNext gets the raw body and method
 * on success, and that onError gets an ApiException and the method on failure.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.IBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    /**
     * HttpManager is given an RxAppCompatActivity, so an empty subclass is enough to host the
     * request.
     */
    public static class TestActivity extends RxAppCompatActivity {
    }

    interface TestService {
        @GET("mobile/test/ok")
        Observable<String> ok();

        @GET("mobile/test/fail")
        Observable<String> fail();
    }

    /**
     * Chooses the Retrofit call from the method string. Any method ending in "ok" calls the ok
     * endpoint, and anything else calls fail.
     */
    static class TestApi extends IBaseApi {
        private final String baseUrl;

        TestApi(String baseUrl, String method) {
            this.baseUrl = baseUrl;
            setMethod(method);
        }

        @Override
        public Observable getObservable(Retrofit retrofit) {
            TestService service = retrofit.create(TestService.class);
            return getMethod().endsWith("ok") ? service.ok() : service.fail();
        }

        @Override
        public String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * The body the ok endpoint sends. onNext must receive this string unchanged.
     */
    private static final String BODY = "{\"statusCode\":\"0\",\"statusData\":{\"resultCode\":\"0\",\"resultData\":\"hi\"}}";

    private HttpServer server;
    private String baseUrl;
    private String nextBody;
    private String nextMethod;
    private ApiException error;
    private String errorMethod;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobile/test/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().endsWith("/ok");
            byte[] body = (ok ? BODY : "oops").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Retrofit needs a base URL that ends in "/", and the relative paths in TestService are
        // resolved against it.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void run(String method) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so a dialog can be shown
        // from it.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        HttpManager manager = new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String resulte, String m) {
                nextBody = resulte;
                nextMethod = m;
            }

            @Override
            public void onError(ApiException e, String m) {
                error = e;
                errorMethod = m;
            }
        }, activity);
        manager.doHttpDeal(new TestApi(baseUrl, method));
        // The progress dialog must be on screen while the request is running.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Waits up to ten seconds. Each pass sleeps to let the network thread work, then idles the
        // main looper so callbacks posted to it run. The loop stops as soon as either listener has
        // set its method.
        long end = System.currentTimeMillis() + 10000;
        while (nextMethod == null && errorMethod == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog must be closed whether the request succeeded or failed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void successHandsTheBodyAndMethodToOnNext() throws Exception {
        run("mobile/test/ok");
        assertEquals(BODY, nextBody);
        assertEquals("mobile/test/ok", nextMethod);
        // No error must be recorded on success. On failure, onNext must never have run.
        assertNull(error);
    }

    @Test
    public void failureHandsAnApiExceptionAndMethodToOnError() throws Exception {
        run("mobile/test/fail");
        assertNotNull(error);
        assertEquals("mobile/test/fail", errorMethod);
        assertNull(nextMethod);
    }
}
