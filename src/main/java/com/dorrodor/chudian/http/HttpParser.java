/*
 * Parses server replies: parseResult reads the common response envelope into a Result, while the
 * shared instance's parseObject and parseArray map JSON text to model classes through fastjson.
 */
package com.dorrodor.chudian.http;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpParser {
    private static HttpParser instance;

    private HttpParser() {
    }

    public static final HttpParser getInstance() {
        if (instance == null) {
            synchronized (HttpParser.class) {
                if (instance == null) {
                    instance = new HttpParser();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null: malformed JSON or a missing code gives code -1. Paging fields are read
     * only when result is an object, from its totolPage, curPage, totolSize and data keys; an
     * array result keeps just its text. pageSize is always 0.
     */
    public static Result parseResult(String result) {
        String data = null;
        int itemCount = 0;
        int currentPage = 0;
        int totalPage = 0;
        String json = null;
        String message = null;
        int code = -1;
        try {
            JSONObject obj = new JSONObject(result);
            code = obj.has("code") ? obj.getInt("code") : -1;
            message = obj.has("msg") ? obj.getString("msg") : null;
            Object jsonResult = obj.has("result") ? obj.get("result") : null;
            if (jsonResult != null) {
                // For {"code":0,"result":{"totolPage":3,"curPage":1,"totolSize":25,"data":[1]}}
                // this gives code 0, totalPage 3, curPage 1, totalSize 25, data "[1]", and a
                // result holding the inner object's text.
                json = obj.has("result")? obj.getString("result"):null;
                if (jsonResult instanceof JSONObject) {
                    JSONObject resultObj = (JSONObject) jsonResult;
                    totalPage = resultObj.has("totolPage") ? resultObj.getInt("totolPage") : 0;
                    currentPage = resultObj.has("curPage") ? resultObj.getInt("curPage") : 0;
                    itemCount = resultObj.has("totolSize") ? resultObj.getInt("totolSize") : 0;
                    data = resultObj.has("data")?resultObj.getString("data"):null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
        }
        return new Result(result, code, message, json, 0, currentPage, itemCount, totalPage, data);
    }

    public <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        return (ArrayList<T>) JSON.parseArray(json, clazz);
    }


}
