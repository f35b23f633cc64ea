/*
 * Runs two app models against the server that ServerRule starts, and logs into one shared list
 * what each observer is handed: a success, a coded error, or a network failure. The first test
 * changes the server state or the base URL system property step by step, and after each step it
 * compares the lines that both models produce. The second test writes request bodies out as text
 * and compares them as parsed JSON. It does this once before a login and once after it, so the
 * token field changes between the two halves.
 */
package com.elbevo.passanger.net;

import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxResultObserver;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;
import com.elbevo.passanger.beautiful.mvp.models.InCityModel;
import com.elbevo.passanger.beautiful.mvp.models.UseUserModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/**
 * How answers and failures reach the MVP screens (RxObserver, RxResultObserver), and the token every
 * request body carries (ParamsToJsonUtils, CommonMethod.getParams).
 */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Both observers write to this list, so its order is the order in which their callbacks ran;
     * both() clears it before each round.
     */
    private final List<String> mLog = new ArrayList<>();

    /**
     * Of the two observers, only this one has networkFailed, so some failures log one more line
     * here than in the other.
     */
    private final RxObserver<ContactPersonListResult> mObserver = new RxObserver<ContactPersonListResult>() {
        @Override
        protected void success(ContactPersonListResult response) {
            mLog.add("success " + response.getList().size());
        }

        @Override
        protected void error(String code, String msg) {
            mLog.add(code + " " + msg);
        }

        @Override
        protected void networkFailed() {
            mLog.add("networkFailed");
        }
    };

    /**
     * Gets the raw HttpResult, so a success logs the result code and the data object's toString,
     * such as {isExist=false}.
     */
    private final RxResultObserver mObserver1 = new RxResultObserver() {
        @Override
        protected void success(HttpResult response) {
            mLog.add("success " + response.getCode() + " " + response.getData());
        }

        @Override
        protected void error(String code, String msg) {
            mLog.add(code + " " + msg);
        }
    };

    /** Asks for the contacts (RxObserver) and whether an order is open (RxResultObserver), as the screens do. */
    private List<String> both() {
        // The contacts request is subscribed first, and the expected lists rely on that order. The
        // copy is taken straight after both subscribe calls, so the assertions need both callbacks
        // to have already run.
        mLog.clear();
        new UseUserModel().getContactPersonList().subscribe(mObserver);
        new InCityModel().isExistProcessingOrder().subscribe(mObserver1);
        return new ArrayList<>(mLog);
    }

    private static List<String> twice(String line) {
        List<String> lines = new ArrayList<>();
        lines.add(line);
        lines.add(line);
        return lines;
    }

    @Test
    public void answersAndFailuresReachTheObservers() throws Exception {
        // With no login, both models get the 1401 answer through error(), one line each.
        assertEquals(twice("1401 登录已过期，请重新登录"), both());

        serverRule.login("13800000000", "123456");
        List<String> answers = both();
        assertEquals(2, answers.size());
        assertEquals("success 2", answers.get(0));
        assertEquals("success 0000 {isExist=false}", answers.get(1));

        // A base path the server does not know: the contacts observer logs networkFailed and then
        // 1001, and the result observer logs 1001 alone, which makes three lines.
        System.setProperty("passanger.server.url", serverRule.server.baseUrl() + "gone/");
        assertEquals(Arrays.asList("networkFailed", "1001 网络或服务器异常", "1001 网络或服务器异常"), both());

        // Nothing listens on port 1 of the loopback address, so the connection is refused and both
        // observers log 1003, with no networkFailed line.
        System.setProperty("passanger.server.url", "http://127.0.0.1:1/");
        assertEquals(twice("1003 服务器或网络连接失败！"), both());

        // onError is called directly with no request. A timeout maps to 1002 and a JSON syntax
        // error to 1004, the same for both observers.
        mLog.clear();
        mObserver.onError(new SocketTimeoutException());
        mObserver1.onError(new SocketTimeoutException());
        mObserver.onError(new JsonSyntaxException("not json"));
        mObserver1.onError(new JsonSyntaxException("not json"));
        assertEquals(Arrays.asList("1002 网络连接超时，请稍后重试", "1002 网络连接超时，请稍后重试",
                "1004 数据解析异常", "1004 数据解析异常"), mLog);
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8 text.
     */
    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Parsed trees compare equal whatever the key order, which a comparison of raw strings would
     * not allow.
     */
    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    @Test
    public void requestBodiesCarryTheSavedToken() throws Exception {
        Map<String, Object> params = Collections.singletonMap("id", (Object) "7");
        ParamsToJsonUtils utils = ParamsToJsonUtils.getInstance();
        // With only the token key there is no key order to worry about, so the plain text is
        // compared; before login the token is an empty string.
        assertEquals("{\"token\":\"\"}", text(utils.getRequestBody(null)));
        assertEquals(json("{\"token\":\"\",\"data\":{\"id\":\"7\"}}"), json(text(utils.getRequestBody(params))));
        // CommonMethod.getParams returns a String that must hold the same JSON as the request
        // body.
        assertEquals(json("{\"token\":\"\",\"data\":{\"id\":\"7\"}}"), json(CommonMethod.getParams(params)));

        // The token returned by login must show up in later bodies, so the saved token is read at
        // the time each body is built.
        String token = serverRule.login("13800000000", "123456").getAccess_token();
        assertEquals("{\"token\":\"" + token + "\"}", text(utils.getRequestBody(null)));
        JsonElement expected = json("{\"token\":\"" + token + "\",\"data\":{\"id\":\"7\"}}");
        assertEquals(expected, json(text(utils.getRequestBody(params))));
        assertEquals(expected, json(CommonMethod.getParams(params)));
    }
}
