/*
 * Sends each SDK call as a JSON POST and turns the JSON reply into the matching response class.
 * Each public method only picks an endpoint name and a reply type and hands off to post. post
 * fills the shared BaseRequest fields and the token from the logged-in user, writes the body, then
 * parses the reply, all on the calling thread. The calls block on network I/O; the control classes
 * make them from BaseAsyncTask's background thread inside call(). Any connection, HTTP or parse
 * failure propagates as an Exception to the caller.
 */
package com.calvira.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseRequest;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.ActNumRequest;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.CertificationRequest;
import com.calvira.sdk.http.data.request.CheckOrderRequest;
import com.calvira.sdk.http.data.request.FindPwdRequest;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.request.ShowNoticeRequest;
import com.calvira.sdk.http.data.request.SubmitRoleRequest;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.ActNumResponse;
import com.calvira.sdk.http.data.response.BuildOrderResponse;
import com.calvira.sdk.http.data.response.CheckOrderResponse;
import com.calvira.sdk.http.data.response.FindPwdResponse;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.http.data.response.ShowNoticeResponse;
import com.calvira.sdk.manager.UserManager;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SDK服务器接口：请求以JSON POST到XJContants.SERVER_URL + 接口名，应答JSON解析为对应的Response
 */
public class RequestApi {

    /**
     * One shared Gson serializes every request and parses every reply; Gson instances are
     * thread-safe, so concurrent tasks can use it together.
     */
    private static final Gson GSON = new Gson();

    public static LoginResponse login(Context context, LoginRequest request) throws Exception {
        return post("login", request, LoginResponse.class);
    }

    public static RegisterResponse register(Context context, RegisterRequest request) throws Exception {
        return post("register", request, RegisterResponse.class);
    }

    public static BaseResponse verifyCode(Context context, VerifyCodeRequest request) throws Exception {
        return post("verifyCode", request, BaseResponse.class);
    }

    public static BaseResponse validVerifyCode(Context context, ValidVerifyCodeRequest request) throws Exception {
        return post("validVerifyCode", request, BaseResponse.class);
    }

    public static FindPwdResponse findPwd(Context context, FindPwdRequest request) throws Exception {
        return post("findPwd", request, FindPwdResponse.class);
    }

    public static BaseResponse certification(Context context, CertificationRequest request) throws Exception {
        return post("certification", request, BaseResponse.class);
    }

    public static BaseResponse submitRole(Context context, SubmitRoleRequest request) throws Exception {
        return post("submitRole", request, BaseResponse.class);
    }

    public static OrderHistoryResponse orderHistory(Context context, OrderHistoryRequest request) throws Exception {
        return post("orderHistory", request, OrderHistoryResponse.class);
    }

    public static ShowNoticeResponse showNotice(Context context, ShowNoticeRequest request) throws Exception {
        return post("showNotice", request, ShowNoticeResponse.class);
    }

    public static ActNumResponse actNum(Context context, ActNumRequest request) throws Exception {
        return post("actNum", request, ActNumResponse.class);
    }

    public static BuildOrderResponse buildOrder(Context context, BuildOrderRequest request) throws Exception {
        return post("buildOrder", request, BuildOrderResponse.class);
    }

    public static CheckOrderResponse checkOrder(Context context, CheckOrderRequest request) throws Exception {
        return post("checkOrder", request, CheckOrderResponse.class);
    }

    /**
     * Mutates the request it is given before sending; path is appended directly to SERVER_URL, so
     * "login" gives SERVER_URL + "login".
     */
    private static <T> T post(String path, BaseRequest request, Class<T> type) throws Exception {
        // pid and gameId come from XJContants only when null or empty, so a value the caller set
        // is kept.
        if (TextUtils.isEmpty(request.getPid())) {
            request.setPid(XJContants.PID);
        }
        if (TextUtils.isEmpty(request.getGameId())) {
            request.setGameId(XJContants.GAMEID);
        }
        // With no logged-in user, userNo and token stay as the caller left them; with one, userNo
        // is filled only if empty but token is always overwritten with the user's current token.
        UserInfo user = UserManager.getUserInfo();
        if (user != null) {
            if (TextUtils.isEmpty(request.getUserNo())) {
                request.setUserNo(user.getUserNo());
            }
            request.setToken(user.getToken());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(XJContants.SERVER_URL + path).openConnection();
        try {
            // Values in milliseconds: 10 s to connect and 15 s per read; exceeding either throws,
            // and the exception reaches the caller.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Must be set before getOutputStream, which otherwise throws.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // Body is the Gson JSON of the whole request object, subclass fields included, encoded
            // as UTF-8 to match the declared charset; with Gson's default settings null fields are
            // left out.
            out.write(GSON.toJson(request).getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP status 400 and above, so a server error surfaces as
            // an IOException, not a parsed response.
            Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            // Reply keys missing from the JSON leave fields at their Java defaults (null, 0,
            // false).
            T response = GSON.fromJson(in, type);
            in.close();
            return response;
        } finally {
            // Runs whether the exchange succeeded or threw, releasing the connection in both
            // cases.
            conn.disconnect();
        }
    }
}
