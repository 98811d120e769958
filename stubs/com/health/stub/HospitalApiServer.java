/*
 * Reads each request body as form data into a parameter map, checks that a token is sent, then
 * routes by path to a card or bill lookup over the JSON loaded once in the constructor. Every
 * reply is a 200 JSON body, errors included. The one exception is a path outside the three routes
 * when a token is present, which gets a bare 404.
 */
package com.health.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hospital's API server, which cannot be had here: a JDK HttpServer on
 * 127.0.0.1 (a free port) that answers the app's three requests from hospital-api-data.json,
 * in the API's form {code, message, data}, code 0 meaning success. Every request needs the app
 * token; a missing parameter gives code 1 and a message.
 */
public class HospitalApiServer {
    private final JSONObject mData;
    private final HttpServer mServer;

    public HospitalApiServer() throws IOException {
        try (InputStream in = HospitalApiServer.class.getResourceAsStream("/hospital-api-data.json")) {
            mData = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The base URL, ending with "/" as the app's API hosts do. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer;
        if (isEmpty(params.get("token"))) {
            answer = error("缺少参数：token");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/registration/get_default_card":
                    answer = success(defaultCard());
                    break;
                case "/registration/get_card_list":
                    answer = success(mData.getJSONArray("cards"));
                    break;
                case "/inpatient/get_inpatient_list":
                    answer = inpatientList(params);
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject defaultCard() {
        for (Object card : mData.getJSONArray("cards")) {
            if (((JSONObject) card).getIntValue("is_default") == 1) {
                return (JSONObject) card;
            }
        }
        return null;
    }

    /** type "1": the bills of card_id; type "3": the bill with hospitalization_no (and serial_no when sent). */
    private JSONObject inpatientList(Map<String, String> params) {
        String type = params.get("type");
        String key = "1".equals(type) ? "card_id" : "3".equals(type) ? "hospitalization_no" : null;
        if (isEmpty(type) || key == null) {
            return error(isEmpty(type) ? "缺少参数：type" : "不支持的查询类型：" + type);
        }
        if (isEmpty(params.get(key))) {
            return error("缺少参数：" + key);
        }
        String serialNo = "3".equals(type) ? params.get("serial_no") : null;
        JSONArray found = new JSONArray();
        for (Object item : mData.getJSONArray("bills")) {
            JSONObject bill = (JSONObject) item;
            if (params.get(key).equals(bill.getString(key))
                    && (isEmpty(serialNo) || serialNo.equals(bill.getString("serial_no")))) {
                found.add(bill);
            }
        }
        return success(found);
    }

    private static JSONObject success(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
