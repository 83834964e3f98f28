/*
 * Sends requests with a JSON body through the common HttpClient and parses the replies as JSON.
 * requestJson serialises params, lets fillHeaders add device and signature headers, runs the
 * request synchronously and parses a successful body. requestJsonArray pulls one array out of that
 * object. initDeviceInfo fills the device fields once, stores them in static fields, and every
 * later request reuses them.
 */
package com.dalneno.foregroundpaper.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalneno.common.http.HttpClient;
import com.dalneno.common.http.HttpResult;
import com.dalneno.foregroundpaper.util.AppUtil;
import com.dalneno.foregroundpaper.util.HashUtils;
import com.dalneno.foregroundpaper.util.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class RequestClient {

    public final static String ProtocolVersion = "3.0";
    public final static String SmartProtocolVersion = "1.1";
    /**
     * Sent as the MT header and also folded into the signed string.
     */
    public final static String MT = "4";
    /**
     * Used only inside the string hashed into Sign; it is never sent as a header.
     */
    public final static String REQUEST_KEY = "YOUR_REQUEST_KEY";
    public final static String REQUEST_KEY_SMART = "YOUR_SMART_REQUEST_KEY";

    /**
     * These static device fields start as null, are filled once by initDeviceInfo, and are shared
     * by all requests.
     */
    public static String deviceModel;// 手机型号
    public static String osVersion;// 系统版本
    public static String imei;// 手机设备号
    public static String imsi;// sim卡信息
    public static String cuid;
    public static String defaultCode = "0";

    /**
     * Returns null when keyName is empty, when the request fails or its body does not parse, or
     * when the key is missing or its value is not an array.
     */
    protected static JSONArray requestJsonArray(Context context, String url, Map<String, Object> params, String keyName) {
        JSONArray jsArr = null;
        if (keyName != null && !TextUtils.isEmpty(keyName)) {
            JSONObject jsObj = requestJson(context, url, params);
            if (jsObj != null) {
                jsArr = jsObj.optJSONArray(keyName);
            }
        }
        return jsArr;
    }

    public static JSONObject requestJson(Context context, String url, Map<String, Object> params) {
        // With null or empty params the body is the empty string, and that same empty string goes
        // into the signature.
        String jsonstr = "";
        JSONObject jsObj = null;

        if (params != null && !params.isEmpty())
            jsonstr = new JSONObject(params).toString();

        HashMap<String, String> header = new HashMap<String, String>();
        // The headers are computed from the exact body string that is sent, so Sign covers what
        // the server receives.
        fillHeaders(header, context.getApplicationContext(), jsonstr);
        HttpResult response = HttpClient.execute(new HttpClient.Request.Builder().url(url).headers(header).body(jsonstr).build());
        // A non-success response gives null, the same as a body that does not parse, so callers
        // cannot tell the two apart.
        if (response.isSuccess()) {
            jsonstr = response.getBody();
            try {
                jsObj = new JSONObject(jsonstr);
            } catch (Exception e) {
                jsObj = null;
                e.printStackTrace();
            }
        }
        return jsObj;
    }

    /**
     * If anything throws, such as initDeviceInfo, filling stops at that point, so the map can be
     * missing later headers, Sign among them.
     */
    public static void fillHeaders(HashMap<String, String> headers, Context context, String jsonstr) {
        if (headers == null)
            return;

        String divideVersion;
        try {
            if (jsonstr == null)
                jsonstr = "";
            initDeviceInfo(context);
            int pid = AppUtil.getPid(context);
            divideVersion = AppUtil.getDivideVersion(context);
            headers.put("PID", "" + pid);
            headers.put("MT", MT);
            headers.put("DivideVersion", divideVersion);
            headers.put("SupPhone", deviceModel);
            headers.put("SupFirm", osVersion);
            headers.put("IMEI", imei);
            headers.put("IMSI", imsi);
            // SessionId is always sent empty and is not part of the signed string.
            headers.put("SessionId", "");
            headers.put("CUID", cuid);
            headers.put("ProtocolVersion", ProtocolVersion);
            // Sign hashes the values joined in this fixed order with no separators, followed by
            // the body and then the key. For example, pid 7 and MT "4" make the string start with
            // "74". Changing any header value or this order without updating the other side breaks
            // the signature.
            headers.put("Sign", HashUtils.hash(pid + MT + divideVersion + deviceModel + osVersion + imei + imsi + cuid + ProtocolVersion + jsonstr + REQUEST_KEY));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field is computed only while it is null, so the first call fixes the values for the
     * life of the process. cuid is encoded with URLEncoder in UTF-8, while the other fields go
     * through AppUtil.encode.
     */
    public static void initDeviceInfo(Context context) throws UnsupportedEncodingException {
        if (deviceModel == null)
            deviceModel = AppUtil.encode(Build.MODEL);
        if (osVersion == null)
            osVersion = AppUtil.encode(Build.VERSION.RELEASE);
        if (imei == null)
            imei = AppUtil.encode(ScreenUtil.getImei(context));
        if (imsi == null)
            imsi = AppUtil.encode(ScreenUtil.getImsi(context));
        if (cuid == null)
            cuid = URLEncoder.encode(ScreenUtil.getCuid(context), "UTF-8");
    }
}
