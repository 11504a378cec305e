package com.dd373.game.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The HTTP stand-in answers the app's Retrofit interface from its seed and its store: a visitor, a phone login,
 * the my-tab user info under the login's token, and a follow that changes what the next read shows.
 */
public class LocalServerTest {
    private String token = "";

    @Before
    public void setUp() {
        LocalServer.stop();
        LocalServer.pointApp();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private HttpPostService service(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!token.isEmpty()) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            }
        }).build();
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(HttpPostService.class);
    }

    private static JSONObject lower(String answer) {
        JSONObject envelope = JSON.parseObject(answer);
        assertEquals("0", envelope.getString("statusCode"));
        return envelope.getJSONObject("statusData");
    }

    private static JSONObject upper(String answer) {
        JSONObject envelope = JSON.parseObject(answer);
        assertEquals("0", envelope.getString("StatusCode"));
        return envelope.getJSONObject("StatusData");
    }

    private static RequestBody json(Map<String, String> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
    }

    @Test
    public void visitorThenPhoneLoginThenMyTabAndFollow() {
        assertTrue(ServiceApi.baseUrl.startsWith("http://127.0.0.1:") && ServiceApi.baseUrl.endsWith("/peiwan/"));
        HttpPostService peiwan = service(ServiceApi.baseUrl);
        HttpPostService root = service(ServiceApi.baseNewUrl);

        JSONObject visitor = upper(root.getVisitorInfo().toBlocking().first());
        assertEquals("0", visitor.getString("ResultCode"));
        assertTrue(visitor.getJSONObject("ResultData").getString("VisitorId").startsWith("visitor"));
        assertEquals("4002", lower(peiwan.queryindex().toBlocking().first()).getString("resultCode"));

        Map<String, String> ask = new HashMap<>();
        ask.put("phoneNumber", "13800000004");
        assertEquals("0", upper(root.getLoginVerificationCode(json(ask)).toBlocking().first()).getString("ResultCode"));
        String code = LocalServer.get().lastSmsCode("13800000004");
        assertNotNull(code);
        Map<String, String> login = new HashMap<>();
        login.put("PhoneNumber", "13800000004");
        login.put("VerificationCode", code);
        login.put("LoginType", "Phone");
        login.put("ClientType", "Android");
        JSONObject signedIn = upper(root.loginByPhoneNumber(json(login)).toBlocking().first());
        assertEquals("0", signedIn.getString("ResultCode"));
        assertEquals("u4", signedIn.getJSONObject("ResultData").getString("userId"));
        assertEquals("0", signedIn.getJSONObject("ResultData").getString("isNewUser"));
        token = signedIn.getJSONObject("ResultData").getString("token");

        JSONObject me = lower(peiwan.queryindex().toBlocking().first()).getJSONObject("resultData");
        assertEquals("老板张", me.getString("userName"));
        assertEquals("1", me.getString("attentionNumber"));
        assertEquals("嘟嘟一家", me.getString("guildName"));

        Map<String, Object> follow = new HashMap<>();
        follow.put("otherUserId", "u2");
        follow.put("targetStatus", "1");
        assertEquals("0", lower(peiwan.payattention(follow).toBlocking().first()).getString("resultCode"));
        me = lower(peiwan.queryindex().toBlocking().first()).getJSONObject("resultData");
        assertEquals("2", me.getString("attentionNumber"));
        JSONArray followed = lower(peiwan.querycompanion().toBlocking().first()).getJSONArray("resultData");
        assertEquals(2, followed.size());
        assertEquals("阿凯", followed.getJSONObject(1).getString("userName"));
    }
}
